// Stand-in for Google Play Services Wallet's Cart (com.google.android.gms.wallet.Cart), a billing
// service that can't be had. Only a builder that the app's unused Android Pay path calls.
package com.google.android.gms.wallet;

public final class Cart {

    private Cart() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public Builder setCurrencyCode(String currencyCode) {
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            return this;
        }

        public Cart build() {
            return new Cart();
        }
    }
}
