/*
 * Shows the last step of order creation: a read-only summary of the chosen person, shipping
 * method, address, payment method and note, plus a price list fetched from the server with
 * commission for the chosen payment and shipping codes. Pressing next asks the server whether the
 * store delivers now; if not, it loads the store's shifts and leads the user through a date picker
 * and a time picker restricted to shift minutes, then checks that date and time again. Once
 * delivery is accepted, cash and transfer orders are created directly, while other payment types
 * go through the Braintree drop-in, a server payment call and then order creation with the payment
 * nonce. The fields storeShiftModel, dateOfOrder, dateOfOrderString and timeOfOrder carry state
 * between these asynchronous steps, so each step depends on the earlier one having filled its
 * field.
 */
package ch.solvirix.android.fragment.createOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import ch.solvirix.android.adapter.recycler.OrderPriceRecyclerAdapter;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.model.PaymentMethodModel;
import ch.solvirix.android.model.StoreShiftModel;
import ch.solvirix.android.model.StoreWorkDayModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.model.cart.CartProductModel;
import ch.solvirix.android.model.cart.CartTotalModel;
import ch.solvirix.android.view.AppInfoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.google.android.gms.wallet.Cart;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOrderSummaryFragment extends CreateOrderBaseFragment {
    /**
     * Passed to the activity's next and previous handlers so the activity can tell which step
     * raised the navigation.
     */
    public final static String FRAGMENT_NAME = "orderSummaryFragment";

    @BindView(R.id.orderPersonFullnamePizzalinkInfoLayout)
    AppInfoView orderPersonFullnamePizzalinkInfoLayout;
    @BindView(R.id.orderShippingMethodPizzalinkInfoLayout)
    AppInfoView orderShippingMethodPizzalinkInfoLayout;
    @BindView(R.id.orderShippingAddressPizzalinkInfoLayout)
    AppInfoView orderShippingAddressPizzalinkInfoLayout;
    @BindView(R.id.orderPaymentMethodPizzalinkInfoLayout)
    AppInfoView orderPaymentMethodPizzalinkInfoLayout;
    @BindView(R.id.orderNotePizzalinkInfoLayout)
    AppInfoView orderNotePizzalinkInfoLayout;
    @BindView(R.id.orderPriceRecyclerView)
    RecyclerView orderPriceRecyclerView;

    @BindString(R.string.something_went_wrong)
    String genericErrorText;
    @BindString(R.string.confirm_order)
    String confirmOrderText;
    @BindString(R.string.yes)
    String yesText;
    @BindString(R.string.no)
    String noText;
    @BindString(R.string.slice_pizza)
    String slicePizzaText;
    @BindString(R.string.delivery_time)
    String deliveryTimeText;
    @BindString(R.string.delivery_date)
    String deliveryDateText;
    @BindString(R.string.alert)
    String alertText;
    @BindString(R.string.restaurant_out_of_order)
    String restaurantOutOfOrderText;
    @BindString(R.string.restaurant_out_of_order_on_selected_date)
    String restaurantOutOfOrderOnSelectedDateText;
    @BindString(R.string.choose)
    String choosetext;
    @BindString(R.string.payment_canceled)
    String paymentCanceledText;
    @BindString(R.string.andorid_pay_not_found)
    String androidPayNotFoundText;
    @BindString(R.string.unknown_payment_method)
    String unknownPaymentMethodText;

    /**
     * Assigned in initViews and read by almost every other method, so initViews must run before
     * any network call or click handler uses it.
     */
    private CreateOrderActivity createOrderActivity;
    /**
     * Filled only after getDeliveryTimeOfStore succeeds; showTimePickerDialog reads it to find the
     * chosen weekday's shift, so the time picker can only be reached after that call.
     */
    private StoreShiftModel storeShiftModel;
    private OrderPriceRecyclerAdapter orderPriceRecyclerAdapter;

    /**
     * The adapter is built around this exact list instance, so updates must change its contents in
     * place rather than replace the reference.
     */
    private ArrayList<CartTotalModel> cartTotalList = new ArrayList<>();

    /**
     * Chosen delivery time as zero-padded "HH:mm", set by the time picker and sent to the server
     * and into the order note.
     */
    private String timeOfOrder;
    /**
     * Calendar of the picked delivery day; only its day of week is read, to select the shift whose
     * hours limit the time picker.
     */
    private Calendar dateOfOrder;
    /**
     * Picked delivery day as zero-padded day-month-year joined by dashes; combined with
     * timeOfOrder for the server check and the note.
     */
    private String dateOfOrderString;

    /**
     * Identifies the drop-in payment result in onActivityResult; the same constant must be used
     * when starting the activity.
     */
    private final int REQUEST_CODE_BRAINTREE_PAYMENT = 3784;

    public CreateOrderSummaryFragment() {
        // Required empty public constructor
    }

    public static CreateOrderSummaryFragment newInstance() {
        return new CreateOrderSummaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be bound before initViews writes to them, and initViews must run before the
        // cart request, since the response handler uses the adapter and activity that initViews
        // sets up.
        View view = inflater.inflate(R.layout.fragment_create_order_summary,
                container, false);
        ButterKnife.bind(this, view);

        initViews();

        getCartProductsWithCommission();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the drop-in payment request is handled; any other request code falls through with
        // no action.
        switch (requestCode) {
            case REQUEST_CODE_BRAINTREE_PAYMENT:
                if (resultCode == Activity.RESULT_OK) {
                    // On success the drop-in returns the tokenized payment method; its type is
                    // stored on the activity and its nonce is sent to the server before the order
                    // is created.
                    DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);

                    PaymentMethodType type = result.getPaymentMethodType();

                    createOrderActivity.setSelectedPaymentMethod(type);
                    createBraintreePayment(result);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, paymentCanceledText);
                } else {
                    // Any result code other than OK or CANCELED is treated as an error, whose
                    // message is read from the error extra the drop-in supplies.
                    Exception error = (Exception) data.getSerializableExtra(DropInActivity.EXTRA_ERROR);
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, error.getMessage());
                }
                break;
        }
    }

    @OnClick({R.id.nextTextView, R.id.previousTextView})
    protected void onClick(View v) {
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
        // Next starts the delivery-time check, which may lead to payment and order creation;
        // previous hands back to the activity with this step's name.
        switch (v.getId()) {
            case R.id.nextTextView:
                checkDeliveryTime();
                break;
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;
        }
    }

    private void initViews() {
        // The shared next button reads as an order confirmation on this last step.
        nextTextView.setText(confirmOrderText);

        createOrderActivity = (CreateOrderActivity) getActivity();

        orderPersonFullnamePizzalinkInfoLayout.setText(SessionHelper.getUser().getFullname());
        orderShippingMethodPizzalinkInfoLayout.setText(createOrderActivity.getSelectedShippingMethod().getTitle());
        orderShippingAddressPizzalinkInfoLayout.setText(createOrderActivity.getSelectedShippingAddress().getAddress());
        orderPaymentMethodPizzalinkInfoLayout.setText(createOrderActivity.getSelectedPaymentMethod().getTitle());

        // An empty note hides its row entirely instead of showing a blank entry.
        if (createOrderActivity.getOrderNote().isEmpty()) {
            orderNotePizzalinkInfoLayout.setVisibility(View.GONE);
        } else {
            orderNotePizzalinkInfoLayout.setVisibility(View.VISIBLE);
            orderNotePizzalinkInfoLayout.setText(createOrderActivity.getOrderNote());
        }

        orderPriceRecyclerAdapter = new OrderPriceRecyclerAdapter(cartTotalList);
        // Nested scrolling is turned off so the price list scrolls with the surrounding layout
        // rather than on its own.
        orderPriceRecyclerView.setLayoutManager(new LinearLayoutManager(BaseActivity.currentActivity));
        orderPriceRecyclerView.setNestedScrollingEnabled(false);
        orderPriceRecyclerView.setAdapter(orderPriceRecyclerAdapter);
    }

    private void checkDeliveryTime() {
        // Asks the server, for the selected store, whether delivery is possible right now; a true
        // success flag goes straight to payment, otherwise the store's shift hours are loaded so
        // the user can pick another time.
        Call<ResponseObject<Boolean>> call = ApiService.apiInterface.checkDeliveryTime(SessionHelper.getSelectedStore().getStoreName());

        call.enqueue(new Callback<ResponseObject<Boolean>>() {
            @Override
            public void onResponse(Call<ResponseObject<Boolean>> call, Response<ResponseObject<Boolean>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    boolean isDeliveryTimeValid = response.body().isSuccess();

                    if (isDeliveryTimeValid) {
                        redirectToPayment();
                    } else {
                        getDeliveryTimeOfStore();
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Boolean>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void getDeliveryTimeOfStore() {
        // Loads the store's weekly shifts, keeps them in storeShiftModel and then offers the user
        // the choice of a later date; a false success flag only shows a generic error.
        Call<ResponseObject<StoreShiftModel>> call = ApiService.apiInterface.getDeliveryTimeOfStore(SessionHelper.getSelectedStore().getStoreName());

        call.enqueue(new Callback<ResponseObject<StoreShiftModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<StoreShiftModel>> call, Response<ResponseObject<StoreShiftModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        storeShiftModel = response.body().getData();
                        showRestaurantOutOfOrderDialog(restaurantOutOfOrderText);
                    } else {
                        DialogHelper.showAlertDialog(BaseActivity.currentActivity, genericErrorText);
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<StoreShiftModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Sends the picked slot as one string, the dashed date, a space, then the "HH:mm" time; a
     * rejected slot reopens the out-of-order dialog so the user can pick again, reusing the shifts
     * already loaded.
     */
    private void checkDeliveryTimeWithDateAndTime() {
        DialogHelper.showLoadingDialog();
        String dateOfTime = dateOfOrderString + " " + timeOfOrder;

        Call<ResponseObject<Boolean>> call = ApiService.apiInterface.checkDeliveryTimeWithDateAndTime(SessionHelper.getSelectedStore().getStoreName(), dateOfTime);

        call.enqueue(new Callback<ResponseObject<Boolean>>() {
            @Override
            public void onResponse(Call<ResponseObject<Boolean>> call, Response<ResponseObject<Boolean>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        redirectToPayment();
                    } else {
                        showRestaurantOutOfOrderDialog(restaurantOutOfOrderOnSelectedDateText);
                    }
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Boolean>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * The positive button starts the date and time selection; the negative one only closes the
     * dialog, leaving the order unsent.
     */
    private void showRestaurantOutOfOrderDialog(String message) {
        DialogHelper.showTwoButtonsDialog(alertText, message, R.string.accept_campaign, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showDatePickerDialog();
                    }
                }, R.string.decline_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Limits choice to the range from today through seven days ahead, with today preselected.
     */
    private void showDatePickerDialog() {
        Calendar now = Calendar.getInstance();

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_YEAR, 7);

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                String yearText = String.valueOf(year);
                // The picker's month is zero-based like Calendar's, so one is added before
                // formatting; for example month index 2 and day 5 become "03" and "05".
                String monthText = String.valueOf(monthOfYear + 1);
                String dayText = String.valueOf(dayOfMonth);

                if (monthText.length() == 1) {
                    monthText = "0" + monthText;
                }

                if (dayText.length() == 1) {
                    dayText = "0" + dayText;
                }

                // A fresh Calendar is used and only year, month and day are set, so the
                // time-of-day fields still hold the current time; only the weekday is later read
                // from it.
                dateOfOrder = Calendar.getInstance();
                dateOfOrder.set(year, monthOfYear, dayOfMonth);
                dateOfOrderString = dayText + "-" + monthText + "-" + yearText;

                // The time picker is opened from the date callback so that dateOfOrder is always
                // set before the weekday lookup in showTimePickerDialog.
                showTimePickerDialog();
            }
        }, year, month, day);
        dpd.vibrate(false);
        dpd.setMinDate(now);
        dpd.setMaxDate(endDate);
        dpd.show(BaseActivity.currentActivity.getFragmentManager(), choosetext);
    }

    private void showTimePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Calendar numbers weekdays from SUNDAY to SATURDAY; each case picks the matching shift
        // from the loaded store shifts.
        int dayOfOrder = dateOfOrder.get(Calendar.DAY_OF_WEEK);
        StoreWorkDayModel storeWorkDayModel = new StoreWorkDayModel();

        switch (dayOfOrder) {
            case Calendar.SUNDAY:
                storeWorkDayModel = storeShiftModel.getSundayShift();
                break;
            case Calendar.MONDAY:
                storeWorkDayModel = storeShiftModel.getMondayShift();
                break;
            case Calendar.TUESDAY:
                storeWorkDayModel = storeShiftModel.getTuesdayShift();
                break;
            case Calendar.WEDNESDAY:
                storeWorkDayModel = storeShiftModel.getWednesdayShift();
                break;
            case Calendar.THURSDAY:
                storeWorkDayModel = storeShiftModel.getThursdayShift();
                break;
            case Calendar.FRIDAY:
                storeWorkDayModel = storeShiftModel.getFridayShift();
                break;
            case Calendar.SATURDAY:
                storeWorkDayModel = storeShiftModel.getSaturdayShift();
                break;
        }

        // Opens at the current hour and minute in 24-hour mode; the chosen values are zero-padded,
        // so 9 and 5 become "09:05", before the server check.
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                String hourText = String.valueOf(hourOfDay);
                String minuteText = String.valueOf(minute);

                if (hourText.length() == 1) {
                    hourText = "0" + hourText;
                }

                if (minuteText.length() == 1) {
                    minuteText = "0" + minuteText;
                }

                timeOfOrder = hourText + ":" + minuteText;
                checkDeliveryTimeWithDateAndTime();
            }
        }, hour, minute, true);

        // Only minutes returned by generateEnabledTimePoints can be selected, which keeps the
        // choice inside the shift and outside the break.
        tpd.setSelectableTimes(generateEnabledTimePoints(storeWorkDayModel));
        tpd.vibrate(false);
        tpd.show(BaseActivity.currentActivity.getFragmentManager(), choosetext);
    }

    private void redirectToPayment() {
        // The payment type decides the route: unknown stops with an alert, cash or transfer create
        // the order with no nonce, and every other type opens the Braintree drop-in, whose result
        // arrives in onActivityResult.
        if (createOrderActivity.getSelectedPaymentMethod().getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.UNKNOWN) {
            DialogHelper.hideLoadingDialog();
            DialogHelper.showAlertDialog(BaseActivity.currentActivity, unknownPaymentMethodText);

        } else if (createOrderActivity.getSelectedPaymentMethod().getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.CASH ||
                createOrderActivity.getSelectedPaymentMethod().getPaymentMethodType() == PaymentMethodModel.PaymentMethodType.TRANSFER) {

            createOrder(null);

        } else {
            DialogHelper.hideLoadingDialog();
            startBraintreePayment();
        }

    }

    private void createOrder(String paymentMethodNonce) {
        DialogHelper.showLoadingDialog();

        // Endpoint path is built as "/", the store name, the endpoint constant, then the customer
        // token.
        String url = "/" + SessionHelper.getSelectedStore().getStoreName() +
                ApiEndPoints.API_CREATE_ORDER + SessionHelper.getCustomerToken().getToken();

        Call<ResponseObject<Integer>> call = ApiService.apiInterface.createOrder(url, getCreateOrderParams(paymentMethodNonce));

        call.enqueue(new Callback<ResponseObject<Integer>>() {
            @Override
            public void onResponse(Call<ResponseObject<Integer>> call, Response<ResponseObject<Integer>> response) {
                DialogHelper.hideLoadingDialog();
                // On success the activity moves past this step; every other response is handed to
                // the shared error parser.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Integer>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private HashMap<String, Object> getCreateOrderParams(String paymentMethodNonce) {
        HashMap<String, Object> params = new HashMap<>();
        // Order fields come from the session user and the selections held by the activity; the
        // comment is the assembled note from createOrderNote.
        params.put("customer_id", SessionHelper.getUser().getId());
        params.put("shipping_method_title", createOrderActivity.getSelectedShippingMethod().getTitle());
        params.put("shipping_method_code", createOrderActivity.getSelectedShippingMethod().getCode());
        params.put("address_id", createOrderActivity.getSelectedShippingAddress().getId());
        params.put("payment_method_title", createOrderActivity.getSelectedPaymentMethod().getTitle());
        params.put("payment_method_code", createOrderActivity.getSelectedPaymentMethod().getCode());
        params.put("comment", createOrderNote());

        // Cash and transfer orders pass null, so the nonce key is sent only for card-style
        // payments that went through the drop-in.
        if (paymentMethodNonce != null) {
            params.put("payment_method_nonce", paymentMethodNonce);
        }

        // Campaign flags are added only when true; otherwise the keys are left out of the request.
        if (SessionHelper.isUserUsedPizzapassCampaign()) {
            params.put("is_pizza_pass_campaign", true);
        }

        if (SessionHelper.isUserUsedChampagneCampaign()) {
            params.put("is_champagne_campaign", true);
        }
        return params;
    }

    /**
     * Builds the HTML-style order comment: a slice answer line only when the cart holds pizza,
     * then the user's note, then the picked delivery date and time when both are set. With no
     * pizza, an empty note and no picked slot the builder holds just "<br/>", which is turned into
     * an empty string.
     */
    private String createOrderNote() {
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
        StringBuilder stringBuilder = new StringBuilder();
        if (isCartContainsAnyPizza()) {
            stringBuilder.append(slicePizzaText);
            stringBuilder.append(" : ");
            if (createOrderActivity.getSlicePizza()) {
                stringBuilder.append(yesText);
            } else {
                stringBuilder.append(noText);
            }
            stringBuilder.append("<br/>");
        }

        stringBuilder.append(createOrderActivity.getOrderNote()).append("<br/>");
        // The date and time are appended only after the user went through the pickers; they are
        // separated by a newline rather than a "<br/>".
        if (dateOfOrderString != null && !dateOfOrderString.isEmpty() && timeOfOrder != null && !timeOfOrder.isEmpty()) {
            stringBuilder.append(deliveryDateText).append(" ");
            stringBuilder.append(dateOfOrderString).append("\n");
            stringBuilder.append(deliveryTimeText).append(" ");
            stringBuilder.append(timeOfOrder);
        }

        if (stringBuilder.toString().equals("\n<br/>") || stringBuilder.toString().equals("<br/>")) {
            return "";
        } else {
            return stringBuilder.toString();
        }

    }

    /**
     * Returns true as soon as one cart product matches the pizza ID list read from shared
     * preferences, either by its product ID or by any of its category IDs; the labelled loop lets
     * the inner match end both loops at once.
     */
    private boolean isCartContainsAnyPizza() {
        boolean isPizzaExist = false;

        productLoop:
        for (CartProductModel cartProductModel : createOrderActivity.getCartInfo().getProducts()) {
            // Product and category IDs are strings parsed with Integer.valueOf, which throws
            // NumberFormatException for non-numeric values.
            if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(cartProductModel.getProductId()))) {
                isPizzaExist = true;
                break;
            }
            for (String categoryId : cartProductModel.getCategoryList()) {
                if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(categoryId))) {
                    isPizzaExist = true;
                    break productLoop;
                }
            }
        }
        return isPizzaExist;
    }

    /**
     * Fetches the cart without commission and stores it on the activity; unlike the commission
     * version it leaves the price list untouched.
     */
    private void getCartProducts() {
        DialogHelper.showLoadingDialog();

        String url = "/" + SessionHelper.getSelectedStore().getStoreName() +
                ApiEndPoints.API_GET_CART_PRODUCTS + SessionHelper.getCustomerToken().getToken();

        Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProducts(url);

        call.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // checkNull is run on the cart before it is stored, so later readers of the
                    // activity's cart see the object after that step.
                    response.body().getData().checkNull();
                    createOrderActivity.setCartInfo(response.body().getData());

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

    /**
     * Same cart endpoint, but the selected payment and shipping codes are passed so the returned
     * totals include any commission for that combination.
     */
    private void getCartProductsWithCommission() {
        DialogHelper.showLoadingDialog();

        String url = "/" + SessionHelper.getSelectedStore().getStoreName() +
                ApiEndPoints.API_GET_CART_PRODUCTS + SessionHelper.getCustomerToken().getToken();

        Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProductsForCommission(url, createOrderActivity.getSelectedPaymentMethod().getCode(), createOrderActivity.getSelectedShippingMethod().getCode());

        call.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    CartInfoModel cartInfo = response.body().getData();
                    cartInfo.checkNull();
                    createOrderActivity.setCartInfo(cartInfo);

                    // Clearing and refilling the list the adapter already holds, then notifying
                    // it, is how the price rows get refreshed.
                    cartTotalList.clear();
                    cartTotalList.addAll(cartInfo.getTotalsList());
                    orderPriceRecyclerAdapter.notifyDataSetChanged();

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

    private void startBraintreePayment() {
        // Builds the drop-in with a tokenization key and with Android Pay and Venmo turned off,
        // then starts it for a result matched by the request code.
        DropInRequest dropInRequest = new DropInRequest().tokenizationKey("YOUR_BRAINTREE_TOKENIZATION_KEY").disableAndroidPay().disableVenmo();
        Intent intent = dropInRequest.getIntent(BaseActivity.currentActivity);
        startActivityForResult(intent, REQUEST_CODE_BRAINTREE_PAYMENT);
    }

    private void createBraintreePayment(final DropInResult dropInResult) {
        DialogHelper.showLoadingDialog();

        String url = "/" + SessionHelper.getSelectedStore().getStoreName() +
                ApiEndPoints.API_CREATE_PAYMENT + SessionHelper.getCustomerToken().getToken();

        // Posts the nonce and amount to the store's payment endpoint; only when the response has
        // data and a success flag is the order created with the same nonce.
        Call<ResponseObject> call = ApiService.apiInterface.createPayment(url, getBraintreePaymentParams(dropInResult));

        call.enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null &&
                        response.body().isSuccess()) {
                    createOrder(dropInResult.getPaymentMethodNonce().getNonce());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private HashMap<String, Object> getBraintreePaymentParams(DropInResult result) {
        HashMap<String, Object> braintreeParams = new HashMap<>();
        braintreeParams.put("payment_method_nonce", result.getPaymentMethodNonce().getNonce());
        // The amount is the cart total text with its currency removed by PriceHelper, so the
        // charge matches the total shown in the summary.
        braintreeParams.put("amount", PriceHelper.removeCurrencyFromPrice(createOrderActivity.getCartInfo().getCartTotalModel().getText()));
        return braintreeParams;
    }

    private Cart getAndroidPayCart() {
        // Builds a Google Wallet cart in CHF whose total is the cart total text with its currency
        // removed.
        return Cart.newBuilder()
                .setCurrencyCode("CHF")
                .setTotalPrice(PriceHelper.removeCurrencyFromPrice(createOrderActivity.getCartInfo().getCartTotalModel().getText()))
                .build();
    }

    /**
     * Expects each shift time string to start as "HH:mm", reading hours from characters 0-1 and
     * minutes from 3-4. The result lists one Timepoint per minute from shift start up to, but not
     * including, break start, then from break end up to, but not including, shift end. For example
     * a shift from 11:00 to 22:00 with a break from 14:00 to 17:00 yields 11:00 through 13:59 and
     * 17:00 through 21:59.
     */
    private Timepoint[] generateEnabledTimePoints(StoreWorkDayModel storeWorkDayModel) {

        int startHour = Integer.valueOf(storeWorkDayModel.getShiftStartTime().substring(0, 2));
        int startMinute = Integer.valueOf(storeWorkDayModel.getShiftStartTime().substring(3, 5));

        int endHour = Integer.valueOf(storeWorkDayModel.getShiftEndTime().substring(0, 2));
        int endMinute = Integer.valueOf(storeWorkDayModel.getShiftEndTime().substring(3, 5));

        int breakStartHour = Integer.valueOf(storeWorkDayModel.getBreakStartTime().substring(0, 2));
        int breakStartMinute = Integer.valueOf(storeWorkDayModel.getBreakStartTime().substring(3, 5));

        int breakEndHour = Integer.valueOf(storeWorkDayModel.getBreakEndTime().substring(0, 2));
        int breakEndMinute = Integer.valueOf(storeWorkDayModel.getBreakEndTime().substring(3, 5));

        List<Timepoint> times = new ArrayList<>();

        // Every minute from shift start until the break begins
        while (startHour <= breakStartHour) {
            times.add(new Timepoint(startHour, startMinute));
            startMinute = startMinute + 1;
            if (startMinute == 60) {
                startHour = startHour + 1;
                startMinute = 0;
            }

            // The loop stops when the running minute reaches break start, so the break's first
            // minute is never added.
            if (startHour == breakStartHour && startMinute == breakStartMinute) {
                break;
            }
        }

        // A break end whose minute field is 59 is moved to the next full hour, so a break ending
        // at "14:59" makes selection resume at 15:00.
        if (breakEndMinute == 59) {
            breakEndHour = breakEndHour + 1;
            breakEndMinute = 0;
        }

        // Every minute from break end until shift end
        while (breakEndHour <= endHour) {
            times.add(new Timepoint(breakEndHour, breakEndMinute));
            breakEndMinute = breakEndMinute + 1;
            if (breakEndMinute == 60) {
                breakEndHour = breakEndHour + 1;
                breakEndMinute = 0;
            }

            // Stops when the running minute reaches shift end, leaving the end minute itself
            // unselectable.
            if (breakEndHour == endHour && breakEndMinute == endMinute) {
                break;
            }
        }

        // Converted to an array because the time picker's setSelectableTimes takes an array of
        // Timepoint.
        return times.toArray(new Timepoint[times.size()]);
    }

    private void startTwintPayment() {
    }

}
