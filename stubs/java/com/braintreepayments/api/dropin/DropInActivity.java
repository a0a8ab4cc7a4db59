// Stand-in for the Braintree drop-in SDK's payment screen
// (com.braintreepayments.api.dropin.DropInActivity), a billing service that can't be had. No
// payment can be made: it answers unpaid (RESULT_CANCELED) and closes at once.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

public class DropInActivity extends Activity {
    public static final String EXTRA_ERROR = "com.braintreepayments.api.dropin.EXTRA_ERROR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
