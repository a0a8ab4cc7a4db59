package ch.solvirix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Text field used in the layouts. It wraps an EditText (so getText can return a String) that takes
 * android:hint and android:inputType from this view's XML attributes.
 */
public class AppEditText extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private EditText editText;

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new AppCompatEditText(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        editText.setHint(typedArray.getText(0));
        // setInputType switches password fields to monospace; keep the normal typeface.
        Typeface typeface = editText.getTypeface();
        editText.setInputType(typedArray.getInt(1, InputType.TYPE_CLASS_TEXT));
        editText.setTypeface(typeface);
        typedArray.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public boolean isEmpty() {
        return getText().isEmpty();
    }

    public boolean isEmail() {
        return Patterns.EMAIL_ADDRESS.matcher(getText()).matches();
    }

    public EditText getEditText() {
        return editText;
    }
}
