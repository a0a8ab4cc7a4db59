/*
 * Binds the name and price text views of a price total row holder to its fields and clears them
 * again. The constructor finds each view by id in the source view and stores it on the target.
 * unbind nulls both fields and drops the target, so a repeated unbind throws.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class OrderPriceRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderPriceRecyclerAdapter.ViewHolder target;

  @UiThread
  public OrderPriceRecyclerAdapter$ViewHolder_ViewBinding(OrderPriceRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the row layout or the view is not a TextView.
    target.totalNameTextView = Utils.findRequiredViewAsType(source, R.id.totalNameTextView, "field 'totalNameTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPriceRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalNameTextView = null;
    target.totalPriceTextView = null;
  }
}
