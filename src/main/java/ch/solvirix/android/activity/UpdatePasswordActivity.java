/*
 * Changes a customer's password. Pressing the button hides the keyboard, and checkFields requires
 * all three fields to be filled and the new and confirm values to match. The old, new and confirm
 * values are then sent to the selected store's update endpoint, with the customer token at the end
 * of the path. The outcome is reported in a dialog, and the activity stays open either way.
 */
package ch.solvirix.android.activity;

import android.os.Bundle;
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
import ch.solvirix.android.helper.ViewHelper;
import ch.solvirix.android.view.AppEditText;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.oldPasswordPizzalinkEditText)
    AppEditText oldPasswordAppEditText;
    @BindView(R.id.newPasswordPizzalinkEditText)
    AppEditText newPasswordAppEditText;
    @BindView(R.id.confirmNewPasswordPizzalinkEditText)
    AppEditText confirmNewPasswordAppEditText;
    @BindView(R.id.updatePasswordButton)
    Button updatePasswordButton;
    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_passwords_not_matched)
    String passwordsNotMatchedText;
    @BindString(R.string.password_updated)
    String passwordUpdatedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
    }

    /**
     * The keyboard is hidden first, so it is gone even when validation fails and an alert appears.
     */
    @OnClick(R.id.updatePasswordButton)
    protected void onClick() {
        ViewHelper.hideKeyboard();
        if (checkFields()) {
            updatePassword();
        }
    }

    private boolean checkFields() {
        // Emptiness is checked first: any blank field gives the "fill all fields" alert, and only
        // when all three are filled are the new and confirm values compared.
        if (!oldPasswordAppEditText.isEmpty() && !newPasswordAppEditText.isEmpty() && !confirmNewPasswordAppEditText.isEmpty()) {
            // The comparison uses equals on getText, so "abc1" and "abc1 " count as different and
            // trigger the mismatch alert.
            if (!newPasswordAppEditText.getText().equals(confirmNewPasswordAppEditText.getText())) {
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, passwordsNotMatchedText);
                return false;
            } else {
                return true;
            }
        } else {
            DialogHelper.showAlertDialog(BaseActivity.currentActivity, fillAllFieldsText);
            return false;
        }
    }

    private void updatePassword() {
        DialogHelper.showLoadingDialog();
        // The path is "/" + store name + API_UPDATE_PASSWORD + customer token, so a store and a
        // logged-in customer must exist in the session.
        ApiService.apiInterface.updatePassword("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_UPDATE_PASSWORD + SessionHelper.getCustomerToken().getToken(), getUpdatePasswordRequestParams()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                // Counts as success only with HTTP success, non-null data and a true success flag.
                // Anything else goes to ApiErrorUtils.parseError.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, passwordUpdatedText);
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

    /**
     * The new password is sent twice, under "password" and "confirm", next to "oldPassword", each
     * read from its field when the request is built.
     */
    private HashMap<String, Object> getUpdatePasswordRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPasswordAppEditText.getText());
        params.put("password", newPasswordAppEditText.getText());
        params.put("confirm", confirmNewPasswordAppEditText.getText());
        return params;
    }
}
