/*
 * Binds one shipping address row's radio button into its holder and clears it again on unbind().
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class ShippingAddressesRecyclerAdapter$ShippingAddressViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose field is filled, kept so unbind() can reach the same object.
   */
  private ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder target;

  @UiThread
  public ShippingAddressesRecyclerAdapter$ShippingAddressViewHolder_ViewBinding(ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or it is not an AppCompatRadioButton.
    target.shipmentAddressRadioButton = Utils.findRequiredViewAsType(source, R.id.shipmentAddressRadioButton, "field 'shipmentAddressRadioButton'", AppCompatRadioButton.class);
  }

  /**
   * May be called only once. The second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so the check above treats any later call as a repeat.
    this.target = null;

    // Drops the holder's reference to the row's button.
    target.shipmentAddressRadioButton = null;
  }
}
