/*
 * Looks up each annotated view of AddAddressActivity by id under the given root and stores it in
 * the activity's fields. Both clickable views are wired to the activity's single onClick through a
 * debouncing listener. The alert string is read from the root's resources at bind time. The two
 * clicked views are kept here so that unbind can detach their listeners after clearing the
 * activity's fields; unbind may run only once.
 */
package ch.solvirix.android.activity;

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

/**
 * Binds AddAddressActivity's fields, string and click handlers; unbind clears them.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Held only so unbind can remove the dropdown's click listener.
   */
  private View view2131296398;

  /**
   * Held only so unbind can remove the add button's click listener.
   */
  private View view2131296289;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails if the id is missing or the view has another type; the quoted text names the
    // field in that error.
    target.address1AppEditText = Utils.findRequiredViewAsType(source, R.id.address1PizzalinkEditText, "field 'address1AppEditText'", AppEditText.class);
    target.postcodeAppEditText = Utils.findRequiredViewAsType(source, R.id.postcodePizzalinkEditText, "field 'postcodeAppEditText'", AppEditText.class);
    // Looked up once, then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.cityPizzalinkDropdown, "field 'cityPizzalinkDropdown' and method 'onClick'");
    target.cityPizzalinkDropdown = Utils.castView(view, R.id.cityPizzalinkDropdown, "field 'cityPizzalinkDropdown'", AppDropdownView.class);
    view2131296398 = view;
    // DebouncingOnClickListener drops a click that follows another one right away, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addAddressButton, "field 'addAddressButton' and method 'onClick'");
    target.addAddressButton = Utils.castView(view, R.id.addAddressButton, "field 'addAddressButton'", Button.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.fillAllFieldsText = source.getContext().getResources().getString(R.string.alert_fill_all_fields);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a second call fail at the check above.
    this.target = null;

    target.address1AppEditText = null;
    target.postcodeAppEditText = null;
    target.cityPizzalinkDropdown = null;
    target.addAddressButton = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
  }
}
