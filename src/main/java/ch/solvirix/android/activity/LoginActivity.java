/*
 * Drives the sign-in screen: each tap goes through onClick, which either opens another screen or
 * checks the email and password fields and then calls the login API. A successful login saves the
 * user, saves its token tagged with the currently selected store, and sets a logged-in flag. It
 * then makes a cart request whose product count and total price are saved before the main screen
 * opens and every activity beneath it is closed. One loading dialog stays up across both requests
 * and is hidden on every success, error and failure path. Network failures show a generic failure
 * dialog, and unsuccessful responses go to an error parser.
 */
package ch.solvirix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.helper.ViewHelper;
import ch.solvirix.android.model.CustomerTokenModel;
import ch.solvirix.android.model.UserModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.view.AppEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.emailPizzalinkEditText)
    AppEditText emailAppEditText;
    @BindView(R.id.passwordPizzalinkEditText)
    AppEditText passwordAppEditText;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.forgotPasswordTextView)
    TextView forgotPasswordTextView;

    @BindString(R.string.forgot_password_hint)
    String forgotPasswordHintText;
    @BindString(R.string.reset_password)
    String resetPasswordText;
    @BindString(R.string.not_have_an_accaount)
    String notHaveAnAccountText;
    @BindString(R.string.register_text)
    String registerText;
    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_invalid_email)
    String validEmailText;


    /***********/
    /* Default */
    /***********/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because the views it looks up come from that layout;
        // until it runs, every bound field is null.
        ButterKnife.bind(this);
    }

    /***************/
    /* View Events */
    /***************/
    @OnClick({R.id.loginButton, R.id.forgotPasswordTextView, R.id.registerButton, R.id.loginAsGuestTextView})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton: {
                // The keyboard is hidden on every tap of the login button, whether or not the
                // fields pass the check.
                ViewHelper.hideKeyboard();

                if (checkFields()) {
                    login();
                }

                break;
            }
            case R.id.forgotPasswordTextView: {
                startActivity(new Intent(this, ForgotPasswordActivity.class));

                break;
            }
            case R.id.registerButton: {
                startActivity(new Intent(this, RegisterActivity.class));

                break;
            }
            case R.id.loginAsGuestTextView: {
                // Guest mode opens the main screen without finishing this activity, so back
                // returns here; a successful login instead calls finishAffinity.
                startActivity(new Intent(this, MainActivity.class));

                break;
            }
            default: {
                break;
            }
        }
    }

    /*******************/
    /* Action Methods */
    /*******************/
    private boolean checkFields() {
        if (!emailAppEditText.isEmpty() && !passwordAppEditText.isEmpty()) {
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

    /***************/
    /* API Methods */
    /***************/
    private void login() {
        // The dialog stays open through the cart request that follows a successful login;
        // getCartItemCount hides it.
        DialogHelper.showLoadingDialog();

        // The store name comes from the session's selected store, so a store must already be
        // selected when login runs.
        ApiService.apiInterface.login(SessionHelper.getSelectedStore().getStoreName(), emailAppEditText.getText(), passwordAppEditText.getText()).enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
                // isSuccessful is tested first because Retrofit returns a null body() for non-2xx
                // responses, and getData() is then null-checked before the nested token is read.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    SharedPrefsHelper.saveUser(response.body().getData());

                    CustomerTokenModel customerTokenModel = response.body().getData().getToken();
                    // The token records the store it was issued for before it is saved.
                    customerTokenModel.setStoreOfToken(SessionHelper.getSelectedStore());
                    SharedPrefsHelper.saveCustomerToken(customerTokenModel);

                    // The flag is set before the cart request, so if that request fails the user
                    // stays logged in with the saved token.
                    SharedPrefsHelper.setCustomerLoggedIn(true);

                    getCartItemCount();
                } else {
                    DialogHelper.hideLoadingDialog();

                    ApiErrorUtils.parseErrorWithoutAuthorizationErrorControl(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void getCartItemCount() {
        // The path is "/" plus the store name, then the cart endpoint constant, then the token.
        // For example, store "demo" and token "abc" give "/demo" followed by API_GET_CART_PRODUCTS
        // and then "abc".
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_GET_CART_PRODUCTS + SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                // The dialog is hidden before the response is checked, so both the success branch
                // and the error branch close it.
                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The count is the number of product entries in the cart, not a sum of
                    // quantities. The total is saved with its currency removed by PriceHelper.
                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));

                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // back from the main screen does not return to login.
                    finishAffinity();
                } else {
                    // On an error the screen stays on login, even though the user and token are
                    // already saved and flagged as logged in.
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
}
