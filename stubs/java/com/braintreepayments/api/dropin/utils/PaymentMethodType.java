// Stand-in for the Braintree drop-in SDK's payment method types
// (com.braintreepayments.api.dropin.utils.PaymentMethodType), a billing service that can't be had.
package com.braintreepayments.api.dropin.utils;

public enum PaymentMethodType {
    VISA,
    MASTERCARD,
    PAYPAL,
    UNKNOWN
}
