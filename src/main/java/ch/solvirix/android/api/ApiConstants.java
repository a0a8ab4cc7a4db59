/*
 * Shared fixed values for the API layer: the server base address, Braintree tokenization keys,
 * connection and read timeouts, the app type sent as Android, campaign codes, cart line labels,
 * payment method codes, special category and product ids, and the app-level error code that forces
 * a logout.
 */
package ch.solvirix.android.api;

public class ApiConstants {

    public static final String API_PATH = "https://shop.example/";
    public static final String BRAINTREE_TOKENIZATION_KEY_PRODUCTION = "<BRAINTREE_PRODUCTION_TOKENIZATION_KEY>";
    public static final String BRAINTREE_TOKENIZATION_KEY_SANDBOX = "<BRAINTREE_SANDBOX_TOKENIZATION_KEY>";

    public static final int API_CONNECT_TIMEOUT = 10;
    public static final int API_READ_TIMEOUT = 30;
    public static final String APP_TYPE_ID_ANDROID = "2";

    public static final String CAMPAIGN_CODE_CHAMPAGNE = "CHAMPAGNE";
    public static final String CAMPAIGN_CODE_PIZZAPASS = "PIZZAPASS";

    public static final String CART_SUBTOTAL = "zwischensumme";
    public static final String CART_TOTAL = "total";
    public static final String CART_COMMISSION = "zahlungsgebühr";

    public static final String PAYMENT_METHOD_CODE_TWINT = "twintcw_twint";
    public static final String PAYMENT_METHOD_CODE_BANK_CASH = "cod";
    public static final String PAYMENT_METHOD_CODE_TRANSFER = "bank_transfer";
    public static final String PAYMENT_METHOD_CODE_CREDIT_DEBIT_CARD = "braintree";
    public static final String PAYMENT_METHOD_CODE_PAYPAL = "pp_standard";
    public static final String PAYMENT_METHOD_CODE_APPLE_PAY = "apple_pay";
    public static final String PAYMENT_METHOD_CODE_ANDROID_PAY = "android_pay";

    public static final int CATEGORY_ID_EKSTRA_KEBAP = 9998;
    public static final int PRODUCT_ID_EKSTRA_KEBAP = 91;
    public static final int CATEGORY_ID_WUNSCHPIZZA = 9999;
    public static final int PRODUCT_ID_WUNSCHPIZZA = 56;

    /**
     * ApiErrorUtils.parseError compares BaseResponse.getErrorCode() with this value. On a match it
     * clears the stored customer info, the token and the logged-in flag, then sends the user to
     * LoginActivity.
     */
    public static final int APP_ERROR_CODE_AUTHORIZATION = 1;
}
