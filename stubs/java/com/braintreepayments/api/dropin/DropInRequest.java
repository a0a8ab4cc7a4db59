// Stand-in for the Braintree drop-in SDK (com.braintreepayments.api.dropin.DropInRequest), a
// billing service that can't be had. It only builds the Intent that opens the DropInActivity
// stand-in; the options are accepted and not used.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    public DropInRequest tokenizationKey(String tokenizationKey) {
        return this;
    }

    public DropInRequest disableAndroidPay() {
        return this;
    }

    public DropInRequest disableVenmo() {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class);
    }
}
