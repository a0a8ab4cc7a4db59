/*
 * Connects UpdateProfileActivity's annotated fields to its layout. The constructor looks up the
 * four AppEditText views and the button by ID, routes the button's click to the activity's onClick
 * and loads three strings from resources. unbind nulls the view fields, detaches the click
 * listener and may run only once.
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

public class UpdateProfileActivity_ViewBinding implements Unbinder {
  private UpdateProfileActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after the target's button field
   * has been cleared.
   */
  private View updateProfileButtonView;

  @UiThread
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    // Uses the window's decor view as the lookup root, so it works only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the ID is missing or
    // the view has another type.
    target.firstnameAppEditText = Utils.findRequiredViewAsType(source, R.id.firstnamePizzalinkEditText, "field 'firstnameAppEditText'", AppEditText.class);
    target.lasstnameAppEditText = Utils.findRequiredViewAsType(source, R.id.lasstnamePizzalinkEditText, "field 'lasstnameAppEditText'", AppEditText.class);
    target.telephoneAppEditText = Utils.findRequiredViewAsType(source, R.id.telephonePizzalinkEditText, "field 'telephoneAppEditText'", AppEditText.class);
    target.emailAppEditText = Utils.findRequiredViewAsType(source, R.id.emailPizzalinkEditText, "field 'emailAppEditText'", AppEditText.class);
    view = Utils.findRequiredView(source, R.id.updateProfileButton, "field 'updateProfileButton' and method 'onClick'");
    target.updateProfileButton = Utils.castView(view, R.id.updateProfileButton, "field 'updateProfileButton'", Button.class);
    updateProfileButtonView = view;
    // The debouncing listener drops further clicks until the main loop has run once after the
    // first, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
    target.profileUpdatedText = res.getString(R.string.profile_updated);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work; the string
    // fields are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstnameAppEditText = null;
    target.lasstnameAppEditText = null;
    target.telephoneAppEditText = null;
    target.emailAppEditText = null;
    target.updateProfileButton = null;

    updateProfileButtonView.setOnClickListener(null);
    updateProfileButtonView = null;
  }
}
