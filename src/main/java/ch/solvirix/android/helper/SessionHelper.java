/*
 * Gives the rest of the app one place for session state (the customer, their token, the login
 * flag, campaign flags and the selected store), and each call passes straight to
 * SharedPrefsHelper, so values persist across app starts. The login check combines the stored flag
 * with the token's store, and logOut resets the flag, the token and the customer data in sequence.
 * getTokenDeathDate stands apart and only turns a timestamp string into a Calendar.
 */
package ch.solvirix.android.helper;

import ch.solvirix.android.model.CustomerTokenModel;
import ch.solvirix.android.model.StoreModel;
import ch.solvirix.android.model.UserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SessionHelper {

    public static void saveCustomer(UserModel user){
        SharedPrefsHelper.saveUser(user);
    }

    public static UserModel getUser(){
        return SharedPrefsHelper.getUser();
    }

    public static void clearCustomerInfo(){
        SharedPrefsHelper.clearCustomerInfo();
    }



    public static void saveCustomerToken(CustomerTokenModel token){
        SharedPrefsHelper.saveCustomerToken(token);
    }



    public static CustomerTokenModel getCustomerToken(){
        return SharedPrefsHelper.getCustomerToken();
    }


    public static void clearCustomerToken(){
        SharedPrefsHelper.clearCustomerToken();
    }


    public static void setCustomerLoggedIn(boolean isLoggedIn){
        SharedPrefsHelper.setCustomerLoggedIn(isLoggedIn);
    }





    /**
     * A customer counts as logged in only while the flag is set and the token's store matches the
     * selected store, compared by lower-cased name. Choosing another store therefore reads as
     * logged out without deleting anything. The token is read only when the flag is true, which
     * assumes a token with a store is saved whenever the flag is set.
     */
    public static boolean isCustomerLoggedIn(){
        return SharedPrefsHelper.isCustomerLoggedIn() && SharedPrefsHelper.getCustomerToken().getStoreOfToken().getStoreName().toLowerCase().equals(SharedPrefsHelper.getSelectedStore().getStoreName().toLowerCase());
    }

    public static void setUserSeenPizzapassCampaign(boolean value){
        SharedPrefsHelper.setUserSeenPizzapassCampaign(value);
    }

    public static boolean isUserSeenPizzapassCampaign(){
        return SharedPrefsHelper.isUserSeenPizzapassCampaign();
    }

    public static void setUserUsedPizzapassCampaign(boolean value){
        SharedPrefsHelper.setUserUsedPizzapassCampaign(value);
    }

    public static boolean isUserUsedPizzapassCampaign(){
        return SharedPrefsHelper.isUserUsedPizzapassCampaign();
    }

    public static void setUserSeenChampagneCampaign(boolean value){
        SharedPrefsHelper.setUserSeenChampagneCampaign(value);
    }

    public static boolean isUserSeenChampagneCampaign(){
        return SharedPrefsHelper.isUserSeenChampagneCampaign();
    }

    public static void setUserUsedChampagneCampaign(boolean value){
        SharedPrefsHelper.setUserUsedChampagneCampaign(value);
    }

    public static boolean isUserUsedChampagneCampaign(){
        return SharedPrefsHelper.isUserUsedChampagneCampaign();
    }


    public static void setSelectedStore(StoreModel store){
        SharedPrefsHelper.saveSelectedStore(store);
    }


    public static StoreModel getSelectedStore(){
        return SharedPrefsHelper.getSelectedStore();
    }


    /**
     * clearCustomerInfo also removes the token, the cart count and total, and all four campaign
     * flags, while the selected store is kept.
     */
    public static void logOut(){
        setCustomerLoggedIn(false);
        clearCustomerToken();
        clearCustomerInfo();
    }


    /**
     * Parses the pattern yyyy-MM-dd HH:mm:ss in the default locale and time zone. On a
     * ParseException the trace is printed and null is returned, so callers must check for null.
     */
    public static Calendar getTokenDeathDate(String date){

        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date_conv = null;
        Calendar cal = null;

        try {
            date_conv = iso8601Format.parse(date);
            cal = Calendar.getInstance();
            cal.setTime(date_conv);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }

}
