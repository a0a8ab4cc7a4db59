/*
 * Loads the customer's orders for the selected store when the view is created and shows them in a
 * list. The adapter reports two kinds of tap, told apart by the view's id. The repeat text sends
 * the order id to the repeat endpoint, and any other view fetches that order's products into a
 * list dialog. A successful repeat makes the activity refresh its cart count and then shows a
 * confirmation. Each request shows the loading dialog and hides it in both callbacks.
 */
package ch.solvirix.android.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.adapter.recycler.OrderHistoryRecyclerAdapter;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.history.OrderHistoryModel;
import ch.solvirix.android.model.history.OrderHistoryProductModel;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static ch.solvirix.android.activity.BaseActivity.currentActivity;
import static ch.solvirix.android.api.ApiErrorUtils.parseError;
import static ch.solvirix.android.api.ApiService.apiInterface;
import static ch.solvirix.android.helper.DialogHelper.hideLoadingDialog;
import static ch.solvirix.android.helper.DialogHelper.showAlertDialog;
import static ch.solvirix.android.helper.DialogHelper.showFailedDialog;
import static ch.solvirix.android.helper.DialogHelper.showListDialog;
import static ch.solvirix.android.helper.DialogHelper.showLoadingDialog;

/**
 * The customer's orders: a row shows that order's products, "repeat" puts them in the cart again.
 */
public class OrderHistoryFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "orderHistoryFragment";

    @BindView(R.id.orderHistoryRecyclerView)
    RecyclerView orderHistoryRecyclerView;

    @BindString(R.string.profile_order_history)
    String fragmentTitle;
    @BindString(R.string.order_repeated)
    String orderRepeatedText;

    /**
     * Holds the shown orders in order, so adapter positions index straight into it. It is cleared
     * and refilled on each load.
     */
    private ArrayList<OrderHistoryModel> orderHistoryList = new ArrayList<>();
    private OrderHistoryRecyclerAdapter orderHistoryRecyclerAdapter;

    public static OrderHistoryFragment newInstance() {
        return new OrderHistoryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        ButterKnife.bind(this, view);
        setPizzalinkToolbarFields(true, fragmentTitle);
        initRecyclerView();
        getOrderHistory();
        return view;
    }

    /**
     * The adapter reports the repeat text view for a repeat tap and the row view for a row tap.
     */
    private void initRecyclerView() {
        orderHistoryRecyclerAdapter = new OrderHistoryRecyclerAdapter(orderHistoryList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any view id other than the repeat text counts as a row tap and opens the product
                // list.
                if (view.getId() == R.id.repeatOrderTextView) {
                    // Both branches look up the order id by position at the moment of the tap.
                    repeatOrder(orderHistoryList.get(position).getId());
                } else {
                    getOrderProductList(orderHistoryList.get(position).getId());
                }
            }
        });
        orderHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        orderHistoryRecyclerView.setAdapter(orderHistoryRecyclerAdapter);
    }

    private void getOrderHistory() {
        showLoadingDialog();
        apiInterface.getOrderHistory(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseArray<OrderHistoryModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseArray<OrderHistoryModel>> call, @NonNull Response<ResponseArray<OrderHistoryModel>> response) {
                hideLoadingDialog();
                // A load is accepted only with HTTP success, non-null data and the success flag
                // set. Otherwise the previous rows stay.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    orderHistoryList.clear();
                    orderHistoryList.addAll(response.body().getData());
                    orderHistoryRecyclerAdapter.notifyDataSetChanged();
                } else {
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseArray<OrderHistoryModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    /**
     * Shows the order's products as "quantity x name" lines.
     */
    private void getOrderProductList(String orderId) {
        showLoadingDialog();
        // The path is built as "/" + store name + product list endpoint + token, and the order id
        // is passed as a separate argument.
        apiInterface.getOrderProductList("/" + SessionHelper.getSelectedStore().getStoreName()
                + ApiEndPoints.API_GET_ORDER_PRODUCT_LIST
                + SessionHelper.getCustomerToken().getToken(), orderId).enqueue(new Callback<ResponseArray<OrderHistoryProductModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseArray<OrderHistoryProductModel>> call, @NonNull Response<ResponseArray<OrderHistoryProductModel>> response) {
                hideLoadingDialog();
                // Same success test as the order load. Nothing is shown unless it passes.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    ArrayList<String> products = new ArrayList<>();
                    for (OrderHistoryProductModel orderHistoryProductModel : response.body().getData()) {
                        // For example, quantity 2 and name "Margherita" give the line "2 x
                        // Margherita".
                        products.add(orderHistoryProductModel.getQuantity() + " x " + orderHistoryProductModel.getName());
                    }
                    // The lines are display-only, because the selection callback does nothing.
                    showListDialog(products, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        }
                    });
                } else {
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseArray<OrderHistoryProductModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    /**
     * The server puts the order's products in the cart; the badge and total are then reloaded.
     */
    private void repeatOrder(String orderId) {
        // The order id goes in as the "order_id" entry of the parameter map, while store and token
        // go in the path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        showLoadingDialog();
        apiInterface.repeatOrder("/" + SessionHelper.getSelectedStore().getStoreName()
                + ApiEndPoints.API_REPEAT_ORDER
                + SessionHelper.getCustomerToken().getToken(), params).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject> call, @NonNull Response<ResponseObject> response) {
                hideLoadingDialog();
                // Unlike the other calls here, this one needs no data in the answer. HTTP success
                // plus the success flag is enough.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Null once the screen was left before the answer came; nothing is shown then.
                    if (getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).setCartItemCount();
                    showAlertDialog(currentActivity, orderRepeatedText);
                } else {
                    // An unsuccessful answer changes nothing locally and goes to parseError.
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject> call, @NonNull Throwable t) {
                hideLoadingDialog();
                // Network and conversion failures show the generic failure dialog.
                showFailedDialog();
            }
        });
    }
}
