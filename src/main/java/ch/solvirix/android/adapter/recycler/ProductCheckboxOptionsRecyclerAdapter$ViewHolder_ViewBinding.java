/*
 * Binds the checkbox and the price description text view of a product option row holder to its
 * fields and clears them again. The constructor finds each view by id in the source view and
 * stores it on the target. unbind nulls both fields and forgets the target, so a second unbind
 * throws.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class ProductCheckboxOptionsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductCheckboxOptionsRecyclerAdapter.ViewHolder target;

  @UiThread
  public ProductCheckboxOptionsRecyclerAdapter$ViewHolder_ViewBinding(
      ProductCheckboxOptionsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the row layout or the view has another type.
    target.productOptionCheckBox = Utils.findRequiredViewAsType(source, R.id.productOptionCheckBox, "field 'productOptionCheckBox'", AppCompatCheckBox.class);
    target.optionPriceDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.optionPriceDescriptionTextView, "field 'optionPriceDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCheckboxOptionsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productOptionCheckBox = null;
    target.optionPriceDescriptionTextView = null;
  }
}
