/*
 * Loads the selected store's city list as soon as the screen opens, lets the user pick a city from
 * it in a list dialog, and posts street, postcode and city to the store's add-address route
 * together with the customer token. A click on the city dropdown opens the picker. A click on the
 * add button hides the keyboard, checks that all three values are present and only then sends. The
 * loaded city list and the picked city are shared by the load callback, the picker and the request
 * builder, so an address can be sent only after a city has been picked from a loaded list. A
 * loading dialog covers each request and is hidden in both callbacks.
 */
package ch.solvirix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.ViewHelper;
import ch.solvirix.android.model.AddNewAddressResponseModel;
import ch.solvirix.android.model.CityModel;
import ch.solvirix.android.view.AppDropdownView;
import ch.solvirix.android.view.AppEditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an address for the logged-in customer. On success it returns RESULT_OK with the new
 * address id as the "newAddressId" extra.
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.address1PizzalinkEditText)   AppEditText address1AppEditText;
    @BindView(R.id.postcodePizzalinkEditText)   AppEditText postcodeAppEditText;
    @BindView(R.id.cityPizzalinkDropdown)       AppDropdownView cityPizzalinkDropdown;
    @BindView(R.id.addAddressButton)            Button addAddressButton;

    @BindString(R.string.alert_fill_all_fields) String fillAllFieldsText;

    /**
     * Filled only by a successful city-list response. If the load fails it stays empty, and the
     * picker then shows no rows.
     */
    private ArrayList<CityModel> cityList = new ArrayList<>();
    /**
     * Null until a row is picked in the city dialog. checkFields refuses to send while it is null,
     * which keeps getAddAddressParams from reading a city off null.
     */
    private CityModel selectedCityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        // Binding must follow setContentView, because it looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);

        // The request starts at once. Opening the picker before the answer arrives shows an empty
        // list.
        getCityList();
    }

    @OnClick({R.id.cityPizzalinkDropdown, R.id.addAddressButton})
    protected void onClick(View view) {
        // Both views share this handler and are told apart by id. Any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.cityPizzalinkDropdown:
                showCityDialog();
                break;

            case R.id.addAddressButton:
                ViewHelper.hideKeyboard();

                if (checkFields()) {
                    addNewAddress();
                }
                break;
        }
    }

    private boolean checkFields() {
        // If any one of the three values is missing, the same fill-all-fields alert is shown. What
        // counts as empty is decided by the field's own isEmpty.
        if (address1AppEditText.isEmpty() || postcodeAppEditText.isEmpty() || selectedCityModel == null) {
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
            return false;
        } else {
            return true;
        }
    }

    private void getCityList() {
        DialogHelper.showLoadingDialog();

        // The store name from the session selects which store's cities are fetched.
        ApiService.apiInterface.getCityList(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseArray<CityModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CityModel>> call, Response<ResponseArray<CityModel>> response) {
                DialogHelper.hideLoadingDialog();

                // Data is copied only when the HTTP call succeeded, a data list came back and the
                // body marks success. Every other answer goes to the shared error parser and
                // leaves the current list untouched.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // CityModel's null check runs on the received list before it is kept.
                    CityModel.checkNull(response.body().getData());

                    // Clearing first makes a repeated load replace the list instead of appending
                    // duplicate cities.
                    cityList.clear();
                    cityList.addAll(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<CityModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                // With no response at all there is nothing to parse, so the generic failed dialog
                // is shown instead.
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void addNewAddress() {
        DialogHelper.showLoadingDialog();

        // The route is built as a slash, the store name, the endpoint constant and the customer
        // token. For a store named "demo" it starts with "/demo", then the endpoint, then the
        // token.
        String url = "/" + SessionHelper.getSelectedStore().getStoreName() +
                ApiEndPoints.API_ADD_NEW_ADDRESS + SessionHelper.getCustomerToken().getToken();

        ApiService.apiInterface.addNewAddress(url, getAddAddressParams()).enqueue(new Callback<ResponseObject<AddNewAddressResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AddNewAddressResponseModel>> call, Response<ResponseObject<AddNewAddressResponseModel>> response) {
                DialogHelper.hideLoadingDialog();

                // Only on success is the new id handed back and the screen closed. On any other
                // answer it stays open so the user can try again.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("newAddressId", response.body().getData().getAddressId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AddNewAddressResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private HashMap<String, Object> getAddAddressParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Keys are the form names the route reads. The city goes as its name text, not as a model.
        params.put("address_1", address1AppEditText.getText());
        params.put("city", selectedCityModel.getCity());
        params.put("postcode", postcodeAppEditText.getText());
        return params;
    }

    private void showCityDialog() {
        ArrayList<String> nameList = new ArrayList<>();

        for (CityModel cityModel : cityList) {
            nameList.add(cityModel.getCity());
        }

        // nameList is built in cityList order, so the position maps straight back.
        DialogHelper.showListDialog(nameList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Picking a row replaces any earlier pick and shows its name on the dropdown.
                selectedCityModel = cityList.get(position);
                cityPizzalinkDropdown.setText(selectedCityModel.getCity());
            }
        });
    }
}
