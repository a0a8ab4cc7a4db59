/*
 * Extends the base create-order binding. Its superclass constructor runs first and binds the base
 * fields, then this class adds the shipping list, the previous and next click handlers and the
 * alert string. unbind releases this class's view and listeners, then calls the superclass, so one
 * call frees both levels.
 */
package ch.solvirix.android.fragment.createOrder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

/**
 * Binds the list, click handlers and the alert string for ShippingMethodFragment.
 */
public class ShippingMethodFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
    private ShippingMethodFragment target;

    /**
     * Each of these holds one clickable view so unbind can detach its listener.
     */
    private View view2131296566;
    private View view2131296635;

    @UiThread
    public ShippingMethodFragment_ViewBinding(final ShippingMethodFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.shippingMethodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.shippingMethodsRecyclerView, "field 'shippingMethodsRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
        // Holds the previous button.
        view2131296635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
        // Holds the next button.
        view2131296566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Read at bind time so the alert text is ready before the first Next tap.
        target.chooseShippingMethodText = source.getContext().getResources().getString(R.string.alert_choose_shipping_method);
    }

    @Override
    public void unbind() {
        ShippingMethodFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shippingMethodsRecyclerView = null;

        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296566.setOnClickListener(null);
        view2131296566 = null;

        // Runs last, so the base binding releases its own fields after this class has finished.
        super.unbind();
    }
}
