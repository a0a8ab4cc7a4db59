/*
 * Lets the user edit a customer's first name, last name, telephone and email, starting from a
 * UserModel passed in the launching Intent. onCreate sets the layout, binds views and strings with
 * ButterKnife, reads the model and copies its values into the fields. It has to run in that order,
 * because setFields needs both the bound views and the model. The button runs checkFields and,
 * only if it passes, updateProfile, which sends the current field values in an asynchronous
 * request. On success the returned customer is saved through SessionHelper, and the activity
 * finishes with RESULT_OK once the confirmation button is tapped.
 */
package ch.solvirix.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.model.UserModel;
import ch.solvirix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends BaseActivity {

    // ========================================================= View Bindings ========= //

    @BindView(R.id.firstnamePizzalinkEditText)
    AppEditText firstnameAppEditText;

    @BindView(R.id.lasstnamePizzalinkEditText)
    AppEditText lasstnameAppEditText;

    @BindView(R.id.telephonePizzalinkEditText)
    AppEditText telephoneAppEditText;

    @BindView(R.id.emailPizzalinkEditText)
    AppEditText emailAppEditText;

    @BindView(R.id.updateProfileButton)
    Button updateProfileButton;

    // ========================================================= Members ========= //

    private UserModel userModel;

    // ========================================================= String Bindings ========= //

    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;

    @BindString(R.string.alert_invalid_email)
    String validEmailText;

    @BindString(R.string.profile_updated)
    String profileUpdatedText;

    // ============================================================================================================ //
    // ============================================================================================================ //

    // ========================================================= Life Cycle ========= //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        // Bound views and strings stay null until this call, so it must come before setFields.
        ButterKnife.bind(this);
        getDataFromIntent();
        setFields();
    }

    // ========================================================= OnClick ========= //

    @OnClick(R.id.updateProfileButton)
    public void onClick() {
        if (checkFields()) {
            updateProfile();
        }
    }

    // ============================================================================================================ //
    // ============================================================================================================ //

    // ========================================================= Init Methods ========= //

    private void getDataFromIntent(){
        // Precondition: the launching Intent carries a UserModel under the key "userModel".
        // getSerializableExtra returns null when it is absent, and setFields would then throw a
        // NullPointerException.
        userModel = (UserModel ) getIntent().getSerializableExtra("userModel");
    }

    private void setFields(){
        firstnameAppEditText.setText(userModel.getFirstname());
        lasstnameAppEditText.setText(userModel.getLastname());
        telephoneAppEditText.setText(userModel.getTelephone());
        emailAppEditText.setText(userModel.getEmail());
    }

    // ========================================================= Update Profile Methods ========= //

    private void updateProfile() {
        // Shown before the request is queued; onResponse and onFailure each hide it first.
        DialogHelper.showLoadingDialog();
        // The path is "/" + store name + API_UPDATE_PROFILE + token, so a store "main" and token
        // "t1" give "/main" + API_UPDATE_PROFILE + "t1". Field values are read when this line
        // runs, and enqueue returns at once, with the result delivered to the callback on the main
        // thread.
        ApiService.apiInterface.updateProfile("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_UPDATE_PROFILE + SessionHelper.getCustomerToken().getToken(), getUpdateProfileParams()).enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
                // Success then needs all three of an HTTP 2xx code, a non-null data payload and
                // the success flag. A 2xx reply whose flag is false or whose data is null takes
                // the error branch.
                DialogHelper.hideLoadingDialog();

                // Success
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // Saved before the dialog appears, so the session holds the new values even if
                    // the dialog is never confirmed.
                    SessionHelper.saveCustomer(response.body().getData());
                    DialogHelper.showOneButtonDialogWithCallback(profileUpdatedText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // RESULT_OK tells the starting activity the profile was saved; leaving
                            // with Back instead gives the default RESULT_CANCELED.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                }
                // Error
                else {
                    // Every non-success reply, HTTP error or not, goes to parseError, and the
                    // activity stays open so the user can try again.
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example on a network error, so
                // a generic failure dialog is shown instead of a parsed message.
                DialogHelper.hideLoadingDialog();

                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Builds the request body from the fields' current getText() results, stored as Object, so
     * turning them into request data is left to the API layer.
     */
    private HashMap<String, Object> getUpdateProfileParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("firstname", firstnameAppEditText.getText());
        params.put("lastname", lasstnameAppEditText.getText());
        params.put("email", emailAppEditText.getText());
        params.put("telephone", telephoneAppEditText.getText());
        return params;
    }

    // ========================================================= Check Methods ========= //

    private boolean checkFields() {
        // Inputs Empty
        if (firstnameAppEditText.isEmpty() || lasstnameAppEditText.isEmpty() || telephoneAppEditText.isEmpty() || emailAppEditText.isEmpty()) {
            // Empty fields are checked first, so the invalid-email message only appears once all
            // four fields hold text. A false return keeps onClick from sending the request.
            DialogHelper.showAlertDialog(currentActivity, fillAllFieldsText);
            return false;
        }
        // Invalid Email
        else if (!emailAppEditText.isEmail()) {
            DialogHelper.showAlertDialog(currentActivity, validEmailText);
            return false;
        }
        return true;
    }

}
