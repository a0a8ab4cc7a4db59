/*
 * Runs the checkout as a chain of step fragments in one container. The activity holds everything
 * the steps choose (cart, shipping method, address, payment method, coupon, note and the slicing
 * choice), and each step reads and writes it through the getters and setters here. A step calls
 * onNextClicked or onPreviousClicked with its own FRAGMENT_NAME, and the switch maps that name to
 * the fragment to show next. Each move replaces the current fragment without a back stack entry.
 */
package ch.solvirix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ch.solvirix.android.R;
import ch.solvirix.android.fragment.createOrder.CreateOrderNoteFragment;
import ch.solvirix.android.fragment.createOrder.CreateOrderResultFragment;
import ch.solvirix.android.fragment.createOrder.CreateOrderSummaryFragment;
import ch.solvirix.android.fragment.createOrder.PaymentMethodFragment;
import ch.solvirix.android.fragment.createOrder.ShippingAddressFragment;
import ch.solvirix.android.fragment.createOrder.ShippingMethodFragment;
import ch.solvirix.android.model.AddressModel;
import ch.solvirix.android.model.PaymentMethodModel;
import ch.solvirix.android.model.ShippingMethodModel;
import ch.solvirix.android.model.cart.CartInfoModel;

import java.util.ArrayList;

/**
 * Checkout: shows one step fragment at a time and keeps what the steps choose. Steps follow each
 * other as shipping method, shipping address, payment method, note, summary, result; each step
 * names itself when it asks for the next or the previous one.
 */
public class CreateOrderActivity extends BaseActivity {

    /**
     * Starts as the cart the opener passed under "cartInfoModel"; a step may replace it through
     * setCartInfo.
     */
    private CartInfoModel cartInfo;
    private ShippingMethodModel selectedShippingMethod;
    private AddressModel selectedShippingAddress;
    private PaymentMethodModel selectedPaymentMethod;
    /**
     * The method type the Braintree drop-in reports for a card payment.
     */
    private com.braintreepayments.api.dropin.utils.PaymentMethodType selectedBraintreePaymentMethodType;
    private ArrayList<PaymentMethodModel> paymentMethodList;
    private String couponCode;
    /**
     * Starts empty rather than null, so it can be read before the note step sets it.
     */
    private String orderNote = "";
    /**
     * Null until the note step answers it; that step always runs before the summary unboxes it.
     */
    private Boolean slicePizza;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);

        // Read on every creation, so a recreated activity gets its cart back from the intent.
        cartInfo = (CartInfoModel) getIntent().getSerializableExtra("cartInfoModel");

        // On recreation the fragment manager restores the step that was showing, so only a fresh
        // start adds the first step. The selection fields here, however, start empty again.
        if (savedInstanceState == null) {
            showStep(ShippingMethodFragment.newInstance());
        }
    }

    public void onNextClicked(String fragmentName) {
        // A name that matches no case is ignored.
        switch (fragmentName) {
            case ShippingMethodFragment.FRAGMENT_NAME:
                showStep(ShippingAddressFragment.newInstance());
                break;
            case ShippingAddressFragment.FRAGMENT_NAME:
                showStep(PaymentMethodFragment.newInstance());
                break;
            case PaymentMethodFragment.FRAGMENT_NAME:
                showStep(CreateOrderNoteFragment.newInstance());
                break;
            case CreateOrderNoteFragment.FRAGMENT_NAME:
                showStep(CreateOrderSummaryFragment.newInstance());
                break;
            case CreateOrderSummaryFragment.FRAGMENT_NAME:
                showStep(CreateOrderResultFragment.newInstance());
                break;
            case CreateOrderResultFragment.FRAGMENT_NAME:
                // The order is placed: back to the screen that opened the checkout.
                finish();
                break;
        }
    }

    public void onPreviousClicked(String fragmentName) {
        // The result step has no case here, so a previous request from it does nothing. The first
        // step closes the checkout instead.
        switch (fragmentName) {
            case ShippingMethodFragment.FRAGMENT_NAME:
                finish();
                break;
            case ShippingAddressFragment.FRAGMENT_NAME:
                showStep(ShippingMethodFragment.newInstance());
                break;
            case PaymentMethodFragment.FRAGMENT_NAME:
                showStep(ShippingAddressFragment.newInstance());
                break;
            case CreateOrderNoteFragment.FRAGMENT_NAME:
                showStep(PaymentMethodFragment.newInstance());
                break;
            case CreateOrderSummaryFragment.FRAGMENT_NAME:
                showStep(CreateOrderNoteFragment.newInstance());
                break;
        }
    }

    /**
     * No back stack entry is added, so moving between steps happens only through onNextClicked and
     * onPreviousClicked.
     */
    private void showStep(Fragment fragment) {
        // commit schedules the change, so the new step appears after the current call returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.createOrderFragmentContainer, fragment)
                .commit();
    }

    public CartInfoModel getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfoModel cartInfo) {
        this.cartInfo = cartInfo;
    }

    public ShippingMethodModel getSelectedShippingMethod() {
        return selectedShippingMethod;
    }

    public void setSelectedShippingMethod(ShippingMethodModel selectedShippingMethod) {
        this.selectedShippingMethod = selectedShippingMethod;
    }

    public AddressModel getSelectedShippingAddress() {
        return selectedShippingAddress;
    }

    public void setSelectedShippingAddress(AddressModel selectedShippingAddress) {
        this.selectedShippingAddress = selectedShippingAddress;
    }

    public PaymentMethodModel getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public void setSelectedPaymentMethod(PaymentMethodModel selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    /**
     * Overload sharing the model setter's name. Passing a drop-in type fills only the card method
     * type and leaves the chosen payment method model as it was.
     */
    public void setSelectedPaymentMethod(com.braintreepayments.api.dropin.utils.PaymentMethodType selectedBraintreePaymentMethodType) {
        this.selectedBraintreePaymentMethodType = selectedBraintreePaymentMethodType;
    }

    public void setPaymentMethodList(ArrayList<PaymentMethodModel> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public Boolean getSlicePizza() {
        return slicePizza;
    }

    /**
     * Takes a primitive, so once set the field never goes back to null.
     */
    public void setSlicePizza(boolean slicePizza) {
        this.slicePizza = slicePizza;
    }
}
