/*
 * A horizontal row with a text that fills the width and a fixed arrow at the end, drawn over the
 * field background. Being clickable, it shows the selector's pressed state. The text starts as the
 * XML hint and is replaced through setText.
 */
package ch.solvirix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.solvirix.android.R;

/**
 * Clickable picker field: shows android:hint until a choice is set with setText, and an arrow.
 * The click listener is set on this view by its screen.
 */
public class AppDropdownView extends LinearLayout {

    private TextView textView;

    public AppDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setBackgroundResource(R.drawable.selector_field);
        // 12 dp turned into pixels with the view's display density; for example, density 2 gives
        // 24 px on every side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        // Reads only android:hint from the XML. getText(0) is null when the attribute is absent,
        // which leaves no hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        textView.setHint(typedArray.getText(0));
        // A TypedArray must be recycled after use, and only after its values have been read.
        typedArray.recycle();
        textView.setTextSize(16);
        textView.setTextColor(0xFF212121);
        // Width 0 with weight 1 gives the text all the space the arrow leaves, so the arrow stays
        // at the right end.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrowTextView = new TextView(context);
        arrowTextView.setText("\u25BC");
        addView(arrowTextView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
