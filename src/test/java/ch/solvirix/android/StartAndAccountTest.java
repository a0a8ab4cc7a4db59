/*
 * Drives the launcher, login, forgot-password and register screens through the ShopTestBase
 * helpers. Each test checks what every step leaves behind: the dialog text shown, the activity
 * started next, and the session and prefs state in SessionHelper and SharedPrefsHelper. Alerts the
 * app raises itself are compared with its string resources right after the click. Answers from the
 * shop are matched as literal German messages and polled for with waitFor. The private helpers at
 * the end restart the launcher with a chosen post code, open the register screen once its lists
 * have loaded, read dialog items as strings and fill the register form in a set field order.
 */
package ch.solvirix.android;

import android.app.Activity;

import ch.solvirix.android.activity.ForgotPasswordActivity;
import ch.solvirix.android.activity.LoginActivity;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.activity.RegisterActivity;
import ch.solvirix.android.activity.SplashActivity;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.model.CategoryModel;
import ch.solvirix.android.view.AppEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store choice and start-up chain, login and guest entry, forgot password, register. */
public class StartAndAccountTest extends ShopTestBase {

    /**
     * Register form fields in the order fill() takes its values: the eight values of each fill
     * call go one to one onto these ids, so the last value is always the post code.
     */
    private static final int[] REGISTER_FIELDS = {R.id.firstnamePizzalinkEditText, R.id.lasstnamePizzalinkEditText,
            R.id.telephonePizzalinkEditText, R.id.emailPizzalinkEditText, R.id.passwordPizzalinkEditText,
            R.id.passwordAgainPizzalinkEditText, R.id.address1PizzalinkEditText, R.id.postcodePizzalinkEditText};

