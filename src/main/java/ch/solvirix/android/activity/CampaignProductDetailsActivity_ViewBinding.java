/*
 * Connects the activity's annotated fields to views and string resources, and routes taps on the
 * close icon, back icon and add-to-cart button to onCLick. The constructor looks up every view
 * under the given root. unbind later nulls those fields and detaches the three listeners whose
 * views it kept, and unbind may run only once per binding.
 */
package ch.solvirix.android.activity;

import android.content.res.Resources;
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

public class CampaignProductDetailsActivity_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private CampaignProductDetailsActivity target;

  /**
   * The three views that received click listeners are kept so unbind can remove those listeners.
   */
  private View closeImageViewClickView;
  private View backIconClickView;
  private View addToCartButtonClickView;

  @UiThread
  public CampaignProductDetailsActivity_ViewBinding(CampaignProductDetailsActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignProductDetailsActivity_ViewBinding(final CampaignProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string goes
    // into that error message, naming the field and method bound to the id.
    view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onCLick'");
    target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
    closeImageViewClickView = view;
    // DebouncingOnClickListener drops taps until the main thread has run its posted re-enable.
    // That flag is shared by all such listeners, so a quick double tap reaches onCLick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon' and method 'onCLick'");
    target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", ImageView.class);
    backIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    // Views without click bindings are found and cast in one step. A view of the wrong type
    // throws, with the field name in the message.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.productDescriptionTextView, "field 'productDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToCartButton, "field 'addToCartButton' and method 'onCLick'");
    target.addToCartButton = Utils.castView(view, R.id.addToCartButton, "field 'addToCartButton'", Button.class);
    addToCartButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    target.radioRecyclerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.radioRecyclerHeaderTextView, "field 'radioRecyclerHeaderTextView'", TextView.class);
    target.radioRecyclerView = Utils.findRequiredViewAsType(source, R.id.radioRecyclerView, "field 'radioRecyclerView'", RecyclerView.class);
    target.checkboxRecyclerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.checkboxRecyclerHeaderTextView, "field 'checkboxRecyclerHeaderTextView'", TextView.class);
    target.checkboxRecyclerView = Utils.findRequiredViewAsType(source, R.id.checkboxRecyclerView, "field 'checkboxRecyclerView'", RecyclerView.class);
    target.increaseProductCountImageView = Utils.findRequiredViewAsType(source, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView'", ImageView.class);
    target.deccreaseProductCountImageView = Utils.findRequiredViewAsType(source, R.id.deccreaseProductCountImageView, "field 'deccreaseProductCountImageView'", ImageView.class);
    target.productCountTextView = Utils.findRequiredViewAsType(source, R.id.productCountTextView, "field 'productCountTextView'", TextView.class);

    // The strings come from the root view's context resources at bind time.
    Resources res = source.getContext().getResources();
    target.noOptionsSelectedText = res.getString(R.string.no_options_selected_part);
    target.cannotUseCampaignText = res.getString(R.string.cannot_use_campaign);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignProductDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.closeImageView = null;
    target.backIcon = null;
    target.productImageView = null;
    target.productNameTextView = null;
    target.productPriceTextView = null;
    target.productDescriptionTextView = null;
    target.addToCartButton = null;
    target.radioRecyclerHeaderTextView = null;
    target.radioRecyclerView = null;
    target.checkboxRecyclerHeaderTextView = null;
    target.checkboxRecyclerView = null;
    target.increaseProductCountImageView = null;
    target.deccreaseProductCountImageView = null;
    target.productCountTextView = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity as
    // its target.
    closeImageViewClickView.setOnClickListener(null);
    closeImageViewClickView = null;
    backIconClickView.setOnClickListener(null);
    backIconClickView = null;
    addToCartButtonClickView.setOnClickListener(null);
    addToCartButtonClickView = null;
  }
}
