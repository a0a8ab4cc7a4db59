/*
 * Relative request paths for the backend's mobile service routes. Nearly every path is PREFIX,
 * then a route name, then SUFFIX, so API_LOGIN becomes
 * "/index.php?route=mobile/service/login&is_mobile=1". ApiInterface puts a "{storeName}" segment
 * in front of the paths it names in annotations. The paths that end in "&token=" are the form that
 * a token value can be appended to for a full @Url.
 */
package ch.solvirix.android.api;

public class ApiEndPoints {

    /**
     * PREFIX opens the query string and names the route parameter, so the route name lands in it.
     * SUFFIX therefore starts with "&" to add one more parameter to the query that is already
     * open.
     */
    private static final String PREFIX = "/index.php?route=mobile/service/";
    private static final String SUFFIX = "&is_mobile=1";

    /**
     * This path has neither PREFIX nor SUFFIX, and ApiInterface.getStoreList uses it with no
     * "{storeName}" segment. It resolves directly against the Retrofit base URL.
     */
    public static final String API_GET_STORE_LIST = "pizzacommon/servicemagazabelirle.php";

    public static final String API_LOGIN = PREFIX + "login" + SUFFIX;
    public static final String API_LOGOUT = PREFIX + "logout" + SUFFIX;
    public static final String API_REGISTER = PREFIX + "signUp" + SUFFIX;
    public static final String API_CHECK_UPDATE = PREFIX + "checkUpdate" + SUFFIX;
    public static final String API_FORGOT_PASSWORD = PREFIX + "forgotPassword" + SUFFIX;

    public static final String API_GET_COUNTRY_LIST = PREFIX + "getCountries" + SUFFIX;
    public static final String API_GET_IGNORED_CATEGORY_IDS = PREFIX + "getIgnoredCategory" + SUFFIX;
    public static final String API_GET_PIZZA_CATEGORY_IDS = PREFIX + "getPizzaCategories" + SUFFIX;
    public static final String API_GET_ZONE_LIST = PREFIX + "getZones" + SUFFIX;
    public static final String API_GET_CITY_LIST = PREFIX + "getCities" + SUFFIX;
    public static final String API_GET_STORE_INFO = PREFIX + "getStoreInfo" + SUFFIX;
    public static final String API_GET_ALL_CATEGORIES = PREFIX + "getAllCategories" + SUFFIX;
    public static final String API_GET_CLEAR_CART = PREFIX + "clearBasket" + SUFFIX;
    public static final String API_GET_PAYMENT_METHODS = PREFIX + "getPaymentMethodsArray" + SUFFIX;
    public static final String API_GET_SHIPPING_METHODS = PREFIX + "getShippingMethodsArray" + SUFFIX;
    public static final String API_GET_DELIVERY_TIME_OF_STORE = PREFIX + "getDeliveryTimeForStore" + SUFFIX;
    /**
     * ApiInterface uses this single path for two calls: a GET with no body, and a form POST that
     * carries delivery_date.
     */
    public static final String API_CHECK_DELIVERY_TIME = PREFIX + "checkDeliveryTimeService" + SUFFIX;
    public static final String API_GET_PRODUCTS_BY_CATEGORY = PREFIX + "getProductsByCategory" + SUFFIX;
    public static final String API_GET_PRODUCT = PREFIX + "getProduct" + SUFFIX;

    /**
     * The trailing "&token=" leaves the token parameter empty. A token string concatenated onto
     * this path becomes that parameter's value, for example API_GET_CART_PRODUCTS + "abc" ends in
     * "&token=abc".
     */
    public static final String API_GET_CART_PRODUCTS = PREFIX + "getBasketProducts" + SUFFIX + "&token=";
    public static final String API_GET_CUSTOMER_PROFILE = PREFIX + "getCustomerInfo" + SUFFIX;
    public static final String API_GET_CUSTOMER_ADDRESSES = PREFIX + "getAddresses" + SUFFIX;

    public static final String API_ADD_PRODUCTS_TO_BASKET = PREFIX + "addProductsToBasket" + SUFFIX + "&token=";
    public static final String API_CREATE_PAYMENT = PREFIX + "checkBrainTreePayment" + SUFFIX + "&token=";
    public static final String API_UPDATE_PROFILE = PREFIX + "updateCustomerInfo" + SUFFIX + "&token=";
    public static final String API_UPDATE_PASSWORD = PREFIX + "passwordUpdate" + SUFFIX + "&token=";
    public static final String API_GET_ORDER_HISTORY = PREFIX + "getOrders" + SUFFIX;
    public static final String API_GET_ORDER_PRODUCT_LIST = PREFIX + "getOrderProducts" + SUFFIX + "&token=";
    public static final String API_REPEAT_ORDER = PREFIX + "reOrder" + SUFFIX + "&token=";
    public static final String API_CHECK_COUPON = PREFIX + "checkCoupon" + SUFFIX + "&token=";
    public static final String API_CHECK_CAMPAIGN_CHAMPAGNE = PREFIX + "detectChampagneCampaign" + SUFFIX + "&token=";
    public static final String API_CHECK_CAMPAIGN_PIZZAPASS = PREFIX + "detectPizzaPassCampaign" + SUFFIX + "&token=";

    public static final String API_ADD_NEW_ADDRESS = PREFIX + "addAddress" + SUFFIX + "&token=";
    public static final String API_DELETE_ADDRESS = PREFIX + "deleteAddress" + SUFFIX + "&token=";
    public static final String API_CREATE_ORDER = PREFIX + "addOrder2" + SUFFIX + "&token=";
    public static final String API_REMOVE_PRODUCT_FROM_CART = PREFIX + "removeProductFromBasket" + SUFFIX + "&token=";

}