    /**
     * After the start chain the session holds the selected store and the prefs hold three category
     * lists. Each list is compared in the order it is read back, so a reordering fails the test
     * just as a missing id does.
     */
    @Test
    public void continueRunsTheStartChainAndStoresTheStoresCategories() throws Exception {
        startToLogin();
        assertEquals("zuerich", SessionHelper.getSelectedStore().getStoreName());
        List<Integer> ids = new ArrayList<>();
        for (CategoryModel category : SharedPrefsHelper.readCategoryList()) {
            ids.add(category.getId());
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 90, 91), ids);
        // Category 90 is expected in both the pizza list and the ignored list, so the app keeps
        // these as separate lists and neither is derived from the other.
        assertEquals(Arrays.asList(1, 90), SharedPrefsHelper.readPizzaCategoryIdList());
        assertEquals(Arrays.asList(4, 90, 91), SharedPrefsHelper.readIgnoredCategoryIdList());
    }

    /**
     * A cart built on the server under a token is only used in the token's store. Restarting with
     * another store's post code leads to login, and restarting with the token's store leads
     * straight to the main screen with that cart loaded.
     */
    @Test
    public void aLoggedInCustomerStartsOnTheMainScreenWithTheCartOnlyInTheStoreOfTheToken() throws Exception {
        startLoggedIn();
        // The request goes through ApiService directly, not through a screen, with the token in
        // the query and zuerich in the path, the store the token was issued for.
        String url = "/zuerich/index.php?route=mobile/service/addProductsToBasket&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken();
        assertTrue(ApiService.apiInterface.addProductsToBasket(url, new FormBody.Builder().add("product_id", "12").add("quantity", "2").build())
                .execute().body().isSuccess());
        // Post code 3011 selects a different store, so the saved token does not count there and
        // the chain ends at LoginActivity instead of MainActivity.
        startAgain("3011");
        followStarted(LoginActivity.class);
        startAgain(ZURICH);
        followStarted(MainActivity.class);
        // The count is of cart lines, not units: one product added with quantity 2 gives 1 here,
        // while 38.00 is the stored total for both units.
        assertEquals(1, SharedPrefsHelper.getCartItemCount());
        assertEquals("38.00", SharedPrefsHelper.getCartTotalPrice());
    }

    @Test
    public void continueWithoutPostCodeAlertsAndAnOutdatedAppGetsTheUpdateDialog() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // The launcher shows a loading dialog while it loads; waiting until it is hidden makes the
        // following clicks act on the loaded screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no post code chosen, Continue alerts at once; the assert needs no wait, so this
        // check happens in the app before any request.
        click(splash, R.id.choosePostCodeButton);
        assertEquals(splash.getString(R.string.alert_invalid_post_code), dialogText());

        // For the store at 4051 the version check of the start chain fails, and the update dialog
        // arrives asynchronously, hence waitFor instead of a direct assert.
        final SplashActivity basel = chooseStore("4051");
        click(basel, R.id.choosePostCodeButton);
        waitFor(() -> basel.getString(R.string.update_needed).equals(dialogText()));
        // Nothing past the failed check has run: no category list was saved and no next activity
        // was started.
        assertNull(SharedPrefsHelper.readCategoryList());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginStoresTheCustomerItsTokenAndItsCart() throws Exception {
        startLoggedIn();
        assertTrue(SessionHelper.isCustomerLoggedIn());
        assertEquals(EMAIL, SessionHelper.getUser().getEmail());
        assertEquals("zuerich", SessionHelper.getCustomerToken().getStoreOfToken().getStoreName());
        assertFalse(SessionHelper.getCustomerToken().getToken().isEmpty());
        // A fresh login starts with an empty cart, stored as count 0 and the price string 0.00
        // with two decimals.
        assertEquals(0, SharedPrefsHelper.getCartItemCount());
        assertEquals("0.00", SharedPrefsHelper.getCartTotalPrice());
    }

    /**
     * Login alerts come in a set order, and each new input clears one problem to reveal the next:
     * empty fields, then an e-mail without an at sign, then a wrong password that only the shop
     * can reject.
     */
    @Test
    public void loginAlertsOnEmptyFieldsInvalidEmailAndWrongPasswordAndAGuestEntersTheMainScreen() throws Exception {
        LoginActivity login = startToLogin();
        click(login, R.id.loginButton);
        assertEquals(login.getString(R.string.alert_fill_all_fields), dialogText());
        set(login, R.id.emailPizzalinkEditText, "anna.example.ch");
        set(login, R.id.passwordPizzalinkEditText, PASSWORD);
        click(login, R.id.loginButton);
        assertEquals(login.getString(R.string.alert_invalid_email), dialogText());
        set(login, R.id.emailPizzalinkEditText, EMAIL);
        set(login, R.id.passwordPizzalinkEditText, "pizza124");
        // pizza124 is a wrong password for EMAIL; the shop's refusal arrives asynchronously and
        // the session stays logged out.
        click(login, R.id.loginButton);
        waitFor(() -> "E-Mail-Adresse oder Passwort ist falsch.".equals(dialogText()));
        assertFalse(SessionHelper.isCustomerLoggedIn());

        // Guest entry opens MainActivity without logging in, so the session still reports no
        // customer afterwards.
        click(login, R.id.loginAsGuestTextView);
        followStarted(MainActivity.class);
        assertFalse(SessionHelper.isCustomerLoggedIn());
    }

    /**
     * The empty field and the malformed e-mail are alerted by the app at once. An unknown address
     * and a known one are both answered by the shop, and the second answer names the address it
     * was sent to.
     */
    @Test
    public void forgotPasswordChecksTheEmailAndShowsTheShopsAnswer() throws Exception {
        LoginActivity login = startToLogin();
        click(login, R.id.forgotPasswordTextView);
        ForgotPasswordActivity forgot = followStarted(ForgotPasswordActivity.class);
        click(forgot, R.id.resetPasswordButton);
        assertEquals(forgot.getString(R.string.alert_fill_all_fields), dialogText());
        set(forgot, R.id.emailPizzalinkEditText, "anna.example.ch");
        click(forgot, R.id.resetPasswordButton);
        assertEquals(forgot.getString(R.string.alert_invalid_email), dialogText());
        set(forgot, R.id.emailPizzalinkEditText, "nobody@example.ch");
        click(forgot, R.id.resetPasswordButton);
        waitFor(() -> "Diese E-Mail-Adresse ist nicht registriert.".equals(dialogText()));
        set(forgot, R.id.emailPizzalinkEditText, EMAIL);
        click(forgot, R.id.resetPasswordButton);
        waitFor(() -> ("Ein Link zum Zurücksetzen des Passworts wurde an " + EMAIL + " gesendet.").equals(dialogText()));
    }

    /**
     * chooseDialogItem(1) picks the second item, so the choices made are Bern and Deutschland. The
     * zone list depends on the country picked before it.
     */
    @Test
    public void registerFillsThePickersFromTheShopAndOpensTheMainScreenLoggedIn() throws Exception {
        RegisterActivity register = openRegister();
        click(register, R.id.cityPizzalinkDropdown);
        assertEquals(Arrays.asList("Zürich", "Bern", "Basel"), items());
        chooseDialogItem(1);
        click(register, R.id.countryPizzalinkDropdown);
        assertEquals(Arrays.asList("Schweiz", "Deutschland"), items());
        chooseDialogItem(1);
        click(register, R.id.zonePizzalinkDropdown);
        // Zones are loaded for the chosen country only after the dropdown opens, so the dialog may
        // first show with no items. waitFor polls until the items are non-null and equal
        // Deutschland's one zone.
        waitFor(() -> latestDialog().getItems() != null && Arrays.asList("Baden-Württemberg").equals(items()));
        chooseDialogItem(0);
        // 3011 is one of the post codes in the launcher's store list, so the app's post-code check
        // passes.
        fill(register, "Max", "Meier", "0311234567", "max@example.ch", "geheim", "geheim", "Bundesplatz 3", "3011");
        click(register, R.id.registerButton);
        followStarted(MainActivity.class);
        assertTrue(SessionHelper.isCustomerLoggedIn());
        assertEquals("max@example.ch", SessionHelper.getUser().getEmail());
        assertFalse(SessionHelper.getCustomerToken().getToken().isEmpty());
        // The address is stored with the country and zone picked: Deutschland, Baden-Württemberg.
        List<Map<String, Object>> customers = shopField("customers", null);
        // The new customer is taken as the last entry of the shop's customer list, and its address
        // as the first of its addresses. The ids are compared as strings: 2 for the country and 10
        // for the zone.
        Map<?, ?> address = (Map<?, ?>) ((List<?>) customers.get(customers.size() - 1).get("addresses")).get(0);
        assertEquals(Arrays.asList("2", "10"), Arrays.asList(address.get("country_id"), address.get("zone_id")));
    }

    /**
     * Register alerts come one at a time in a set order, so the test corrects one input per round
     * to reach the next alert. The order is zone before country, empty form, e-mail without an at
     * sign, passwords that differ, post code 80010, missing city, and last the shop refusing EMAIL
     * as already registered.
     */
    @Test
    public void registerChecksItsFieldsAndTheShopRefusesAnEmailAlreadyRegistered() throws Exception {
        RegisterActivity register = openRegister();
        click(register, R.id.zonePizzalinkDropdown);
        assertEquals(register.getString(R.string.alert_select_country_first), dialogText());
        click(register, R.id.registerButton);
        assertEquals(register.getString(R.string.alert_fill_all_fields), dialogText());
        // PASSWORD and pizza124 differ so that the password check is reached once the e-mail is
        // valid; 80010 is a post code the app rejects.
        fill(register, "Anna", "Muster", "0441234567", "anna.example.ch", PASSWORD, "pizza124", "Bahnhofstrasse 1", "80010");
        click(register, R.id.registerButton);
        assertEquals(register.getString(R.string.alert_invalid_email), dialogText());
        set(register, R.id.emailPizzalinkEditText, EMAIL);
        click(register, R.id.registerButton);
        assertEquals(register.getString(R.string.alert_passwords_not_matched), dialogText());
        set(register, R.id.passwordAgainPizzalinkEditText, PASSWORD);
        click(register, R.id.registerButton);
        assertEquals(register.getString(R.string.alert_invalid_post_code), dialogText());
        set(register, R.id.postcodePizzalinkEditText, ZURICH);
        click(register, R.id.registerButton);
        // No city picked yet.
        assertEquals(register.getString(R.string.alert_fill_all_fields), dialogText());
        click(register, R.id.cityPizzalinkDropdown);
        // Item 0 is the first city; with every field valid the request reaches the shop, whose
        // refusal is awaited.
        chooseDialogItem(0);
        click(register, R.id.registerButton);
        waitFor(() -> "Diese E-Mail-Adresse ist bereits registriert.".equals(dialogText()));
        assertFalse(SessionHelper.isCustomerLoggedIn());
        // After the refusal nobody is logged in and no next activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The launcher again, prefs kept (a customer may be logged in): pick the post code, Continue. */
    private static void startAgain(String postCode) throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // Waits for the launcher's loading dialog to close so that the picker holds the store
        // list.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(splash, R.id.choosePostCodeLayout);
        // The post code is looked up by its position in the picker's items, so it must be one of
        // the listed stores' codes.
        chooseDialogItem(latestDialog().getItems().indexOf(postCode));
        // After Continue the caller follows whatever activity the chain starts.
        click(splash, R.id.choosePostCodeButton);
    }

    /** From the start to the register screen, its city and country lists loaded. */
    private static RegisterActivity openRegister() throws Exception {
        click(startToLogin(), R.id.registerButton);
        RegisterActivity register = followStarted(RegisterActivity.class);
        // The register screen shows a dialog while its lists load; returning only after it hides
        // lets a test click a picker at once.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return register;
    }

    private static List<String> items() {
        List<String> items = new ArrayList<>();
        // Items are CharSequence; copying them as Strings lets assertEquals compare them with
        // lists of String literals, which a spanned text would not equal.
        for (CharSequence item : latestDialog().getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /**
     * The cast expects every given id to be an AppEditText; any other view type gives a
     * ClassCastException.
     */
    private static void set(Activity activity, int id, String text) {
        ((AppEditText) activity.findViewById(id)).setText(text);
    }

    private static void fill(Activity activity, String... values) {
        // Values go to REGISTER_FIELDS by position. More than eight values overrun that array with
        // ArrayIndexOutOfBoundsException, and fewer leave the later fields as they were.
        for (int i = 0; i < values.length; i++) {
            set(activity, REGISTER_FIELDS[i], values[i]);
        }
    }
}
