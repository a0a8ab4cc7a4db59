/*
 * Connects ShippingAddressFragment to its inflated layout. It looks up the recycler view and the
 * add-address button, routes clicks on the add, previous and next views to the fragment's onClick,
 * and reads the alert text from resources. unbind removes those links and may run only once.
 */
package ch.solvirix.android.fragment.createOrder;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class ShippingAddressFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
    /**
     * Set to null in unbind, which is how a second unbind call is detected.
     */
    private ShippingAddressFragment target;

    private View view2131296290;
    private View view2131296566;
    private View view2131296635;

    @UiThread
    public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.shippingAddressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.shippingAddressesRecyclerView, "field 'shippingAddressesRecyclerView'", RecyclerView.class);
        // The add button is both stored in a field and given the click listener, so one lookup
        // serves both uses.
        view = Utils.findRequiredView(source, R.id.addNewAddressButton, "field 'addNewAddressButton' and method 'onClick'");
        target.addNewAddressButton = Utils.castView(view, R.id.addNewAddressButton, "field 'addNewAddressButton'", Button.class);
        view2131296290 = view;
        // Debouncing drops a repeated tap that arrives before the earlier one is handled, so a
        // double tap cannot open the add-address screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
        view2131296635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
        view2131296566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Read once at bind time from the view's context; later resource changes are not picked up
        // until the fragment binds again.
        Resources res = source.getContext().getResources();
        target.chooseShippingAddressText = res.getString(R.string.alert_choose_shipping_address);
    }

    @Override
    public void unbind() {
        ShippingAddressFragment target = this.target;
        // Throws on a second call instead of clearing an already released binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shippingAddressesRecyclerView = null;
        target.addNewAddressButton = null;

        // Every click listener set in the constructor is removed here, so these views no longer
        // reach the released fragment.
        view2131296290.setOnClickListener(null);
        view2131296290 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296566.setOnClickListener(null);
        view2131296566 = null;

        super.unbind();
    }
}
