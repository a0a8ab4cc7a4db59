/*
 * Binds ForgotPasswordActivity to its layout. It finds the e-mail field, puts a debouncing click
 * listener on the reset button that calls the activity's no-argument onClick, and reads both alert
 * strings from the root's resources. The button has no field in the activity, so it is kept here
 * only so unbind can remove its listener; unbind may run once.
 */
package ch.solvirix.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;
import ch.solvirix.android.view.AppEditText;

/**
 * Binds ForgotPasswordActivity's e-mail field, strings and button click.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    private View resetPasswordButtonView;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Uses the window's decor view as root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        target.emailAppEditText = Utils.findRequiredViewAsType(source, R.id.emailPizzalinkEditText, "field 'emailAppEditText'", AppEditText.class);

        View view;

        // The error text names only the method, since the button is bound for its click alone.
        view = Utils.findRequiredView(source, R.id.resetPasswordButton, "method 'onClick'");
        resetPasswordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is not passed on, because the activity's handler takes no
                // argument.
                target.onClick();
            }
        });

        // The strings come from the root view's context, so they follow that context's resources.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
        target.validEmailText = res.getString(R.string.alert_invalid_email);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target makes a second unbind throw at the check above.
        this.target = null;

        target.emailAppEditText = null;

        // Removing the listener stops the button from calling into the activity after unbind.
        resetPasswordButtonView.setOnClickListener(null);
        resetPasswordButtonView = null;
    }
}
