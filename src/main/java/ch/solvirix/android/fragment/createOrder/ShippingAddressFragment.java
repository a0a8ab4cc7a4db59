/*
 * Shows the shipping-address step of order creation and passes the chosen address to the hosting
 * CreateOrderActivity. It loads the customer's addresses into a single-choice list and selects
 * either the address the activity already holds or the first one. An add-address screen can be
 * opened for a result; a returned id triggers a reload that moves that address to the top. Next
 * stores the selection and advances, or shows an alert when nothing is selected.
 */
package ch.solvirix.android.fragment.createOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.AddAddressActivity;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.activity.CreateOrderActivity;
import ch.solvirix.android.adapter.recycler.ShippingAddressesRecyclerAdapter;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.AddressModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingAddressFragment extends CreateOrderBaseFragment {
    /**
     * Identifies this step to the activity's onNextClicked and onPreviousClicked.
     */
    public static final String FRAGMENT_NAME = "shippingAddressMethod";

    @BindView(R.id.shippingAddressesRecyclerView)
    RecyclerView shippingAddressesRecyclerView;

    @BindView(R.id.addNewAddressButton)
    Button addNewAddressButton;

    /**
     * The adapter is built on this exact instance, so reloads clear and refill it in place.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private ShippingAddressesRecyclerAdapter shippingAddressesRecyclerAdapter;
    private AddressModel selectedAddress;

    @BindString(R.string.alert_choose_shipping_address)
    String chooseShippingAddressText;

    /**
     * Matched in onActivityResult so that only the add-address screen's result triggers a reload.
     */
    private int REQUEST_CODE_ADD_NEW_ADDRESS = 2350;

    /**
     * Empty means no address was added from this screen. Once it is set by a result it is never
     * cleared, so every later reload also moves that address to the front.
     */
    private String newAddressId = "";
    private boolean needToSortAddresses;

    public static ShippingAddressFragment newInstance() {
        return new ShippingAddressFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipping_address, container,
                false);
        ButterKnife.bind(this, view);

        initViews();
        getCustomerShippingAddresses();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or unrelated result is ignored and the list stays as it is.
        if (requestCode == REQUEST_CODE_ADD_NEW_ADDRESS && resultCode == Activity.RESULT_OK) {
            // Read from the result extras under "newAddressId", then used by sortAddresses during
            // the reload that follows.
            newAddressId = data.getStringExtra("newAddressId");
            getCustomerShippingAddresses();
        }
    }

    @OnClick({R.id.addNewAddressButton, R.id.nextTextView, R.id.previousTextView})
    protected void onClick(View view) {
        CreateOrderActivity createOrderActivity = ((CreateOrderActivity) getActivity());

        switch (view.getId()) {
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;

            case R.id.nextTextView:
                if (selectedAddress != null) {
                    createOrderActivity.setSelectedShippingAddress(selectedAddress);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                } else {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, chooseShippingAddressText);
                }
                break;

            case R.id.addNewAddressButton:
                Intent intent = new Intent(BaseActivity.currentActivity, AddAddressActivity.class);
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_ADD_NEW_ADDRESS);
                break;
        }
    }

    private void initViews() {
        initRecyclerView();
    }

    private void getCustomerShippingAddresses() {
        DialogHelper.showLoadingDialog();
        String storeName = SessionHelper.getSelectedStore().getStoreName();

        Call<ResponseArray<AddressModel>> call = ApiService.apiInterface.getCustomerAddresses(storeName, SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseArray<AddressModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<AddressModel>> call, Response<ResponseArray<AddressModel>> response) {
                DialogHelper.hideLoadingDialog();

                // Needs HTTP success, non-null data and the body's success flag together;
                // otherwise the shared parser handles the error and the list is left unchanged.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyAdapter(response.body().getData());

                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<AddressModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyAdapter(ArrayList<AddressModel> addressList) {
        AddressModel.checkNull(addressList);
        // Each reload replaces the whole list with fresh objects from the server, so selection
        // flags are rebuilt below.
        this.addressList.clear();
        this.addressList.addAll(addressList);

        if (this.addressList.size() != 0) {

            // Sorting comes before selection, so when the activity holds no address, the new
            // address, now first, becomes the preselected one.
            if (!newAddressId.isEmpty()) {
                sortAddresses();
            }

            CreateOrderActivity createOrderActivity = ((CreateOrderActivity) getActivity());
            // Null once the screen was left before the answer came; nothing is shown then.
            if (createOrderActivity == null) {
                return;
            }

            // When the activity already holds an address, that one is reselected by id even if a
            // new address was just added. If its id is no longer in the list, nothing is flagged
            // and selectedAddress keeps its earlier object.
            if (createOrderActivity.getSelectedShippingAddress() != null) {
                for (AddressModel addressModel : addressList) {
                    if (addressModel.getId().equals(createOrderActivity.getSelectedShippingAddress().getId())) {
                        addressModel.setSelected(true);
                        selectedAddress = addressModel;
                        break;
                    }
                }

            } else {
                this.addressList.get(0).setSelected(true);
                selectedAddress = this.addressList.get(0);
            }
        }

        shippingAddressesRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {

        shippingAddressesRecyclerAdapter = new ShippingAddressesRecyclerAdapter(addressList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every flag first, so only the tapped address stays marked.
                for (AddressModel addressModel : addressList) {
                    addressModel.setSelected(false);
                }

                addressList.get(position).setSelected(true);
                selectedAddress = addressList.get(position);

                shippingAddressesRecyclerAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        shippingAddressesRecyclerView.setLayoutManager(layoutManager);
        shippingAddressesRecyclerView.setAdapter(shippingAddressesRecyclerAdapter);
    }

    /**
     * Moves the address whose id equals newAddressId to the front and keeps the others in order.
     * For example, ids [a, b, c] with new id c become [c, a, b]. If the id is absent, the order is
     * unchanged.
     */
    private void sortAddresses() {
        ArrayList<AddressModel> addresses = new ArrayList<>();

        // Takes only the first match. A second entry with the same id would be left out by both
        // loops and disappear from the list.
        for (AddressModel addressModel : addressList) {
            if (addressModel.getId().equals(newAddressId)) {
                addresses.add(addressModel);
                break;
            }
        }

        for (AddressModel addressModel : addressList) {
            if (!addressModel.getId().equals(newAddressId)) {
                addresses.add(addressModel);
            }
        }

        // Rewrites the shared list in place so the adapter keeps the same instance.
        addressList.clear();
        addressList.addAll(addresses);
    }


}
