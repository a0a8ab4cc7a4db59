/*
 * Loads the customer profile from the API each time the view is created, and again when the update
 * screen returns RESULT_OK. The response fills three text views and is kept in userModel for the
 * update screen. Both network calls send the selected store's name and the customer token from
 * SessionHelper. Each call opens the shared loading dialog and closes it in both callbacks. Clicks
 * on the five buttons arrive in one onClick through the binding: two swap fragments in
 * MainActivity, two start activities and one logs out.
 */
package ch.solvirix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.LoginActivity;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.activity.UpdatePasswordActivity;
import ch.solvirix.android.activity.UpdateProfileActivity;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.model.UserModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static ch.solvirix.android.activity.BaseActivity.currentActivity;
import static ch.solvirix.android.api.ApiErrorUtils.parseError;
import static ch.solvirix.android.api.ApiService.apiInterface;
import static ch.solvirix.android.helper.DialogHelper.hideLoadingDialog;
import static ch.solvirix.android.helper.DialogHelper.showFailedDialog;
import static ch.solvirix.android.helper.DialogHelper.showLoadingDialog;

/**
 * Shows the customer's name, e-mail and phone and opens the profile screens; also logs out.
 */
public class ProfileFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "profileFragment";

    @BindView(R.id.profileNameTextView)
    TextView profileNameTextView;
    @BindView(R.id.profileEmailTextView)
    TextView profileEmailTextView;
    @BindView(R.id.profileTelephoneTextView)
    TextView profileTelephoneTextView;

    @BindString(R.string.bottom_nav_menu_item_profile)
    String fragmentTitle;

    private UserModel userModel;
    /**
     * Matched in onActivityResult, so only the result of the activity started with this code can
     * trigger a reload.
     */
    private int REQUEST_CODE_UPDATE_PROFILE = 6121;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Must run before the next two lines: it fills fragmentTitle and the text views that they
        // use.
        ButterKnife.bind(this, view);
        setPizzalinkToolbarFields(false, fragmentTitle);
        // Runs on every view creation, so coming back after the view was destroyed fetches the
        // profile again.
        getCustomerProfile();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves the shown data unchanged.
        if (requestCode == REQUEST_CODE_UPDATE_PROFILE && resultCode == Activity.RESULT_OK) {
            getCustomerProfile();
        }
    }

    @OnClick({R.id.updateProfileButton, R.id.updatePasswordButton, R.id.myAddressesButton, R.id.orderHistoryButton, R.id.logoutButton})
    protected void onClick(View view) {
        // The cast assumes the host is MainActivity; only the address and order-history branches
        // use it.
        MainActivity mainActivity = (MainActivity) getActivity();
        switch (view.getId()) {
            case R.id.updateProfileButton:
                // The profile is loaded when this screen opens, so userModel is set by now.
                Intent intent = new Intent(currentActivity, UpdateProfileActivity.class);
                // Putting a model object into an Intent requires it to be Serializable or
                // Parcelable.
                intent.putExtra("userModel", userModel);
                startActivityForResult(intent, REQUEST_CODE_UPDATE_PROFILE);
                break;
            case R.id.updatePasswordButton:
                startActivity(new Intent(currentActivity, UpdatePasswordActivity.class));
                break;
            case R.id.myAddressesButton:
                // Each fragment is opened under its own FRAGMENT_NAME as the tag.
                mainActivity.openFragment(MyAddressesFragment.newInstance(), MyAddressesFragment.FRAGMENT_NAME, true);
                break;
            case R.id.orderHistoryButton:
                mainActivity.openFragment(OrderHistoryFragment.newInstance(), OrderHistoryFragment.FRAGMENT_NAME, true);
                break;
            case R.id.logoutButton:
                logout();
                break;
        }
    }

    private void getCustomerProfile() {
        // showLoadingDialog first closes any earlier loading dialog, so overlapping requests keep
        // only one on screen.
        showLoadingDialog();
        apiInterface.getCustomerProfile(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<UserModel>> call, @NonNull Response<ResponseObject<UserModel>> response) {
                // The dialog is hidden before branching, so both the success path and the error
                // path leave it closed.
                hideLoadingDialog();
                // A result counts only with an HTTP success, a non-null data payload and the
                // body's own success flag all true; anything else goes to parseError.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    userModel = response.body().getData();
                    profileNameTextView.setText(userModel.getFullname());
                    profileEmailTextView.setText(userModel.getEmail());
                    profileTelephoneTextView.setText(userModel.getTelephone());
                } else {
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<UserModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                // onFailure is reached when no HTTP response arrived at all, such as on a lost
                // connection, so a generic failure dialog is shown instead of parsing an error.
                showFailedDialog();
            }
        });
    }

    /**
     * Logs out on the server, then clears the session and opens the login screen as the only one.
     */
    private void logout() {
        showLoadingDialog();
        apiInterface.logout(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject> call, @NonNull Response<ResponseObject> response) {
                hideLoadingDialog();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // The local session is cleared only after the server confirms; on an error
                    // response it stays as it was.
                    SessionHelper.logOut();
                    // Null once the screen was left before the answer came; nothing is shown then.
                    if (getActivity() == null) {
                        return;
                    }
                    // The login activity is started before finishAffinity, which closes this
                    // activity and those beneath it in the task, so back cannot return to the
                    // profile.
                    startActivity(new Intent(currentActivity, LoginActivity.class));
                    getActivity().finishAffinity();
                } else {
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }
}
