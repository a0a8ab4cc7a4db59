/*
 * Runs a customer sign-up screen for the selected store: on creation it loads the city and country
 * lists, lets the user pick a city, country and zone from list dialogs, validates the eight text
 * fields and posts the registration. The city and country requests run in parallel and share one
 * loading dialog through activeRequestCount. Each of those requests raises the count, and each
 * callback lowers it, so the dialog hides only when both have returned. Zones are fetched for the
 * chosen country on each tap of the zone dropdown and are shown at once. A successful registration
 * stores the user, its token and a logged-in flag, then opens the main screen.
 */
package ch.solvirix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.helper.ViewHelper;
import ch.solvirix.android.model.CityModel;
import ch.solvirix.android.model.CountryModel;
import ch.solvirix.android.model.CustomerTokenModel;
import ch.solvirix.android.model.UserModel;
import ch.solvirix.android.model.ZoneModel;
import ch.solvirix.android.view.AppDropdownView;
import ch.solvirix.android.view.AppEditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.cityPizzalinkDropdown)       AppDropdownView cityPizzalinkDropdown;
    @BindView(R.id.countryPizzalinkDropdown)    AppDropdownView countryPizzalinkDropdown;
    @BindView(R.id.zonePizzalinkDropdown)       AppDropdownView zonePizzalinkDropdown;
    @BindView(R.id.registerButton)              Button registerButton;

    /**
     * Order matters, because the other methods read these by index: 0 first name, 1 last name, 2
     * telephone, 3 email, 4 password, 5 repeated password, 6 address, 7 postcode.
     */
    @BindViews({R.id.firstnamePizzalinkEditText, R.id.lasstnamePizzalinkEditText, R.id.telephonePizzalinkEditText,
            R.id.emailPizzalinkEditText, R.id.passwordPizzalinkEditText, R.id.passwordAgainPizzalinkEditText,
            R.id.address1PizzalinkEditText, R.id.postcodePizzalinkEditText}) List<AppEditText> appEditTextList;

    @BindString(R.string.alert_fill_all_fields)         String fillAllFieldsText;
    @BindString(R.string.alert_invalid_email)           String validEmailText;
    @BindString(R.string.alert_invalid_post_code)       String invalidPostcodeText;
    @BindString(R.string.alert_passwords_not_matched)   String passwordsNotMatchedText;
    @BindString(R.string.alert_select_country_first)    String selectCountryFirstText;

    /**
     * Each list is cleared and refilled by its request's success callback, so a dialog position
     * always indexes the current contents.
     */
    private ArrayList<CityModel> cityList = new ArrayList<>();
    private ArrayList<CountryModel> countryList = new ArrayList<>();
    private ArrayList<ZoneModel> zoneList = new ArrayList<>();

    /**
     * These are set only by the matching list dialog. The city must be set before checkFields
     * passes, while country and zone may stay null.
     */
    private CityModel selectedCityModel;
    private CountryModel selectedCountryModel;
    private ZoneModel selectedZoneModel;

    /**
     * Counts the city and country requests in flight. The loading dialog is shown when the count
     * is 0 before a request starts, and hidden when a callback brings it back to 0.
     */
    private int activeRequestCount = 0;
    private ReentrantLock lock = new ReentrantLock();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);

        // With both calls the count goes 0 to 1 to 2 and only the first call shows the dialog. The
        // first reply takes it to 1 and the dialog stays; the second takes it to 0 and hides it.
        getCityList();
        getCountryList();
    }

    /**
     * One handler serves the three dropdowns and the register button; the text fields are not
     * wired here.
     */
    @OnClick({R.id.cityPizzalinkDropdown, R.id.countryPizzalinkDropdown, R.id.zonePizzalinkDropdown, R.id.registerButton})
    protected void onClick(View view) {
        switch (view.getId()){
            case R.id.countryPizzalinkDropdown:
                showCountryDialog();
            break;

            case R.id.zonePizzalinkDropdown:
                // Zones are requested by country id, so without a country only an alert appears.
                if (selectedCountryModel != null) {
                    getZoneList();
                } else {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, selectCountryFirstText);
                }
            break;

            case R.id.cityPizzalinkDropdown:
                showCityDialog();
            break;

            case R.id.registerButton:
                // The keyboard is hidden before validation, so it is gone before any alert or the
                // loading dialog appears.
                ViewHelper.hideKeyboard();

                if (checkFields()) {
                    registerUser();
                }
            break;
        }
    }



    /**
     * Stops at the first failing rule and shows only that rule's alert. The order is: any empty
     * field, email, password match, postcode length, then city.
     */
    private boolean checkFields() {
        for (AppEditText appEditText : appEditTextList) {
            if(appEditText.isEmpty()) {
                DialogHelper.showAlertDialog(this, fillAllFieldsText);
                return false;
            }
        }

        if(!appEditTextList.get(3).isEmail()) {
            DialogHelper.showAlertDialog(this, validEmailText);
            return false;
        } else if(!appEditTextList.get(4).getText().equals(appEditTextList.get(5).getText())) {
            DialogHelper.showAlertDialog(this, passwordsNotMatchedText);
            return false;
        } else if(appEditTextList.get(7).getText().length() != 4) {
            DialogHelper.showAlertDialog(this, invalidPostcodeText);
            return false;
        } else if (selectedCityModel == null) {
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
            return false;
        } else {
            return true;
        }
    }



    /**
     * Loads the store's cities into cityList without opening a dialog, so the city picker has
     * entries later.
     */
    private void getCityList() {
        if(activeRequestCount == 0) {
            DialogHelper.showLoadingDialog();
        }

        ApiService.apiInterface.getCityList(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseArray<CityModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CityModel>> call, Response<ResponseArray<CityModel>> response) {
                decreaseActiveRequestCount();

                // Errors are reported only by the request that finishes last; a bad reply that
                // arrives while the other request is still pending shows nothing.
                if(activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                }

                // The reply counts as a success only when the HTTP status is successful, a data
                // list is present and the body's own success flag is set.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyCityList(response.body().getData());
                } else if(activeRequestCount == 0) {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<CityModel>> call, Throwable t) {
                decreaseActiveRequestCount();

                if(activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                    DialogHelper.showFailedDialog();
                }
            }
        });

        // The count is raised after enqueue here, while getCountryList raises it before. Retrofit
        // on Android delivers the callback later on the main thread, so this increment still comes
        // before the matching decrement.
        increaseActiveRequestCount();
    }

    private void getCountryList() {
        if(activeRequestCount == 0) {
            DialogHelper.showLoadingDialog();
        }

        increaseActiveRequestCount();

        ApiService.apiInterface.getCountryList(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseArray<CountryModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CountryModel>> call, Response<ResponseArray<CountryModel>> response) {
                decreaseActiveRequestCount();

                if(activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                }

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyCountryList(response.body().getData());
                } else if(activeRequestCount == 0) {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<CountryModel>> call, Throwable t) {
                decreaseActiveRequestCount();

                if(activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                    DialogHelper.showFailedDialog();
                }
            }
        });
    }

    /**
     * This request is not counted in activeRequestCount; it shows and hides the loading dialog by
     * itself.
     */
    private void getZoneList() {
        DialogHelper.showLoadingDialog();

        ApiService.apiInterface.getZoneList(SessionHelper.getSelectedStore().getStoreName(), selectedCountryModel.getId()).enqueue(new Callback<ResponseArray<ZoneModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<ZoneModel>> call, Response<ResponseArray<ZoneModel>> response) {
                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndShowZoneList(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<ZoneModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }



    /**
     * checkNull runs on the incoming list before its entries replace the cached ones.
     */
    private void fillAndNotifyCityList(ArrayList<CityModel> modelList) {
        CityModel.checkNull(modelList);

        cityList.clear();
        cityList.addAll(modelList);
    }

    private void fillAndNotifyCountryList(ArrayList<CountryModel> modelList) {
        CountryModel.checkNull(modelList);

        countryList.clear();
        countryList.addAll(modelList);
    }

    /**
     * Unlike cities and countries, zones are shown as soon as they arrive, because a tap starts
     * this request.
     */
    private void fillAndShowZoneList(ArrayList<ZoneModel> modelList) {
        ZoneModel.checkNull(modelList);

        zoneList.clear();
        zoneList.addAll(modelList);

        showZoneDialog();
    }



    /**
     * Sends the form through getRegisterParams, so checkFields must have passed first, or a null
     * city would fail there.
     */
    private void registerUser() {
        DialogHelper.showLoadingDialog();

        ApiService.apiInterface.register(SessionHelper.getSelectedStore().getStoreName(), getRegisterParams()).enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    response.body().getData().checkNull();

                    SharedPrefsHelper.saveUser(response.body().getData());

                    // The token is tagged with the current store before it is saved, which ties
                    // the login to that store.
                    CustomerTokenModel customerToken = response.body().getData().getToken();
                    customerToken.setStoreOfToken(SessionHelper.getSelectedStore());

                    SharedPrefsHelper.saveCustomerToken(customerToken);
                    SharedPrefsHelper.setCustomerLoggedIn(true);

                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    // finishAffinity closes this screen and the screens below it in the task, so
                    // Back from the main screen does not return to registration.
                    finishAffinity();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }



    /**
     * Maps form fields by their fixed list index to the request keys. The address_2 key is always
     * sent empty, and the city is sent by name, not by id.
     */
    private HashMap<String, Object> getRegisterParams() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("firstname", appEditTextList.get(0).getText());
        params.put("lastname", appEditTextList.get(1).getText());
        params.put("telephone", appEditTextList.get(2).getText());
        params.put("email", appEditTextList.get(3).getText());
        params.put("password", appEditTextList.get(4).getText());
        params.put("password1", appEditTextList.get(5).getText());
        params.put("address_1", appEditTextList.get(6).getText());
        params.put("address_2", "");
        // selectedCityModel is non-null here because checkFields requires it.
        params.put("city", selectedCityModel.getCity());
        params.put("postcode", appEditTextList.get(7).getText());
        // Without a choice the first country and zone are sent, as before the pickers were read.
        params.put("country_id", selectedCountryModel != null ? selectedCountryModel.getId() : "1");
        params.put("zone_id", selectedZoneModel != null ? selectedZoneModel.getId() : "1");

        return params;
    }



    /**
     * Names are added in cityList order, so the position the dialog reports indexes the matching
     * model directly.
     */
    private void showCityDialog() {
        ArrayList<String> nameList = new ArrayList<>();

        for (CityModel cityModel : cityList) {
            nameList.add(cityModel.getCity());
        }

        DialogHelper.showListDialog(nameList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedCityModel = cityList.get(position);
                cityPizzalinkDropdown.setText(selectedCityModel.getCity());
            }
        });

    }

    /**
     * Picking a country does not clear an earlier zone choice; the zone is only replaced when the
     * zone dialog is used again.
     */
    private void showCountryDialog() {
        ArrayList<String> nameList = new ArrayList<>();

        for (CountryModel countryModel : countryList) {
            nameList.add(countryModel.getName());
        }

        DialogHelper.showListDialog(nameList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedCountryModel = countryList.get(position);
                countryPizzalinkDropdown.setText(selectedCountryModel.getName());
            }
        });
    }

    /**
     * Built from zoneList, which fillAndShowZoneList has just refilled for the selected country.
     */
    private void showZoneDialog() {
        ArrayList<String> nameList = new ArrayList<>();

        for (ZoneModel zoneModel : zoneList) {
            nameList.add(zoneModel.getName());
        }

        DialogHelper.showListDialog(nameList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedZoneModel = zoneList.get(position);
                zonePizzalinkDropdown.setText(selectedZoneModel.getName());
            }
        });
    }



    /**
     * Puts fixed sample values into the eight fields in list order, using the same indexes that
     * checkFields and getRegisterParams read.
     */
    private void setTestFields() {
        appEditTextList.get(0).getEditText().setText("testname");
        appEditTextList.get(1).getEditText().setText("testsurname");
        appEditTextList.get(2).getEditText().setText("1234567892");
        appEditTextList.get(3).getEditText().setText("test5@test.com");
        appEditTextList.get(4).getEditText().setText("test");
        appEditTextList.get(5).getEditText().setText("test");
        appEditTextList.get(6).getEditText().setText("test address 1");
        appEditTextList.get(7).getEditText().setText("test postcode");
    }



    /**
     * Changes the shared counter while holding both the object monitor and the lock. Each city or
     * country request makes one matching call to increaseActiveRequestCount and one to
     * decreaseActiveRequestCount.
     */
    private synchronized void increaseActiveRequestCount() {
        lock.lock();

        try {
            activeRequestCount++;
        } finally {
            lock.unlock();
        }
    }

    private synchronized void decreaseActiveRequestCount() {
        lock.lock();

        try {
            activeRequestCount--;
        } finally {
            lock.unlock();
        }
    }

}
