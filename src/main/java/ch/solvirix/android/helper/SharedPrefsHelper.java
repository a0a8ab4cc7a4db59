/*
 * Persists app state in one private SharedPreferences file: flags and counts as booleans, ints and
 * strings, and model objects and id lists as Gson JSON strings. Every setter writes through one
 * shared editor and calls apply, so each change is visible to readers at once and reaches disk in
 * the background. A missing JSON entry reads back as the empty string, which Gson turns into null.
 * The static fields are built when the class is first loaded, so BaseActivity.currentActivity must
 * be set before any method here runs.
 */
package ch.solvirix.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.model.CategoryModel;
import ch.solvirix.android.model.CustomerTokenModel;
import ch.solvirix.android.model.StoreModel;
import ch.solvirix.android.model.UserModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPrefsHelper {

    /**
     * Serves both as the preferences file name and as the prefix of every key below.
     */
    private static final String SHARED_PREFS_NAME = "ch.pizzalink.android.preferences.";


    private static final String PREF_KEY_USER = SHARED_PREFS_NAME + "user";                         //Customer Informations
    private static final String PREF_KEY_CUSTOMER_TOKEN = SHARED_PREFS_NAME + "customerToken";      //Customer Token
    private static final String PREF_KEY_USER_LOG_IN_STATUS = SHARED_PREFS_NAME + "userLoginStatus";//Customer is log in or not
    private static final String PREF_KEY_USER_SEEN_PIZZAPASS_CAMPAIGN = SHARED_PREFS_NAME + "userSeenPizzapassCampaign";//User had seen prompt Pizzapass Campaign
    private static final String PREF_KEY_USER_USED_PIZZAPASS_CAMPAIGN = SHARED_PREFS_NAME + "userUsedPizzapassCampaign";//User had used Pizzapass Campaign
    private static final String PREF_KEY_USER_SEEN_CHAMPAGNE_CAMPAIGN = SHARED_PREFS_NAME + "userSeenChampagneCampaign";
    private static final String PREF_KEY_USER_USED_CHAMPAGNE_CAMPAIGN = SHARED_PREFS_NAME + "userUsedChampagneCampaign";




    private static final String PREF_KEY_CART_ITEM_COUNT = SHARED_PREFS_NAME + "cartItemCount";
    private static final String PREF_KEY_CART_TOTAL_PRICE = SHARED_PREFS_NAME + "cartTotalPrice";

    private static final String PREF_KEY_USER_SELECTED_STORE = SHARED_PREFS_NAME + "selectedStore";

    private static final String PREF_KEY_IGNORED_CATEGORY_ID_LIST =SHARED_PREFS_NAME + "ignoredCategoryIdList";

    private static final String PREF_KEY_PIZZA_CATEGORY_ID_LIST =SHARED_PREFS_NAME + "pizzaCategoryIdList";     //pizza category ids

    private static final String PREF_KEY_CATEGORY_LIST =SHARED_PREFS_NAME + "categoryList";


    /**
     * Created once at class load from whichever activity is current at that moment; the same file
     * and editor then serve every later call, whichever activity is active.
     */
    private static SharedPreferences sharedPreferences = BaseActivity.currentActivity.getSharedPreferences(SHARED_PREFS_NAME,Context.MODE_PRIVATE);
    /**
     * One editor shared by all setters; each setter applies its own edits right away, so no change
     * waits for a later call.
     */
    private static SharedPreferences.Editor editor = sharedPreferences.edit();
    /**
     * Holds no per-call state, so one instance serves every conversion.
     */
    private static Gson gson = new Gson();



    public static void saveCategoryList(ArrayList<CategoryModel> list){
        // The TypeToken keeps the CategoryModel element type, which the raw ArrayList class loses
        // to erasure, so reading back yields CategoryModel objects rather than generic maps.
        Type type = new TypeToken<ArrayList<CategoryModel>>(){}.getType();
        String json = gson.toJson(list,type);

        editor.putString(PREF_KEY_CATEGORY_LIST,json);
        editor.apply();
    }

    /**
     * Returns null when no list was saved, since the empty-string default parses to null.
     */
    public static ArrayList<CategoryModel> readCategoryList(){
        Type type = new TypeToken<ArrayList<CategoryModel>>(){}.getType();
        String json = sharedPreferences.getString(PREF_KEY_CATEGORY_LIST,"");

        return  gson.fromJson(json, type);
    }









    /**
     * Stored as a JSON array of numbers, for example [3,7] for the ids 3 and 7.
     */
    public static void saveIgnoredCategoryIdList(ArrayList<Integer> ids){
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        String json = gson.toJson(ids,type);

        editor.putString(PREF_KEY_IGNORED_CATEGORY_ID_LIST,json);
        editor.apply();
    }

    /**
     * Same null-when-missing rule as readCategoryList.
     */
    public static ArrayList<Integer> readIgnoredCategoryIdList(){
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        String json = sharedPreferences.getString(PREF_KEY_IGNORED_CATEGORY_ID_LIST,"");

        return  gson.fromJson(json, type);
    }








    /**
     * Kept under its own key, so saving pizza ids never overwrites the ignored ids.
     */
    public static void savePizzaCategoryIdList(ArrayList<Integer> ids){
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        String json = gson.toJson(ids,type);

        editor.putString(PREF_KEY_PIZZA_CATEGORY_ID_LIST,json);
        editor.apply();
    }

    public static ArrayList<Integer> readPizzaCategoryIdList(){
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        String json = sharedPreferences.getString(PREF_KEY_PIZZA_CATEGORY_ID_LIST,"");

        return  gson.fromJson(json, type);
    }







    public static void saveUser(UserModel user){
        editor.putString(PREF_KEY_USER, gson.toJson(user));
        editor.apply();
    }


    /**
     * Returns null when no user is saved.
     */
    public static UserModel getUser(){
        return  gson.fromJson(sharedPreferences.getString(PREF_KEY_USER,""), UserModel.class);
    }





    /**
     * Drops everything tied to the customer in a single apply: profile, token, cart count and
     * total, and the four campaign flags. The login flag, the selected store and the category
     * lists stay, so the caller must reset the flag itself, as SessionHelper.logOut does.
     */
    public static void clearCustomerInfo(){
        editor.remove(PREF_KEY_USER);
        editor.remove(PREF_KEY_CUSTOMER_TOKEN);
        editor.remove(PREF_KEY_CART_ITEM_COUNT);
        editor.remove(PREF_KEY_CART_TOTAL_PRICE);

        editor.remove(PREF_KEY_USER_SEEN_PIZZAPASS_CAMPAIGN);
        editor.remove(PREF_KEY_USER_USED_PIZZAPASS_CAMPAIGN);
        editor.remove(PREF_KEY_USER_SEEN_CHAMPAGNE_CAMPAIGN);
        editor.remove(PREF_KEY_USER_USED_CHAMPAGNE_CAMPAIGN);

        editor.apply();
    }









    public static void saveCustomerToken(CustomerTokenModel token){
        editor.putString(PREF_KEY_CUSTOMER_TOKEN, gson.toJson(token));
        editor.apply();
    }


    /**
     * Returns null when no token is saved; SessionHelper.isCustomerLoggedIn reads it only after
     * the login flag is true.
     */
    public static CustomerTokenModel getCustomerToken(){
        return gson.fromJson(sharedPreferences.getString(PREF_KEY_CUSTOMER_TOKEN,""), CustomerTokenModel.class);
    }


    public static void clearCustomerToken(){
        editor.remove(PREF_KEY_CUSTOMER_TOKEN);
        editor.apply();
    }




    public static void setCustomerLoggedIn(boolean isLoggedIn){
        editor.putBoolean(PREF_KEY_USER_LOG_IN_STATUS,isLoggedIn);
        editor.apply();
    }


    /**
     * Defaults to false, as every campaign flag below does, so a fresh install counts as logged
     * out and as having seen and used no campaign.
     */
    public static boolean isCustomerLoggedIn(){
        return sharedPreferences.getBoolean(PREF_KEY_USER_LOG_IN_STATUS,false);
    }

    public static void setUserSeenPizzapassCampaign(boolean value){
        editor.putBoolean(PREF_KEY_USER_SEEN_PIZZAPASS_CAMPAIGN,value);
        editor.apply();
    }

    public static boolean isUserSeenPizzapassCampaign(){
        return sharedPreferences.getBoolean(PREF_KEY_USER_SEEN_PIZZAPASS_CAMPAIGN,false);
    }

    public static void setUserUsedPizzapassCampaign(boolean value){
        editor.putBoolean(PREF_KEY_USER_USED_PIZZAPASS_CAMPAIGN,value);
        editor.apply();
    }

    public static boolean isUserUsedPizzapassCampaign(){
        return sharedPreferences.getBoolean(PREF_KEY_USER_USED_PIZZAPASS_CAMPAIGN,false);
    }

    public static void setUserSeenChampagneCampaign(boolean value){
        editor.putBoolean(PREF_KEY_USER_SEEN_CHAMPAGNE_CAMPAIGN,value);
        editor.apply();
    }

    public static boolean isUserSeenChampagneCampaign(){
        return sharedPreferences.getBoolean(PREF_KEY_USER_SEEN_CHAMPAGNE_CAMPAIGN,false);
    }

    public static void setUserUsedChampagneCampaign(boolean value){
        editor.putBoolean(PREF_KEY_USER_USED_CHAMPAGNE_CAMPAIGN,value);
        editor.apply();
    }

    public static boolean isUserUsedChampagneCampaign(){
        return sharedPreferences.getBoolean(PREF_KEY_USER_USED_CHAMPAGNE_CAMPAIGN,false);
    }


    public static void setCartItemCount(int count){
        editor.putInt(PREF_KEY_CART_ITEM_COUNT, count);
        editor.apply();
    }


    /**
     * Reads 0 until a count is set, and again after clearCustomerInfo removes it.
     */
    public static int getCartItemCount(){
        return sharedPreferences.getInt(PREF_KEY_CART_ITEM_COUNT, 0);
    }


    /**
     * Defaults to the string "0", which PriceHelper.roundFractions shows as "0.-".
     */
    public static String getCartTotalPrice(){
        return  sharedPreferences.getString(PREF_KEY_CART_TOTAL_PRICE, "0");
    }


    public static void setCartTotalPrice(String totalPrice){
        editor.putString(PREF_KEY_CART_TOTAL_PRICE,totalPrice);
        editor.apply();
    }






    public static void saveSelectedStore(StoreModel store){
        editor.putString(PREF_KEY_USER_SELECTED_STORE,gson.toJson(store));
        editor.apply();
    }



    /**
     * Unlike the other JSON readers this never returns null: with no store saved it returns a new
     * empty StoreModel, so callers can read its fields without a null check.
     */
    public static StoreModel getSelectedStore(){
        StoreModel store  = gson.fromJson(sharedPreferences.getString(PREF_KEY_USER_SELECTED_STORE,""), StoreModel.class);
        return store == null ? new StoreModel() : store;
    }


    /**
     * Separate from clearCustomerInfo, which leaves the store in place.
     */
    public static void clearSelectedStore(){
        editor.remove(PREF_KEY_USER_SELECTED_STORE);
        editor.apply();
    }

}
