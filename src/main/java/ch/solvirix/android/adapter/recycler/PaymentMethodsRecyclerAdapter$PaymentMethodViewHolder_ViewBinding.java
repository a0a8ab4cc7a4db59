/*
 * Binds the radio button of a payment method row holder to its field and clears it again. The
 * constructor finds the button by id in the source view and assigns it to the target. unbind nulls
 * the field and drops the target, so calling it twice throws.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class PaymentMethodsRecyclerAdapter$PaymentMethodViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target;

  @UiThread
  public PaymentMethodsRecyclerAdapter$PaymentMethodViewHolder_ViewBinding(
      PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from the row layout or the view is not an AppCompatRadioButton.
    target.paymentMethodRadioButton = Utils.findRequiredViewAsType(source, R.id.paymentMethodRadioButton, "field 'paymentMethodRadioButton'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodRadioButton = null;
  }
}
