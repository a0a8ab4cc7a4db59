// Stand-in for the Braintree drop-in SDK's result (com.braintreepayments.api.dropin.DropInResult),
// a billing service that can't be had. The DropInActivity stand-in never makes one: only tests do.
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;

public class DropInResult implements Parcelable {
    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    private final PaymentMethodType paymentMethodType;
    private final PaymentMethodNonce paymentMethodNonce;

    public DropInResult(PaymentMethodType paymentMethodType, String nonce) {
        this.paymentMethodType = paymentMethodType;
        this.paymentMethodNonce = new PaymentMethodNonce(nonce);
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    /**
     * In this stub the nonce is the nested class below, which holds only its string; in the
     * Braintree SDK this getter returns the SDK's separate PaymentMethodNonce model class, which
     * carries more than the nonce.
     */
    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    /**
     * The one-time token of the payment, checked by the shop server.
     */
    public static class PaymentMethodNonce {
        private final String nonce;

        PaymentMethodNonce(String nonce) {
            this.nonce = nonce;
        }

        public String getNonce() {
            return nonce;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodType.name());
        dest.writeString(paymentMethodNonce.getNonce());
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult(PaymentMethodType.valueOf(in.readString()), in.readString());
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
