/*
 * Connects the dialog's annotated fields to views in the inflated layout and sends clicks on four
 * of those views to onCLick. ButterKnife.bind in onCreateDialog builds one instance with the
 * content view as source. unbind reverses the work and may be called only once.
 */
package ch.solvirix.android.dialog;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class ProductPropertiesBottomSheetDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks this binding as used up.
   */
  private ProductPropertiesBottomSheetDialog target;

  /**
   * These four fields each keep one clickable view so unbind can remove its listener: the close
   * image, the add button, the increase image and the decrease image, in that order.
   */
  private View view2131296404;

  private View view2131296292;

  private View view2131296482;

  private View view2131296419;

  @UiThread
  public ProductPropertiesBottomSheetDialog_ViewBinding(ProductPropertiesBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found in the layout, and castView throws when the
    // view is not the field's type, so a layout mismatch fails here at bind time and not later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onCLick'");
    target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
    view2131296404 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click's
    // re-enable, posted to the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToCartButton, "field 'addToCartButton' and method 'onCLick'");
    target.addToCartButton = Utils.castView(view, R.id.addToCartButton, "field 'addToCartButton'", Button.class);
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.radioRecyclerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.radioRecyclerHeaderTextView, "field 'radioRecyclerHeaderTextView'", TextView.class);
    target.radioRecyclerView = Utils.findRequiredViewAsType(source, R.id.radioRecyclerView, "field 'radioRecyclerView'", RecyclerView.class);
    target.checkboxRecyclerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.checkboxRecyclerHeaderTextView, "field 'checkboxRecyclerHeaderTextView'", TextView.class);
    target.checkboxRecyclerView = Utils.findRequiredViewAsType(source, R.id.checkboxRecyclerView, "field 'checkboxRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView' and method 'onCLick'");
    target.increaseProductCountImageView = Utils.castView(view, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView'", ImageView.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deccreaseProductCountImageView, "field 'deccreaseProductCountImageView' and method 'onCLick'");
    target.deccreaseProductCountImageView = Utils.castView(view, R.id.deccreaseProductCountImageView, "field 'deccreaseProductCountImageView'", ImageView.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.productCountTextView = Utils.findRequiredViewAsType(source, R.id.productCountTextView, "field 'productCountTextView'", TextView.class);
    // The string is read from the resources of the source view's context.
    Context context = source.getContext();
    target.noOptionsSelectedText = context.getResources().getString(R.string.no_options_selected_part);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPropertiesBottomSheetDialog target = this.target;
    // A second unbind throws rather than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the dialog's references to the layout; noOptionsSelectedText
    // is left as it is.
    target.closeImageView = null;
    target.productImageView = null;
    target.productNameTextView = null;
    target.productPriceTextView = null;
    target.addToCartButton = null;
    target.radioRecyclerHeaderTextView = null;
    target.radioRecyclerView = null;
    target.checkboxRecyclerHeaderTextView = null;
    target.checkboxRecyclerView = null;
    target.increaseProductCountImageView = null;
    target.deccreaseProductCountImageView = null;
    target.productCountTextView = null;

    // The listeners are removed from the kept views because each one holds the dialog through
    // target.
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
