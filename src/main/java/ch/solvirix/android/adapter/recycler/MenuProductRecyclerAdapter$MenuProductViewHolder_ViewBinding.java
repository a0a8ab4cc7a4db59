/*
 * Binds the five views of a menu product row to MenuProductViewHolder's fields by ID. The
 * constructor throws if one is missing or of another type, and unbind nulls them and can run once.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class MenuProductRecyclerAdapter$MenuProductViewHolder_ViewBinding implements Unbinder {
  private MenuProductRecyclerAdapter.MenuProductViewHolder target;

  @UiThread
  public MenuProductRecyclerAdapter$MenuProductViewHolder_ViewBinding(
      MenuProductRecyclerAdapter.MenuProductViewHolder target, View source) {
    // Kept so unbind can reach the holder and detect a second call.
    this.target = target;

    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    // The ingredients container is looked up as a RelativeLayout, so the row layout must use that
    // type for this ID.
    target.productIngredientsLayout = Utils.findRequiredViewAsType(source, R.id.productIngredientsLayout, "field 'productIngredientsLayout'", RelativeLayout.class);
    target.productIngredientsTextView = Utils.findRequiredViewAsType(source, R.id.productIngredientsTextView, "field 'productIngredientsTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuProductRecyclerAdapter.MenuProductViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTextView = null;
    target.productImageView = null;
    target.productIngredientsLayout = null;
    target.productIngredientsTextView = null;
    target.productPriceTextView = null;
  }
}
