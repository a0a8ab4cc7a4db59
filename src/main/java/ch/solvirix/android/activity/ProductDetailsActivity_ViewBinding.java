/*
 * Connects the annotated fields of ProductDetailsActivity to views in its layout and routes clicks
 * on five of those views to its onCLick method. The constructor looks up each view by id under the
 * given root, casts it to the field's type and assigns it. It also reads the no-options string
 * from the root's resources. unbind reverses this: it nulls every view field and removes the
 * listeners from the kept views, and it may run only once per binding.
 */
package ch.solvirix.android.activity;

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

public class ProductDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null in unbind, and a null value marks
     * the binding as already cleared.
     */
    private ProductDetailsActivity target;

    /**
     * These five fields keep the clickable views so that unbind can remove their listeners. Each
     * is assigned in the constructor right before its listener is attached.
     */
    private View view2131296404;
    private View view2131296310;
    private View view2131296292;
    private View view2131296482;
    private View view2131296419;

    @UiThread
    public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under the root. The description string
        // names the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onCLick'");
        target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
        view2131296404 = view;
        // A DebouncingOnClickListener ignores further clicks on any such listener until its posted
        // reset runs, which damps double taps. The clicked view is passed on, so onCLick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCLick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon' and method 'onCLick'");
        target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", ImageView.class);
        view2131296310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCLick(clickedView);
            }
        });
        // Views with no click handler are only looked up and cast to the field's type in one step.
        target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
        target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
        target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
        target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.productDescriptionTextView, "field 'productDescriptionTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.addToCartButton, "field 'addToCartButton' and method 'onCLick'");
        target.addToCartButton = Utils.castView(view, R.id.addToCartButton, "field 'addToCartButton'", Button.class);
        view2131296292 = view;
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
        view = Utils.findRequiredView(source, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView' and method 'onCLick'");
        target.increaseProductCountImageView = Utils.castView(view, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView'", ImageView.class);
        view2131296482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCLick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.deccreaseProductCountImageView, "field 'deccreaseProductCountImageView' and method 'onCLick'");
        target.deccreaseProductCountImageView = Utils.castView(view, R.id.deccreaseProductCountImageView, "field 'deccreaseProductCountImageView'", ImageView.class);
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCLick(clickedView);
            }
        });
        target.productCountTextView = Utils.findRequiredViewAsType(source, R.id.productCountTextView, "field 'productCountTextView'", TextView.class);

        Context context = source.getContext();
        // The string is read through the root view's context, and the result fills the field bound
        // to the no-options text.
        target.noOptionsSelectedText = context.getResources().getString(R.string.no_options_selected_part);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailsActivity target = this.target;
        // A second call throws, because target is cleared just below after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the layout views.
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

        // Each kept view loses its listener, so a later click no longer calls into the activity,
        // and the kept reference is then dropped.
        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131296310.setOnClickListener(null);
        view2131296310 = null;
        view2131296292.setOnClickListener(null);
        view2131296292 = null;
        view2131296482.setOnClickListener(null);
        view2131296482 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
    }
}
