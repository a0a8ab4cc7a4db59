/*
 * Binds the three text views of an order history row holder to its fields and clears them again.
 * The constructor finds each view by id in the source view and assigns it to the target. unbind
 * nulls all three fields and forgets the target, so calling unbind a second time throws an
 * IllegalStateException.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class OrderHistoryRecyclerAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryRecyclerAdapter.OrderViewHolder target;

  @UiThread
  public OrderHistoryRecyclerAdapter$OrderViewHolder_ViewBinding(
      OrderHistoryRecyclerAdapter.OrderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row layout or the view is not a TextView.
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.orderDateTextView, "field 'orderDateTextView'", TextView.class);
    target.orderTotalTextView = Utils.findRequiredViewAsType(source, R.id.orderTotalTextView, "field 'orderTotalTextView'", TextView.class);
    target.repeatOrderTextView = Utils.findRequiredViewAsType(source, R.id.repeatOrderTextView, "field 'repeatOrderTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryRecyclerAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDateTextView = null;
    target.orderTotalTextView = null;
    target.repeatOrderTextView = null;
  }
}
