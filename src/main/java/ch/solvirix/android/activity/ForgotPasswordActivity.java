/*
 * Resets a forgotten password. The reset button hides the keyboard and checks the e-mail field.
 * Only when the field is filled and well formed is the address posted to the selected store's
 * forgot-password route. A loading dialog covers the request, other answers go to the parser
 * variant without authorization handling, and transport failures show the generic failed dialog.
 */
package ch.solvirix.android.activity;

import android.os.Bundle;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.ViewHelper;
import ch.solvirix.android.view.AppEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the e-mail address to the store's forgot-password route and shows the answer's message.
 */
public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.emailPizzalinkEditText)
    AppEditText emailAppEditText;

    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_invalid_email)
    String validEmailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.resetPasswordButton)
    protected void onClick() {
        ViewHelper.hideKeyboard();

        if (checkFields()) {
            forgotPassword();
        }
    }

    /**
     * Emptiness is checked before format, so an empty field gets the fill-all-fields alert, not
     * the invalid e-mail one. What counts as empty or as an e-mail is decided by the field itself.
     */
    private boolean checkFields() {
        if (!emailAppEditText.isEmpty()) {
            if (emailAppEditText.isEmail()) {
                return true;
            } else {
                DialogHelper.showAlertDialog(this, validEmailText);
                return false;
            }
        } else {
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
            return false;
        }
    }

    private void forgotPassword() {
        DialogHelper.showLoadingDialog();

        // The store name from the session selects the route, like the other store requests.
        ApiService.apiInterface.forgotPassword(SessionHelper.getSelectedStore().getStoreName(), emailAppEditText.getText()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();

                // Success needs only a body marked successful; no data object is checked, because
                // only the message is read.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // No finish follows, so the screen stays open behind the message.
                    DialogHelper.showDialogWithPositiveButton(ForgotPasswordActivity.this, response.body().getMessage());
                } else {
                    // Uses the error parser variant that leaves out the authorization-error
                    // handling applied by parseError elsewhere.
                    ApiErrorUtils.parseErrorWithoutAuthorizationErrorControl(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }
}
