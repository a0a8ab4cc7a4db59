/*
 * Shows and hides the soft keyboard of the activity held in BaseActivity.currentActivity, through
 * the system InputMethodManager.
 */
package ch.solvirix.android.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ch.solvirix.android.activity.BaseActivity;

public class ViewHelper {


    public static void toogleKeyboard(){

        InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Shows the keyboard when hidden. When shown, only an implicitly shown keyboard is hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }


    /**
     * Hiding needs the window token of the focused view, so with nothing focused the call does
     * nothing.
     */
    public static void hideKeyboard(){
        View currentFocus = BaseActivity.currentActivity.getCurrentFocus();
        if(currentFocus != null){
            InputMethodManager inputMethodManager = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Makes the same toggleSoftInput call as toogleKeyboard, so the outcome depends on whether the
     * keyboard is already visible.
     */
    public static void showKeyboard(){

        InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
