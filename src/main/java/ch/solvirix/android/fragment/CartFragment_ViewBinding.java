/*
 * Binds CartFragment's views, click handlers, colors and strings from an inflated layout, and
 * unbinds the views later. The constructor finds each view by id with required lookups that throw
 * when a view is missing or has the wrong type. It then attaches one debounced listener to each
 * button, both calling the fragment's shared onClick, and reads colors and strings through the
 * source view's Context. unbind may run only once per instance: it clears the view fields and
 * button listeners but leaves the color and string fields set.
 */
package ch.solvirix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View view2131296400;

  private View view2131296410;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.cartFragmentMainLayout = Utils.findRequiredViewAsType(source, R.id.cartFragmentMainLayout, "field 'cartFragmentMainLayout'", RelativeLayout.class);
    target.noProductsOnCartTextView = Utils.findRequiredViewAsType(source, R.id.noProductsOnCartTextView, "field 'noProductsOnCartTextView'", TextView.class);
    target.cartRecyclerView = Utils.findRequiredViewAsType(source, R.id.cartRecyclerView, "field 'cartRecyclerView'", RecyclerView.class);
    target.cartInfoLayout = Utils.findRequiredViewAsType(source, R.id.cartInfoLayout, "field 'cartInfoLayout'", LinearLayout.class);
    target.cartTotalLabelTextView = Utils.findRequiredViewAsType(source, R.id.cartTotalLabelTextView, "field 'cartTotalLabelTextView'", TextView.class);
    target.cartProductTotalTextView = Utils.findRequiredViewAsType(source, R.id.cartProductTotalTextView, "field 'cartProductTotalTextView'", TextView.class);
    // The button is looked up as a plain View first because the same object is both stored in the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.continueCartButton, "field 'continueCartButton' and method 'onClick'");
    target.continueCartButton = Utils.castView(view, R.id.continueCartButton, "field 'continueCartButton'", Button.class);
    view2131296410 = view;
    // The debouncing listener ignores a click that comes right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCartButton, "field 'clearCartButton' and method 'onClick'");
    target.clearCartButton = Utils.castView(view, R.id.clearCartButton, "field 'clearCartButton'", Button.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Colors and strings are resolved once, at bind time, from the inflated view's Context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.grayColor = ContextCompat.getColor(context, R.color.actvity_default_background_color_1);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_cart);
    target.removeProdcutFromCartAlert = res.getString(R.string.alert_remove_prdocut_from_cart);
    target.productRemovedFromCartText = res.getString(R.string.product_removed_from_cart);
    target.clearCartAlertText = res.getString(R.string.alert_clear_cart);
    target.minimumOrderPriceAlertPart1Text = res.getString(R.string.minimum_order_price_alert_part_1);
    target.minimumOrderPriceAlertPart2Text = res.getString(R.string.minimum_order_price_alert_part_2);
    target.genericErrorText = res.getString(R.string.something_went_wrong);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartFragmentMainLayout = null;
    target.noProductsOnCartTextView = null;
    target.cartRecyclerView = null;
    target.cartInfoLayout = null;
    target.cartTotalLabelTextView = null;
    target.cartProductTotalTextView = null;
    target.continueCartButton = null;
    target.clearCartButton = null;

    // Removing the listeners drops their reference to the fragment, which each anonymous listener
    // holds through target.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
  }
}
