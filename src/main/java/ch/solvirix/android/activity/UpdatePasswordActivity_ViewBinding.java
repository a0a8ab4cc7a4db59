/*
 * Connects UpdatePasswordActivity's three password fields, its button and its three strings to the
 * layout. The constructor finds each view under source, keeps the button view and gives it a
 * debouncing listener that calls target.onClick. It also reads the strings from resources. unbind
 * clears the view fields and removes the button's listener.
 */
package ch.solvirix.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;
import ch.solvirix.android.view.AppEditText;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UpdatePasswordActivity target;

  /**
   * Keeps the button view so that unbind can detach its click listener.
   */
  private View view2131296764;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view is not an AppEditText.
    target.oldPasswordAppEditText = Utils.findRequiredViewAsType(source, R.id.oldPasswordPizzalinkEditText, "field 'oldPasswordAppEditText'", AppEditText.class);
    target.newPasswordAppEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordPizzalinkEditText, "field 'newPasswordAppEditText'", AppEditText.class);
    target.confirmNewPasswordAppEditText = Utils.findRequiredViewAsType(source, R.id.confirmNewPasswordPizzalinkEditText, "field 'confirmNewPasswordAppEditText'", AppEditText.class);
    // One lookup serves both the button field and the click handler, so castView checks that the
    // same view is a Button.
    view = Utils.findRequiredView(source, R.id.updatePasswordButton, "field 'updatePasswordButton' and method 'onClick'");
    target.updatePasswordButton = Utils.castView(view, R.id.updatePasswordButton, "field 'updatePasswordButton'", Button.class);
    view2131296764 = view;
    // Debouncing drops repeated quick taps, so one burst of taps sends one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    // The alert and success texts are read once here, and unbind leaves them in place.
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.passwordsNotMatchedText = res.getString(R.string.alert_passwords_not_matched);
    target.passwordUpdatedText = res.getString(R.string.password_updated);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call throws rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordAppEditText = null;
    target.newPasswordAppEditText = null;
    target.confirmNewPasswordAppEditText = null;
    target.updatePasswordButton = null;

    view2131296764.setOnClickListener(null);
    view2131296764 = null;
  }
}
