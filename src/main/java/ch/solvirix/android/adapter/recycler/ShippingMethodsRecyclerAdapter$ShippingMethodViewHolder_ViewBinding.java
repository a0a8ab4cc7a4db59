/*
 * Connects a ShippingMethodsRecyclerAdapter.ShippingMethodViewHolder to its radio button and price
 * text view, and lets that link be undone exactly once.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class ShippingMethodsRecyclerAdapter$ShippingMethodViewHolder_ViewBinding implements Unbinder {
  private ShippingMethodsRecyclerAdapter.ShippingMethodViewHolder target;

  @UiThread
  public ShippingMethodsRecyclerAdapter$ShippingMethodViewHolder_ViewBinding(ShippingMethodsRecyclerAdapter.ShippingMethodViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if row_shipment_method lacks the id or the view has another type, so that
    // layout must contain both views.
    target.shipmentMethodRadioButton = Utils.findRequiredViewAsType(source, R.id.shipmentMethodRadioButton, "field 'shipmentMethodRadioButton'", AppCompatRadioButton.class);
    target.shipmentMethodPriceTextView = Utils.findRequiredViewAsType(source, R.id.shipmentMethodPriceTextView, "field 'shipmentMethodPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingMethodsRecyclerAdapter.ShippingMethodViewHolder target = this.target;
    // A second unbind call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentMethodRadioButton = null;
    target.shipmentMethodPriceTextView = null;
  }
}
