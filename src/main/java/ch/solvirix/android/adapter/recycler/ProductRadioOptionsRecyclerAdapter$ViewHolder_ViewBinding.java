/*
 * Wires the two views of a product option row into a ProductRadioOptionsRecyclerAdapter.ViewHolder
 * and clears them again. The constructor looks each view up by id in the row and stores it in the
 * holder's fields, and unbind sets those fields back to null and can succeed only once per
 * binding.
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

public class ProductRadioOptionsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and a null value is what marks the binding as
   * cleared.
   */
  private ProductRadioOptionsRecyclerAdapter.ViewHolder target;

  @UiThread
  public ProductRadioOptionsRecyclerAdapter$ViewHolder_ViewBinding(ProductRadioOptionsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has another type, so row_option_radio
    // must contain both views.
    target.productOptionRadioButton = Utils.findRequiredViewAsType(source, R.id.productOptionRadioButton, "field 'productOptionRadioButton'", AppCompatRadioButton.class);
    target.optionPriceDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.optionPriceDescriptionTextView, "field 'optionPriceDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRadioOptionsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productOptionRadioButton = null;
    target.optionPriceDescriptionTextView = null;
  }
}
