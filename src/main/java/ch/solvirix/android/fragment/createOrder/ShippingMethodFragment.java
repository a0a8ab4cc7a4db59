/*
 * Fetches the store's shipping methods when the view is created and shows them in a single-choice
 * list. The chosen entry is kept in selectedShippingMethod. The list object is shared with the
 * adapter, so a response is copied into it in place before the adapter is notified. If the host
 * already holds a method from an earlier visit, the entry with the same code is preselected;
 * otherwise the first one is. Next hands the choice to CreateOrderActivity and advances; with no
 * choice it shows an alert.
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
import ch.solvirix.android.adapter.recycler.ShippingMethodsRecyclerAdapter;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.ShippingMethodModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First checkout step: the customer picks one of the store's shipping methods. Same
 * CreateOrderActivity host requirement as the payment step.
 */
public class ShippingMethodFragment extends CreateOrderBaseFragment {
    public static final String FRAGMENT_NAME = "shippingMethodFragment";

    @BindView(R.id.shippingMethodsRecyclerView)
    RecyclerView shippingMethodsRecyclerView;

    /**
     * The same instance is handed to the adapter; it is never reassigned, only cleared and
     * refilled.
     */
    private ArrayList<ShippingMethodModel> shippingMethodList = new ArrayList<>();
    private ShippingMethodsRecyclerAdapter shippingMethodsRecyclerAdapter;
    /**
     * Null until the list loads with a match or the user taps a row; Next checks it before moving
     * on.
     */
    private ShippingMethodModel selectedShippingMethod;

    @BindString(R.string.alert_choose_shipping_method)
    String chooseShippingMethodText;

    public static ShippingMethodFragment newInstance() {
        return new ShippingMethodFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipping_method, container,
                false);
        ButterKnife.bind(this, view);

        // The adapter must exist before the request starts, because the response path notifies it.
        initRecyclerView();
        getShippingMethods();

        return view;
    }

    @OnClick({R.id.nextTextView, R.id.previousTextView})
    protected void onClick(View view) {
        // The cast only works when the host is CreateOrderActivity.
        CreateOrderActivity createOrderActivity = ((CreateOrderActivity) getActivity());

        switch (view.getId()) {
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;

            case R.id.nextTextView:
                if (selectedShippingMethod != null) {
                    // The choice is stored on the activity before advancing; a later visit to this
                    // step reads it back to preselect the same code.
                    createOrderActivity.setSelectedShippingMethod(selectedShippingMethod);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                } else {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, chooseShippingMethodText);
                }
                break;
        }
    }

    private void getShippingMethods() {
        DialogHelper.showLoadingDialog();
        String storeName = SessionHelper.getSelectedStore().getStoreName();

        Call<ResponseArray<ShippingMethodModel>> call = ApiService.apiInterface.getShippingMethods(storeName, SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseArray<ShippingMethodModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<ShippingMethodModel>> call, Response<ResponseArray<ShippingMethodModel>> response) {
                DialogHelper.hideLoadingDialog();

                // Same acceptance rule as the other calls: HTTP success, non-null data and the
                // body's success flag.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyAdapter(response.body().getData());

                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<ShippingMethodModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Replaces the list in place, then restores the earlier choice (by code) or selects index 0.
     */
    private void fillAndNotifyAdapter(ArrayList<ShippingMethodModel> shippingMethodList) {
        // Refilling the field instead of replacing it keeps the adapter's reference to the list
        // valid.
        this.shippingMethodList.clear();
        this.shippingMethodList.addAll(shippingMethodList);

        // On an empty response nothing is marked, selectedShippingMethod keeps its earlier value
        // and the adapter is only notified.
        if (this.shippingMethodList.size() != 0) {
            CreateOrderActivity createOrderActivity = ((CreateOrderActivity) getActivity());
            // Null once the screen was left before the answer came; nothing is shown then.
            if (createOrderActivity == null) {
                return;
            }

            // With an earlier choice, the loop marks the first entry whose code equals it and
            // stops. If no entry matches, nothing is marked and selectedShippingMethod is
            // unchanged.
            if (createOrderActivity.getSelectedShippingMethod() != null) {
                for (ShippingMethodModel shippingMethodModel : this.shippingMethodList) {
                    if (shippingMethodModel.getCode().equals(createOrderActivity.getSelectedShippingMethod().getCode())) {
                        shippingMethodModel.setSelected(true);
                        selectedShippingMethod = shippingMethodModel;
                        break;
                    }
                }

            } else {
                // First visit: index 0 is preselected, so Next works without any tap.
                this.shippingMethodList.get(0).setSelected(true);
                selectedShippingMethod = this.shippingMethodList.get(0);
            }
        }

        shippingMethodsRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {

        // Single selection; the position is used directly as an index into shippingMethodList.
        shippingMethodsRecyclerAdapter = new ShippingMethodsRecyclerAdapter(shippingMethodList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing every flag first keeps at most one row marked.
                for (ShippingMethodModel shippingMethodModel : shippingMethodList) {
                    shippingMethodModel.setSelected(false);
                }

                // Tapping the third row gives position 2, which marks shippingMethodList.get(2)
                // and makes it the selection.
                shippingMethodList.get(position).setSelected(true);
                selectedShippingMethod = shippingMethodList.get(position);

                shippingMethodsRecyclerAdapter.notifyDataSetChanged();
            }
        });

        // A LinearLayoutManager with no orientation given lays the rows out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        shippingMethodsRecyclerView.setLayoutManager(layoutManager);
        shippingMethodsRecyclerView.setAdapter(shippingMethodsRecyclerAdapter);
    }
}
