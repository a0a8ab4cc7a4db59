/*
 * Retrofit call definitions for the shop backend. Most calls fill a "{storeName}" path segment
 * placed in front of an ApiEndPoints path, and the result resolves against the Retrofit base URL.
 * Token-bearing POSTs instead take the whole address as an @Url argument. Every response is
 * wrapped in ResponseObject or ResponseArray, which extend BaseResponse so that ApiErrorUtils can
 * read their error code and message. Methods marked @FormUrlEncoded send their @Field and
 * @FieldMap values as a form body, not in the query.
 */
package ch.solvirix.android.api;

import ch.solvirix.android.model.AddNewAddressResponseModel;
import ch.solvirix.android.model.AddProductToBasketResponseModel;
import ch.solvirix.android.model.AddressModel;
import ch.solvirix.android.model.AppVersionModel;
import ch.solvirix.android.model.CampaignModel;
import ch.solvirix.android.model.CategoryModel;
import ch.solvirix.android.model.CheckCouponModel;
import ch.solvirix.android.model.CityModel;
import ch.solvirix.android.model.CountryModel;
import ch.solvirix.android.model.DeleteAddressResponseModel;
import ch.solvirix.android.model.PaymentMethodsResponseModel;
import ch.solvirix.android.model.RemoveProductFromCartResponseModel;
import ch.solvirix.android.model.ShippingMethodModel;
import ch.solvirix.android.model.StoreInfoModel;
import ch.solvirix.android.model.StoreModel;
import ch.solvirix.android.model.StoreShiftModel;
import ch.solvirix.android.model.UserModel;
import ch.solvirix.android.model.ZoneModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.model.history.OrderHistoryModel;
import ch.solvirix.android.model.history.OrderHistoryProductModel;
import ch.solvirix.android.model.menu.MenuProductModel;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    // General
    @GET(ApiEndPoints.API_GET_STORE_LIST)
    Call<ResponseArray<StoreModel>> getStoreList();

    @GET("{storeName}" + ApiEndPoints.API_GET_COUNTRY_LIST)
    Call<ResponseArray<CountryModel>> getCountryList(@Path("storeName") String storeName);

    /**
     * The data list holds plain Integer category ids. getPizzaCategoryIds below returns the same
     * shape.
     */
    @GET("{storeName}" + ApiEndPoints.API_GET_IGNORED_CATEGORY_IDS)
    Call<ResponseArray<Integer>> getIgnoredCategoryIds(@Path("storeName") String storeName);

    @GET("{storeName}" + ApiEndPoints.API_GET_PIZZA_CATEGORY_IDS)
    Call<ResponseArray<Integer>> getPizzaCategoryIds(@Path("storeName") String storeName);

    /**
     * The zone list depends on country_id, which is posted as a form field, not placed in the
     * query.
     */
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_GET_ZONE_LIST)
    Call<ResponseArray<ZoneModel>> getZoneList(@Path("storeName") String storeName,
                                               @Field("country_id") String countryId);

    @GET("{storeName}" + ApiEndPoints.API_GET_CITY_LIST)
    Call<ResponseArray<CityModel>> getCityList(@Path("storeName") String storeName);

    @GET("{storeName}" + ApiEndPoints.API_GET_STORE_INFO)
    Call<ResponseObject<StoreInfoModel>> getStoreInfo(@Path("storeName") String storeName);

    @GET("{storeName}" + ApiEndPoints.API_GET_ALL_CATEGORIES)
    Call<ResponseArray<CategoryModel>> getAllCategories(@Path("storeName") String storeName);

    /**
     * The raw ResponseObject leaves data untyped, so only the BaseResponse fields are meaningful
     * to callers.
     */
    @GET("{storeName}" + ApiEndPoints.API_GET_CLEAR_CART)
    Call<ResponseObject> clearCart(@Path("storeName") String storeName,
                                   @Query("token") String token);

    @GET("{storeName}" + ApiEndPoints.API_GET_PAYMENT_METHODS)
    Call<ResponseObject<PaymentMethodsResponseModel>> getPaymentMethods(@Path("storeName") String storeName,
                                                                        @Query("token") String token);

    @GET("{storeName}" + ApiEndPoints.API_GET_SHIPPING_METHODS)
    Call<ResponseArray<ShippingMethodModel>> getShippingMethods(@Path("storeName") String storeName,
                                                                @Query("token") String token);

    @GET("{storeName}" + ApiEndPoints.API_GET_DELIVERY_TIME_OF_STORE)
    Call<ResponseObject<StoreShiftModel>> getDeliveryTimeOfStore(@Path("storeName") String storeName);

    @GET("{storeName}" + ApiEndPoints.API_CHECK_DELIVERY_TIME)
    Call<ResponseObject<Boolean>> checkDeliveryTime(@Path("storeName") String storeName);

    /**
     * Same route as checkDeliveryTime, but posted with a delivery_date form field. The GET form
     * sends no date.
     */
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_CHECK_DELIVERY_TIME)
    Call<ResponseObject<Boolean>> checkDeliveryTimeWithDateAndTime(@Path("storeName") String storeName,
                                                                   @Field("delivery_date") String deliveryDate);

    @GET("{storeName}" + ApiEndPoints.API_GET_PRODUCTS_BY_CATEGORY)
    Call<ResponseArray<MenuProductModel>> getProductsByCategory(@Path("storeName") String storeName,
                                                                @Query("category_id") String categoryId);

    /**
     * A single product id still comes back as a ResponseArray, so callers read the product out of
     * a list.
     */
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_GET_PRODUCT)
    Call<ResponseArray<MenuProductModel>> getProductById(@Path("storeName") String storeName,
                                                         @Field("product_id") int productId);

    // User
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_LOGIN)
    Call<ResponseObject<UserModel>> login(@Path("storeName") String storeName,
                                          @Field("email") String email,
                                          @Field("password") String password);

    /**
     * Each map entry becomes one form field. Retrofit throws IllegalArgumentException if the map
     * contains a null key or a null value.
     */
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_REGISTER)
    Call<ResponseObject<UserModel>> register(@Path("storeName") String storeName,
                                             @FieldMap HashMap<String, Object> params);


    @GET("{storeName}" + ApiEndPoints.API_GET_CUSTOMER_PROFILE)
    Call<ResponseObject<UserModel>> getCustomerProfile(@Path("storeName") String storeName,
                                                       @Query("token") String token);

    /**
     * Unlike the GET calls, logout sends the token as a form field, not as a query parameter.
     */
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_LOGOUT)
    Call<ResponseObject> logout(@Path("storeName") String storeName,
                                @Field("token") String token);

    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_FORGOT_PASSWORD)
    Call<ResponseObject> forgotPassword(@Path("storeName") String storeName,
                                        @Field("email") String email);

    @GET("{storeName}" + ApiEndPoints.API_GET_CUSTOMER_ADDRESSES)
    Call<ResponseArray<AddressModel>> getCustomerAddresses(@Path("storeName") String storeName,
                                                           @Query("token") String token);

    @POST
    Call<ResponseObject<CartInfoModel>> getCartProducts(@Url String url);

    /**
     * The RequestBody is sent exactly as built, with its own media type, and is not form-encoded.
     */
    @POST
    Call<ResponseObject<AddProductToBasketResponseModel>> addProductsToBasket(@Url String url,
                                                                              @Body RequestBody cartModel);

    /**
     * The field map is form-encoded, and null keys or values make Retrofit throw before the
     * request is sent.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<RemoveProductFromCartResponseModel>> removeProductFromCart(@Url String url, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseObject> createPayment(@Url String url,
                                       @FieldMap HashMap<String, Object> params);

    /**
     * On success, data is read as a single Integer.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<Integer>> createOrder(@Url String url,
                                              @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseObject<AddNewAddressResponseModel>> addNewAddress(@Url String url,
                                                                   @FieldMap HashMap<String, Object> params);

    /**
     * Only address_id is posted, so any token has to be part of the url argument.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<DeleteAddressResponseModel>> deleteAddress(@Url String url,
                                                                   @Field("address_id") String addressId);

    @FormUrlEncoded
    @POST
    Call<ResponseObject<UserModel>> updateProfile(@Url String url,
                                                  @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseObject> updatePassword(@Url String url,
                                        @FieldMap HashMap<String, Object> params);

    /**
     * Uses the store-name path with the token as a query parameter, unlike getOrderProductList
     * just below, which takes a full url.
     */
    @GET("{storeName}" + ApiEndPoints.API_GET_ORDER_HISTORY)
    Call<ResponseArray<OrderHistoryModel>> getOrderHistory(@Path("storeName") String storeName,
                                                           @Query("token") String token);

    @FormUrlEncoded
    @POST
    Call<ResponseArray<OrderHistoryProductModel>> getOrderProductList(@Url String url,
                                                                      @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST
    Call<ResponseObject> repeatOrder(@Url String url,
                                     @FieldMap HashMap<String, Object> params);

    /**
     * The coupon code is the only form field, and the result is a CheckCouponModel.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<CheckCouponModel>> checkCoupon(@Url String url,
                                                       @Field("coupon") String coupon);

    /**
     * Both campaign checks return a CampaignModel and differ only in their route.
     */
    @GET("{storeName}" + ApiEndPoints.API_CHECK_CAMPAIGN_CHAMPAGNE)
    Call<ResponseObject<CampaignModel>> checkChampagneCampaign(@Path("storeName") String storeName, @Query("token") String token);

    @GET("{storeName}" + ApiEndPoints.API_CHECK_CAMPAIGN_PIZZAPASS)
    Call<ResponseObject<CampaignModel>> checkPizzapassCampaign(@Path("storeName") String storeName, @Query("token") String token);

    /**
     * The version check posts its map on the store-name path and carries no token.
     */
    @FormUrlEncoded
    @POST("{storeName}" + ApiEndPoints.API_CHECK_UPDATE)
    Call<ResponseObject<AppVersionModel>> checkUpdate(@Path("storeName") String storeName, @FieldMap HashMap<String, Object> params);

    /**
     * Returns the same CartInfoModel wrapper as getCartProducts, but posts payment_method and
     * shipping_method as form fields along with the cart request.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseObject<CartInfoModel>> getCartProductsForCommission(@Url String url,
                                                                     @Field("payment_method") String paymentMethod,
                                                                     @Field("shipping_method") String shippingMethod);

}
