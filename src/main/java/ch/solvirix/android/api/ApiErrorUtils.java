/*
 * Turns a failed or rejected Retrofit response into feedback shown on
 * BaseActivity.currentActivity. parseError first reads the parsed body as a BaseResponse. The
 * authorization error code logs the customer out and restarts at LoginActivity, and a non-empty
 * message is shown in an alert. Otherwise the raw error body is converted to ApiError through the
 * shared ApiService.retrofit converter, and if that throws, a generic text is shown. The second
 * method follows the same path but leaves out the authorization check.
 */
package ch.solvirix.android.api;

import android.content.Intent;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.activity.LoginActivity;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class ApiErrorUtils {

    public static void parseError(Response<?> response) {
        Converter<ResponseBody, ApiError> converter = ApiService.retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
        // The cast requires the call's body type to extend BaseResponse, as ResponseObject and
        // ResponseArray do. A null body skips straight to error-body parsing.
        BaseResponse baseResponse = (BaseResponse) response.body();
        if (baseResponse != null) {
            if (baseResponse.getErrorCode() == ApiConstants.APP_ERROR_CODE_AUTHORIZATION) {
                // Stored customer state is cleared before LoginActivity starts. finishAffinity
                // then finishes the current activity and the ones below it in the task that share
                // its affinity.
                SharedPrefsHelper.clearCustomerInfo();
                SharedPrefsHelper.clearCustomerToken();
                SharedPrefsHelper.setCustomerLoggedIn(false);
                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, LoginActivity.class));
                BaseActivity.currentActivity.finishAffinity();
                return;
            } else if (baseResponse.getMessage() != null && !baseResponse.getMessage().isEmpty()) {
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, baseResponse.getMessage());
                return;
            }
        }
        // Reached when there is no body, or when the body has no message. Any exception from the
        // conversion or from reading its message lands in the catch, which shows the
        // something_went_wrong string.
        try {
            ApiError error = converter.convert(response.errorBody());
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, error.getMessage());
        } catch (Exception e) {
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, BaseActivity.currentActivity.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Same message handling as parseError, but the error code is never checked. An authorization
     * failure therefore shows its message, or falls through to the error body, and does not log
     * the customer out.
     */
    public static void parseErrorWithoutAuthorizationErrorControl(Response<?> response) {
        Converter<ResponseBody, ApiError> converter = ApiService.retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
        BaseResponse baseResponse = (BaseResponse) response.body();
        if (baseResponse != null && baseResponse.getMessage() != null && !baseResponse.getMessage().isEmpty()) {
            DialogHelper.showAlertDialog(BaseActivity.currentActivity, baseResponse.getMessage());
            return;
        }
        try {
            ApiError error = converter.convert(response.errorBody());
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, error.getMessage());
        } catch (Exception e) {
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, BaseActivity.currentActivity.getString(R.string.something_went_wrong));
        }
    }

}
