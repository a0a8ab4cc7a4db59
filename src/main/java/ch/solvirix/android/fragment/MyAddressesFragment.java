/*
 * Lists the customer's addresses for the selected store and keeps that list current. It loads them
 * when the view is created, again after AddAddressActivity returns RESULT_OK, and again after a
 * confirmed delete succeeds. A tap reported by the adapter opens a two-button dialog: one button
 * deletes that row's address and the other only closes the dialog. Every request uses the loading
 * dialog and the same success test. The store name and customer token for each request come from
 * SessionHelper.
 */
package ch.solvirix.android.fragment;

import android.app.Activity;
import android.content.Intent;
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
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.AddAddressActivity;
import ch.solvirix.android.adapter.recycler.MyAddressesRecyclerAdapter;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.AddressModel;
import ch.solvirix.android.model.DeleteAddressResponseModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static ch.solvirix.android.activity.BaseActivity.currentActivity;
import static ch.solvirix.android.api.ApiErrorUtils.parseError;
import static ch.solvirix.android.api.ApiService.apiInterface;
import static ch.solvirix.android.helper.DialogHelper.hideLoadingDialog;
import static ch.solvirix.android.helper.DialogHelper.showFailedDialog;
import static ch.solvirix.android.helper.DialogHelper.showLoadingDialog;
import static ch.solvirix.android.helper.DialogHelper.showTwoButtonsDialog;

/**
 * The customer's addresses: delete one after a confirm, or add one through AddAddressActivity.
 */
public class MyAddressesFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "myAddressesFragment";

    @BindView(R.id.myAddressesRecyclerView)
    RecyclerView myAddressesRecyclerView;

    @BindString(R.string.profile_my_addresses)
    String fragmentTitle;
    @BindString(R.string.alert_delete_address)
    String deleteAddressAlertText;

    /**
     * Holds the shown rows in order, so an adapter position indexes straight into it. It is
     * cleared and refilled on each load.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private MyAddressesRecyclerAdapter myAddressesRecyclerAdapter;
    /**
     * Request code that the add screen's result is matched against.
     */
    private int REQUEST_CODE_ADD_NEW_ADDRESS = 2350;

    public static MyAddressesFragment newInstance() {
        return new MyAddressesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_addresses, container, false);
        ButterKnife.bind(this, view);
        setPizzalinkToolbarFields(true, fragmentTitle);
        initRecyclerView();
        // Runs each time the view is created, so returning to this screen refetches the list.
        getCustomerAddresses();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads the list. Cancelling the add screen leaves it as it is.
        if (requestCode == REQUEST_CODE_ADD_NEW_ADDRESS && resultCode == Activity.RESULT_OK) {
            getCustomerAddresses();
        }
    }

    @OnClick(R.id.addAddressButton)
    protected void onClick() {
        // Started for a result, so a saved address triggers the reload in onActivityResult.
        startActivityForResult(new Intent(currentActivity, AddAddressActivity.class), REQUEST_CODE_ADD_NEW_ADDRESS);
    }

    /**
     * The adapter reports only delete icon clicks.
     */
    private void initRecyclerView() {
        myAddressesRecyclerAdapter = new MyAddressesRecyclerAdapter(addressList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The position is captured at tap time. It becomes an address id only when the
                // user confirms.
                showTwoButtonsDialog(currentActivity, deleteAddressAlertText, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The confirm dialog is closed before the delete request opens its own
                        // loading dialog.
                        dialog.dismiss();
                        deleteAddress(addressList.get(position).getId());
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
            }
        });
        myAddressesRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        myAddressesRecyclerView.setAdapter(myAddressesRecyclerAdapter);
    }

    private void getCustomerAddresses() {
        showLoadingDialog();
        // Sends the selected store's name and the customer's token. The answer must be HTTP
        // success with non-null data and the success flag set.
        apiInterface.getCustomerAddresses(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseArray<AddressModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseArray<AddressModel>> call, @NonNull Response<ResponseArray<AddressModel>> response) {
                hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The received addresses pass through AddressModel.checkNull before they are
                    // copied into the shown list.
                    AddressModel.checkNull(response.body().getData());
                    addressList.clear();
                    addressList.addAll(response.body().getData());
                    myAddressesRecyclerAdapter.notifyDataSetChanged();
                } else {
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseArray<AddressModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    /**
     * The path is built by hand. Store S, delete endpoint E and token T give "/S" + E + T, and the
     * address id is passed as a separate argument.
     */
    private void deleteAddress(String addressId) {
        showLoadingDialog();
        apiInterface.deleteAddress("/" + SessionHelper.getSelectedStore().getStoreName()
                + ApiEndPoints.API_DELETE_ADDRESS
                + SessionHelper.getCustomerToken().getToken(), addressId).enqueue(new Callback<ResponseObject<DeleteAddressResponseModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<DeleteAddressResponseModel>> call, @NonNull Response<ResponseObject<DeleteAddressResponseModel>> response) {
                hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // Success reloads the whole list from the server instead of removing the row
                    // locally.
                    getCustomerAddresses();
                } else {
                    // A failed or unsuccessful answer leaves the list as it was and goes to
                    // parseError.
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<DeleteAddressResponseModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                // Network and conversion failures show the generic failure dialog.
                showFailedDialog();
            }
        });
    }
}
