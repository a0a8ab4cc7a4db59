/*
 * Connects RegisterActivity to its layout: it finds each required view, casts it to the field's
 * type, forwards clicks to onClick, builds the ordered text-field list and reads the five alert
 * strings. The four clickable views are also kept in the view fields, so unbind can remove their
 * listeners and release them. unbind may run only once.
 */
package ch.solvirix.android.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;
import ch.solvirix.android.view.AppDropdownView;
import ch.solvirix.android.view.AppEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private RegisterActivity target;

  private View view2131296398;

  private View view2131296412;

  private View view2131296779;

  private View view2131296652;

  /**
   * The search starts from the window's decor view, so the content view must be set before this
   * runs, as onCreate does before binding.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // each of these views must exist.
    view = Utils.findRequiredView(source, R.id.cityPizzalinkDropdown, "field 'cityPizzalinkDropdown' and method 'onClick'");
    target.cityPizzalinkDropdown = Utils.castView(view, R.id.cityPizzalinkDropdown, "field 'cityPizzalinkDropdown'", AppDropdownView.class);
    view2131296398 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // on register sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.countryPizzalinkDropdown, "field 'countryPizzalinkDropdown' and method 'onClick'");
    target.countryPizzalinkDropdown = Utils.castView(view, R.id.countryPizzalinkDropdown, "field 'countryPizzalinkDropdown'", AppDropdownView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zonePizzalinkDropdown, "field 'zonePizzalinkDropdown' and method 'onClick'");
    target.zonePizzalinkDropdown = Utils.castView(view, R.id.zonePizzalinkDropdown, "field 'zonePizzalinkDropdown'", AppDropdownView.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onClick'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The argument order fixes the list indexes RegisterActivity depends on, from first name at 0
    // to postcode at 7; reordering these lines changes what each index means.
    target.appEditTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.firstnamePizzalinkEditText, "field 'appEditTextList'", AppEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.lasstnamePizzalinkEditText, "field 'appEditTextList'", AppEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.telephonePizzalinkEditText, "field 'appEditTextList'", AppEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.emailPizzalinkEditText, "field 'appEditTextList'", AppEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.passwordPizzalinkEditText, "field 'appEditTextList'", AppEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.passwordAgainPizzalinkEditText, "field 'appEditTextList'", AppEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.address1PizzalinkEditText, "field 'appEditTextList'", AppEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.postcodePizzalinkEditText, "field 'appEditTextList'", AppEditText.class));

    // The strings are read once from the layout context's resources and stay fixed for the life of
    // the binding.
    Resources res = source.getContext().getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
    target.invalidPostcodeText = res.getString(R.string.alert_invalid_post_code);
    target.passwordsNotMatchedText = res.getString(R.string.alert_passwords_not_matched);
    target.selectCountryFirstText = res.getString(R.string.alert_select_country_first);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityPizzalinkDropdown = null;
    target.countryPizzalinkDropdown = null;
    target.zonePizzalinkDropdown = null;
    target.registerButton = null;
    target.appEditTextList = null;

    // Removing each listener drops the anonymous class's reference to target before the view
    // reference itself is cleared.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
  }
}
