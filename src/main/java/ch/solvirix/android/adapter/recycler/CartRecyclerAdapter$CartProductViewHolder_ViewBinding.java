/*
 * Binds the six views of a cart row to CartProductViewHolder's fields by ID and nulls them again
 * on unbind. It sets no listeners; the holder attaches its own click handler.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class CartRecyclerAdapter$CartProductViewHolder_ViewBinding implements Unbinder {
  private CartRecyclerAdapter.CartProductViewHolder target;

  @UiThread
  public CartRecyclerAdapter$CartProductViewHolder_ViewBinding(
      CartRecyclerAdapter.CartProductViewHolder target, View source) {
    // Kept so unbind can reach the holder's fields and tell whether it has already run.
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the row layout lacks the
    // ID or the view is of another type.
    target.cartProductCountTextView = Utils.findRequiredViewAsType(source, R.id.cartProductCountTextView, "field 'cartProductCountTextView'", TextView.class);
    target.cartProductCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.cartProductCategoryNameTextView, "field 'cartProductCategoryNameTextView'", TextView.class);
    target.cartProductNameTextView = Utils.findRequiredViewAsType(source, R.id.cartProductNameTextView, "field 'cartProductNameTextView'", TextView.class);
    target.cartProductTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.cartProductTotalPriceTextView, "field 'cartProductTotalPriceTextView'", TextView.class);
    // Only the view reference is bound here; the remove click is wired in the holder's
    // constructor.
    target.removeProductFromCartImageView = Utils.findRequiredViewAsType(source, R.id.removeProductFromCartImageView, "field 'removeProductFromCartImageView'", ImageView.class);
    target.cartProductInfoTextView = Utils.findRequiredViewAsType(source, R.id.cartProductInfoTextView, "field 'cartProductInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartRecyclerAdapter.CartProductViewHolder target = this.target;
    // Clearing target before the fields means a second call throws rather than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartProductCountTextView = null;
    target.cartProductCategoryNameTextView = null;
    target.cartProductNameTextView = null;
    target.cartProductTotalPriceTextView = null;
    target.removeProductFromCartImageView = null;
    target.cartProductInfoTextView = null;
  }
}
