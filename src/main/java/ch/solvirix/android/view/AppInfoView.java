/*
 * Builds a vertical pair of texts: a smaller label taken from the XML hint, above a larger value.
 * Only the value can be changed after construction.
 */
package ch.solvirix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Read-only label and value pair. The label is taken from android:hint, the value is set with
 * setText.
 */
public class AppInfoView extends LinearLayout {

    private TextView valueTextView;

    public AppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The label is child 0 and the value is child 1. CheckoutTest.info reads the value by that
        // index, so reordering the children would break it.
        TextView labelTextView = new TextView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        labelTextView.setText(typedArray.getText(0));
        // Recycled after the hint has been read, as a TypedArray requires.
        typedArray.recycle();
        labelTextView.setTextSize(12);
        labelTextView.setTextColor(0xFF757575);
        addView(labelTextView);
        valueTextView = new TextView(context);
        valueTextView.setTextSize(16);
        valueTextView.setTextColor(0xFF212121);
        addView(valueTextView);
    }

    public void setText(String text) {
        valueTextView.setText(text);
    }
}
