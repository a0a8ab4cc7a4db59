/*
 * Binds the order summary step onto a CreateOrderSummaryFragment after the base binding: five
 * AppInfoView fields, the price RecyclerView and fourteen string resources. Clicks on previous and
 * next both go to the fragment's onClick(View). unbind clears the view fields and listeners, then
 * calls the base unbind, and leaves the string fields set.
 */
package ch.solvirix.android.fragment.createOrder;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;
import ch.solvirix.android.view.AppInfoView;

public class CreateOrderSummaryFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
    /**
     * Kept so that unbind can detect a second call and throw.
     */
    private CreateOrderSummaryFragment target;

    /**
     * Views that carry click listeners, kept for removal in unbind.
     */
    private View view2131296635;
    private View view2131296566;

    @UiThread
    public CreateOrderSummaryFragment_ViewBinding(final CreateOrderSummaryFragment target, View source) {
        // The base constructor binds previousTextView and nextTextView first; a missing required
        // view there throws before any field below is set.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view has another type, so the
        // summary layout must contain all six.
        target.orderPersonFullnamePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderPersonFullnamePizzalinkInfoLayout, "field 'orderPersonFullnamePizzalinkInfoLayout'", AppInfoView.class);
        target.orderShippingMethodPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingMethodPizzalinkInfoLayout, "field 'orderShippingMethodPizzalinkInfoLayout'", AppInfoView.class);
        target.orderShippingAddressPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingAddressPizzalinkInfoLayout, "field 'orderShippingAddressPizzalinkInfoLayout'", AppInfoView.class);
        target.orderPaymentMethodPizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderPaymentMethodPizzalinkInfoLayout, "field 'orderPaymentMethodPizzalinkInfoLayout'", AppInfoView.class);
        target.orderPriceRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderPriceRecyclerView, "field 'orderPriceRecyclerView'", RecyclerView.class);
        target.orderNotePizzalinkInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderNotePizzalinkInfoLayout, "field 'orderNotePizzalinkInfoLayout'", AppInfoView.class);
        view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
        view2131296635 = view;
        // Both listeners are debounced and pass the clicked view on to the same onClick(View).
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

        // The strings are read once from the resources of the view's context, so they follow the
        // locale and configuration at bind time; binding again after a configuration change
        // reloads them.
        Resources resources = source.getContext().getResources();
        target.confirmOrderText = resources.getString(R.string.confirm_order);
        target.slicePizzaText = resources.getString(R.string.slice_pizza);
        target.yesText = resources.getString(R.string.yes);
        target.noText = resources.getString(R.string.no);
        target.restaurantOutOfOrderText = resources.getString(R.string.restaurant_out_of_order);
        target.restaurantOutOfOrderOnSelectedDateText = resources.getString(R.string.restaurant_out_of_order_on_selected_date);
        target.genericErrorText = resources.getString(R.string.something_went_wrong);
        target.unknownPaymentMethodText = resources.getString(R.string.unknown_payment_method);
        target.paymentCanceledText = resources.getString(R.string.payment_canceled);
        target.androidPayNotFoundText = resources.getString(R.string.andorid_pay_not_found);
        target.choosetext = resources.getString(R.string.choose);
        target.alertText = resources.getString(R.string.alert);
        target.deliveryDateText = resources.getString(R.string.delivery_date);
        target.deliveryTimeText = resources.getString(R.string.delivery_time);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so a second unbind fails the null check.
        CreateOrderSummaryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared here; the string fields keep their values.
        target.orderPersonFullnamePizzalinkInfoLayout = null;
        target.orderShippingMethodPizzalinkInfoLayout = null;
        target.orderShippingAddressPizzalinkInfoLayout = null;
        target.orderPaymentMethodPizzalinkInfoLayout = null;
        target.orderPriceRecyclerView = null;
        target.orderNotePizzalinkInfoLayout = null;

        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296566.setOnClickListener(null);
        view2131296566 = null;

        // The base unbind runs last and clears previousTextView and nextTextView.
        super.unbind();
    }
}
