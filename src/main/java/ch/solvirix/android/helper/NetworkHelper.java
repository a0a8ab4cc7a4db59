/*
 * Reports whether the device has a connected active network. It asks the ConnectivityManager of
 * the activity that BaseActivity.currentActivity holds at call time, so that field must be set
 * first.
 */
package ch.solvirix.android.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ch.solvirix.android.activity.BaseActivity;

/**
 * Network state, read through BaseActivity.currentActivity.
 */
public class NetworkHelper {

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null info means there is no active network, so this counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
