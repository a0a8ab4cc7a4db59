/*
 * Wraps MaterialDialog builders in static calls, so fragments and network callbacks can raise
 * dialogs without holding an Activity. Every method except the loading pair builds and shows a new
 * dialog on each call. The loading pair share one reference in a static field: callers open it
 * before a request and close it in both the response and the failure callbacks. The other variants
 * differ in title, button texts, whether the user can cancel, and whether a callback is attached.
 */
package ch.solvirix.android.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.activity.LoginActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * All app dialogs. Those without an Activity parameter are built on BaseActivity.currentActivity.
 * There is one shared loading dialog: showLoadingDialog replaces it, hideLoadingDialog closes it
 * and does nothing when none is showing.
 */
public class DialogHelper {

    /**
     * Static, so it outlives any single screen; each hide resets it to null.
     */
    private static MaterialDialog loadingDialog;

    public static void showLoadingDialog() {
        // Closing the earlier dialog first means two overlapping requests leave one dialog, and
        // whichever response arrives first closes it for both.
        hideLoadingDialog();
        // progress(true, 0) gives an indeterminate spinner; cancelable(false) stops back and
        // outside taps from closing it, so only hideLoadingDialog does.
        loadingDialog = new MaterialDialog.Builder(BaseActivity.currentActivity)
                .content(R.string.loading)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public static void hideLoadingDialog() {
        // isShowing keeps dismiss from being called on a dialog that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Reset even when nothing was showing, so a later call never finds a stale dialog.
        loadingDialog = null;
    }

    public static void showFailedDialog() {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.alert)
                .content(R.string.connection_failed)
                .positiveText(R.string.ok)
                .show();
    }

    public static void showNoNetworkDialog() {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.alert)
                .content(R.string.no_network)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Takes the activity explicitly, unlike the failure and no-network dialogs, which use
     * currentActivity.
     */
    public static void showUpdateAppDialog(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.update_needed_title)
                .content(R.string.update_needed)
                .positiveText(R.string.ok)
                .show();
    }

    public static void showAlertDialog(Activity activity, String message) {
        new MaterialDialog.Builder(activity)
                .title(R.string.alert)
                .content(message)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Like showAlertDialog but without a title.
     */
    public static void showDialogWithPositiveButton(Activity activity, String message) {
        new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Same as the two-argument form, with a title supplied by the caller.
     */
    public static void showDialogWithPositiveButton(String title, Activity activity, String message) {
        new MaterialDialog.Builder(activity)
                .title(title)
                .content(message)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Not cancelable, so the callback always runs when the dialog closes.
     */
    public static void showOneButtonDialogWithCallback(String message, MaterialDialog.SingleButtonCallback onPositive) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .content(message)
                .positiveText(R.string.ok)
                .onPositive(onPositive)
                .cancelable(false)
                .show();
    }

    /**
     * Cancelable, so back or an outside tap can close it without running either callback.
     */
    public static void showTwoButtonsDialog(Activity activity, String message, MaterialDialog.SingleButtonCallback onPositive, MaterialDialog.SingleButtonCallback onNegative) {
        new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText(R.string.yes)
                .onPositive(onPositive)
                .negativeText(R.string.no)
                .onNegative(onNegative)
                .show();
    }

    /**
     * Not cancelable: one of the two callbacks always runs.
     */
    public static void showTwoButtonsDialog(String title, String message, @StringRes int positiveText, MaterialDialog.SingleButtonCallback onPositive, @StringRes int negativeText, MaterialDialog.SingleButtonCallback onNegative) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(title)
                .content(message)
                .positiveText(positiveText)
                .onPositive(onPositive)
                .negativeText(negativeText)
                .onNegative(onNegative)
                .cancelable(false)
                .show();
    }

    /**
     * The login button starts LoginActivity from whatever currentActivity is at the time of the
     * tap; cancel only closes the dialog.
     */
    public static void showNeedToLoginDialog(@StringRes int message) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .content(message)
                .positiveText(R.string.login)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, LoginActivity.class));
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * The callback receives the tapped position and its text; items are shown in the order given.
     */
    public static void showStoreListDialog(ArrayList<String> items, MaterialDialog.ListCallback listCallback) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .title(R.string.choose_post_code)
                .items(items)
                .itemsCallback(listCallback)
                .show();
    }

    /**
     * Same list dialog as showStoreListDialog, but without a title.
     */
    public static void showListDialog(ArrayList<String> items, MaterialDialog.ListCallback listCallback) {
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .items(items)
                .itemsCallback(listCallback)
                .show();
    }
}
