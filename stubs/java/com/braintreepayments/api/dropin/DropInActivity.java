// Stand-in for the Braintree drop-in SDK's payment screen
// (com.braintreepayments.api.dropin.DropInActivity), a billing service that can't be had. No
// payment can be made: it answers unpaid (RESULT_CANCELED) and closes at once.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DropInActivity extends Activity {
    public static final String EXTRA_ERROR = "com.braintreepayments.api.dropin.EXTRA_ERROR";

    /**
     * Test hook, for code among the tests only: while it is non-null the screen answers paid
     * (RESULT_OK with this result under DropInResult.EXTRA_DROP_IN_RESULT). Nothing in the app
     * sets it and no setting reaches it, so in the app it stays null. Tests that set it clear it
     * again.
     */
    public static DropInResult paidResultForTests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (paidResultForTests != null) {
            setResult(RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, paidResultForTests));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
