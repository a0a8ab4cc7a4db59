/*
 * Connects PaymentMethodFragment to its inflated layout. It looks up the recycler view and the
 * coupon field, routes clicks on the previous and next buttons to the fragment's onClick, and
 * reads the fragment's dialog strings from resources. unbind undoes the view and listener links
 * and may run only once per binding.
 */
package ch.solvirix.android.fragment.createOrder;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;
import ch.solvirix.android.view.AppEditText;

public class PaymentMethodFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private PaymentMethodFragment target;

    private View view2131296566;
    private View view2131296635;

    @UiThread
    public PaymentMethodFragment_ViewBinding(final PaymentMethodFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A required lookup fails with an exception when the id is missing from the layout or has
        // another type, so a layout change shows up at bind time instead of as a later null.
        target.paymentMethodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentMethodsRecyclerView, "field 'paymentMethodsRecyclerView'", RecyclerView.class);
        target.couponCodeAppEditText = Utils.findRequiredViewAsType(source, R.id.couponCodePizzalinkEditText, "field 'couponCodeAppEditText'", AppEditText.class);
        view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
        view2131296635 = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, which keeps a double tap on Next from starting two coupon checks.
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

        // The strings are read once, from the context of the inflated view, at bind time. appName
        // is filled even though the fragment's flow shown here does not read it.
        Resources res = source.getContext().getResources();
        target.appName = res.getString(R.string.app_name);
        target.choosePaymentMethodText = res.getString(R.string.alert_choose_payment_method);
        target.couponIsNotActiveText = res.getString(R.string.coupon_is_not_active);
        target.couponUsedDialogTitle = res.getString(R.string.coupon_used_dialog_title);
        target.couponUsedDialogContentPart1 = res.getString(R.string.coupon_used_dialog_content_part_1);
        target.couponUsedDialogContentPart2 = res.getString(R.string.coupon_used_dialog_content_part_2);
    }

    @Override
    public void unbind() {
        PaymentMethodFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are nulled; the string fields keep their values.
        target.paymentMethodsRecyclerView = null;
        target.couponCodeAppEditText = null;

        // Removing the listeners stops these views from calling into a fragment that is no longer
        // bound.
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296566.setOnClickListener(null);
        view2131296566 = null;

        super.unbind();
    }
}
