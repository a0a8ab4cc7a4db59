/*
 * Connects LoginActivity's annotated fields and click handler to its layout. The constructor looks
 * up each required view by id, casts it to the field's type, attaches debouncing click listeners
 * that forward to target.onClick, and loads six string resources into the activity. It keeps
 * references to the four clickable views so unbind can detach their listeners. unbind clears the
 * target and its view fields and may run only once.
 */
package ch.solvirix.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;
import ch.solvirix.android.view.AppEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginButtonView;
    private View forgotPasswordTextViewView;
    private View registerButtonView;
    private View loginAsGuestTextViewView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Lookups are rooted at the window's decor view, so this form must be called after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, an exception is thrown and the
        // description string names the field in its message.
        target.emailAppEditText = Utils.findRequiredViewAsType(source, R.id.emailPizzalinkEditText, "field 'emailAppEditText'", AppEditText.class);
        target.passwordAppEditText = Utils.findRequiredViewAsType(source, R.id.passwordPizzalinkEditText, "field 'passwordAppEditText'", AppEditText.class);

        View view;

        view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
        target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
        loginButtonView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // cannot start two login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView' and method 'onClick'");
        target.forgotPasswordTextView = Utils.castView(view, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView'", TextView.class);
        forgotPasswordTextViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The register and guest views have no field in the activity, only the click handler, so
        // only the local reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.registerButton, "method 'onClick'");
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.loginAsGuestTextView, "method 'onClick'");
        loginAsGuestTextViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The strings are resolved once, at bind time, from the resources of the source view's
        // context.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.forgotPasswordHintText = res.getString(R.string.forgot_password_hint);
        target.resetPasswordText = res.getString(R.string.reset_password);
        target.notHaveAnAccountText = res.getString(R.string.not_have_an_accaount);
        target.registerText = res.getString(R.string.register_text);
        target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
        target.validEmailText = res.getString(R.string.alert_invalid_email);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailAppEditText = null;
        target.passwordAppEditText = null;

        target.loginButton = null;
        target.forgotPasswordTextView = null;

        // Removing the listeners drops the anonymous handlers, which hold a reference to the
        // activity.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        forgotPasswordTextViewView.setOnClickListener(null);
        forgotPasswordTextViewView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
        loginAsGuestTextViewView.setOnClickListener(null);
        loginAsGuestTextViewView = null;
    }
}
