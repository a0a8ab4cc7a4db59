/*
 * Shows the payment-method step of order creation, with an optional coupon code field, and passes
 * the choice on to the hosting CreateOrderActivity. On view creation it loads the store's payment
 * methods, drops Apple Pay, Android Pay and TWINT entries, sorts the rest and preselects either
 * the method the activity already holds or the first one. Next with an empty coupon field advances
 * at once. A filled field first runs a coupon check, then reloads the cart, and only after both
 * succeed does it store the cart, coupon and method on the activity and advance.
 */
package ch.solvirix.android.fragment.createOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.activity.CreateOrderActivity;
import ch.solvirix.android.adapter.recycler.PaymentMethodsRecyclerAdapter;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.CheckCouponModel;
import ch.solvirix.android.model.PaymentMethodModel;
import ch.solvirix.android.model.PaymentMethodsResponseModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.view.AppEditText;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentMethodFragment extends CreateOrderBaseFragment {
    /**
     * Passed to the activity's onNextClicked and onPreviousClicked so the activity knows which
     * step is moving.
     */
    public static final String FRAGMENT_NAME = "paymentMethodFragment";

    @BindView(R.id.paymentMethodsRecyclerView)
    RecyclerView paymentMethodsRecyclerView;

    @BindView(R.id.couponCodePizzalinkEditText)
    AppEditText couponCodeAppEditText;

    /**
     * The adapter is built on this very list instance, so updates clear and refill it rather than
     * reassigning it; a new list would leave the adapter showing the old one.
     */
    private ArrayList<PaymentMethodModel> paymentMethodList = new ArrayList<>();
    private PaymentMethodsRecyclerAdapter paymentMethodsRecyclerAdapter;
    /**
     * Stays null until the list loads with a match or the user taps an item; while it is null,
     * Next only shows the choose-method alert.
     */
    private PaymentMethodModel selectedPaymentMethod;

    /**
     * Set from a successful coupon check and read for its active flag and its name in the
     * confirmation dialog.
     */
    private CheckCouponModel couponModel;

    @BindString(R.string.alert_choose_payment_method)
    String choosePaymentMethodText;
    @BindString(R.string.coupon_is_not_active)
    String couponIsNotActiveText;
    @BindString(R.string.app_name)
    String appName;
    @BindString(R.string.coupon_used_dialog_title)
    String couponUsedDialogTitle;
    @BindString(R.string.coupon_used_dialog_content_part_1)
    String couponUsedDialogContentPart1;
    @BindString(R.string.coupon_used_dialog_content_part_2)
    String couponUsedDialogContentPart2;

    public static PaymentMethodFragment newInstance() {
        return new PaymentMethodFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initViews, which reads the bound fields. The adapter must exist
        // before getPaymentMethods is called, because its response calls notifyDataSetChanged on
        // it.
        View view = inflater.inflate(R.layout.fragment_payment_method, container,
                false);
        ButterKnife.bind(this, view);
        initViews();
        getPaymentMethods();
        return view;
    }

    /**
     * Next without a chosen method only shows an alert. With a method and an empty coupon field it
     * continues at once; a filled field continues, and stores the code on the activity, only after
     * the coupon check and cart reload succeed.
     */
    @OnClick({R.id.nextTextView, R.id.previousTextView})
    protected void onClick(View view) {
        // The cast assumes the fragment is hosted by CreateOrderActivity.
        CreateOrderActivity createOrderActivity = ((CreateOrderActivity) getActivity());

        switch (view.getId()) {
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;

            case R.id.nextTextView:
                if (selectedPaymentMethod != null) {
                    // An empty field leaves whatever accepted coupon code the activity already
                    // holds.
                    if (couponCodeAppEditText.isEmpty()) {
                        createOrderActivity.setSelectedPaymentMethod(selectedPaymentMethod);
                        createOrderActivity.onNextClicked(FRAGMENT_NAME);
                    } else {
                        checkCoupon();
                    }
                } else {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, choosePaymentMethodText);
                }
                break;
        }
    }

    /**
     * Refills the coupon field with a code the activity already accepted, so going back and forth
     * keeps it.
     */
    private void initViews() {
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();

        if (createOrderActivity.getCouponCode() != null) {
            couponCodeAppEditText.setText(createOrderActivity.getCouponCode());
        }

        initRecyclerView();
    }

    private void getPaymentMethods() {
        DialogHelper.showLoadingDialog();
        String storeName = SessionHelper.getSelectedStore().getStoreName();

        // The store name and the customer token both come from the session, so a store and a
        // logged-in customer must be set before this step opens.
        Call<ResponseObject<PaymentMethodsResponseModel>> call = ApiService.apiInterface.getPaymentMethods(storeName, SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseObject<PaymentMethodsResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<PaymentMethodsResponseModel>> call, Response<ResponseObject<PaymentMethodsResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                // All three checks must pass: HTTP success, non-null data and the body's own
                // success flag. Any other answer goes to the shared error parser, and the list
                // stays empty.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyAdapter(response.body().getData().getPaymentMethodsList());

                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<PaymentMethodsResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyAdapter(ArrayList<PaymentMethodModel> paymentMethodList) {
        PaymentMethodModel.checkNull(paymentMethodList);

        // Each of the three loops removes at most the first entry of its type. The break is
        // required because removing from the list and then continuing the for-each would throw
        // ConcurrentModificationException.
        for (PaymentMethodModel paymentMethodModel : paymentMethodList) {
            if (paymentMethodModel.getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.APPLE_PAY) {
                paymentMethodList.remove(paymentMethodModel);
                break;
            }
        }

        for (PaymentMethodModel paymentMethodModel : paymentMethodList) {
            if (paymentMethodModel.getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.ANDROID_PAY) {
                paymentMethodList.remove(paymentMethodModel);
                break;
            }
        }

        for (PaymentMethodModel paymentMethodModel : paymentMethodList) {
            if (paymentMethodModel.getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.TWINT) {
                paymentMethodList.remove(paymentMethodModel);
                break;
            }
        }

        PaymentMethodModel.sort(paymentMethodList);
        // Sorting happens before the copy, so the adapter sees the final order. The copy holds the
        // same element objects as the response list.
        this.paymentMethodList.clear();
        this.paymentMethodList.addAll(paymentMethodList);

        CreateOrderActivity createOrderActivity = ((CreateOrderActivity) getActivity());
        // Null once the screen was left before the answer came; nothing is shown then.
        if (createOrderActivity == null) {
            return;
        }

        // With an empty list nothing is selected, so Next keeps showing the choose-method alert.
        if (this.paymentMethodList.size() != 0) {
            // restore the payment method chosen before, otherwise select the first one

            if (createOrderActivity.getSelectedPaymentMethod() != null) {
                // Loops over the response list, whose objects are the ones now in the shared list,
                // so setSelected shows in the adapter. If the earlier code is no longer offered,
                // nothing is flagged and selectedPaymentMethod keeps its old value.
                for (PaymentMethodModel paymentMethodModel : paymentMethodList) {
                    if (paymentMethodModel.getCode().equals(createOrderActivity.getSelectedPaymentMethod().getCode())) {
                        paymentMethodModel.setSelected(true);
                        selectedPaymentMethod = paymentMethodModel;
                        break;
                    }
                }

            } else {
                this.paymentMethodList.get(0).setSelected(true);
                selectedPaymentMethod = this.paymentMethodList.get(0);
            }
        }

        // The activity receives the shared list itself, already filtered and sorted.
        createOrderActivity.setPaymentMethodList(this.paymentMethodList);
        paymentMethodsRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {

        // The click handler clears every flag before setting the tapped one, so at most one method
        // is marked selected.
        paymentMethodsRecyclerAdapter = new PaymentMethodsRecyclerAdapter(paymentMethodList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (PaymentMethodModel paymentMethodModel : paymentMethodList) {
                    paymentMethodModel.setSelected(false);
                }

                paymentMethodList.get(position).setSelected(true);
                selectedPaymentMethod = paymentMethodList.get(position);

                paymentMethodsRecyclerAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        paymentMethodsRecyclerView.setLayoutManager(layoutManager);
        paymentMethodsRecyclerView.setAdapter(paymentMethodsRecyclerAdapter);
    }

    private void checkCoupon() {
        DialogHelper.showLoadingDialog();

        // The path is "/" + store name + check-coupon endpoint + token; for example store "zurich"
        // and token "t1" give "/zurich" + endpoint + "t1". The coupon code is sent as a separate
        // argument.
        String url = "/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_CHECK_COUPON + SessionHelper.getCustomerToken().getToken();
        Call<ResponseObject<CheckCouponModel>> call = ApiService.apiInterface.checkCoupon(url, couponCodeAppEditText.getText());
        call.enqueue(new Callback<ResponseObject<CheckCouponModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CheckCouponModel>> call, Response<ResponseObject<CheckCouponModel>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    couponModel = response.body().getData();
                    couponModel.checkNull();

                    // The loading dialog is deliberately left open on this branch. getCartProducts
                    // hides it when the cart answer arrives, so the spinner covers both calls.
                    if (couponModel.isActive()) {
                        DialogHelper.showDialogWithPositiveButton(couponUsedDialogTitle, BaseActivity.currentActivity, couponUsedDialogContentPart1 + " " +
                                couponModel.getName() + " " + couponUsedDialogContentPart2);

                        getCartProducts();
                    } else {
                        // Only an answer that arrives with the active flag false lands here; the
                        // step stays and nothing is stored on the activity.
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showAlertDialog(BaseActivity.currentActivity, couponIsNotActiveText);
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CheckCouponModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Stores the reloaded cart, the accepted coupon code and the chosen method on the activity,
     * then advances. On failure the step stays and nothing is stored.
     */
    private void getCartProducts() {
        // Built the same way as the coupon path, with the cart-products endpoint in the middle.
        String url = "/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_GET_CART_PRODUCTS + SessionHelper.getCustomerToken().getToken();
        Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProducts(url);
        call.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                // Closes the loading dialog that checkCoupon opened and left showing.
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {

                    CreateOrderActivity createOrderActivity = ((CreateOrderActivity) getActivity());
                    // Null once the screen was left before the answer came; nothing is shown then.
                    if (createOrderActivity == null) {
                        return;
                    }
                    createOrderActivity.setCartInfo(response.body().getData());
                    // This is the only place where a typed coupon code reaches the activity, so
                    // the code is stored only after both the check and the cart reload succeed.
                    createOrderActivity.setCouponCode(couponCodeAppEditText.getText());
                    createOrderActivity.setSelectedPaymentMethod(selectedPaymentMethod);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);

                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

}
