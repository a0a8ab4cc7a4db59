package ch.solvirix.android.helper;

import android.content.res.Resources;

/**
 * Screen size and unit conversion from the system display metrics.
 */
public class DisplayHelper {

    public static int getScreenWidthInPixel() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
