/*
 * Drives the profile screens end to end under Robolectric against the shop server that
 * ShopTestBase starts, and checks both what the screens show and, through shop(), what the server
 * stored. Each test logs in through startMain, which keeps the main screen's controller. openChild
 * stops that screen before a child opens, and backToMain destroys the child, restarts main, hands
 * it the child's result and then resumes it, so main's result handling runs in the order a device
 * uses. settle waits for loading dialogs to close after any click that sends a request, while
 * checks made on the device are asserted right after the click.
 */
package ch.solvirix.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.solvirix.android.activity.AddAddressActivity;
import ch.solvirix.android.activity.LoginActivity;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.activity.UpdatePasswordActivity;
import ch.solvirix.android.activity.UpdateProfileActivity;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile tab, my addresses, order history, update profile and update password,
 * and the refused-token path of ApiErrorUtils.
 */
public class ProfileTest extends ShopTestBase {

    /**
     * Kept by startMain so that openChild and backToMain can drive the main screen's lifecycle.
     * JUnit makes a new instance for each test, so this field and main start null in every test.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Test
    public void profileShowsTheCustomerAndReloadsAfterAnUpdate() throws Exception {
        openProfile();
        assertEquals("Anna Muster", text(main, R.id.profileNameTextView));
        assertEquals(EMAIL, text(main, R.id.profileEmailTextView));
        assertEquals("0441234567", text(main, R.id.profileTelephoneTextView));

        click(main, R.id.updateProfileButton);
        // The profile screen starts the editor for a result, and the request's intent is kept so
        // backToMain can deliver the result under that same request.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<UpdateProfileActivity> update = openChild(UpdateProfileActivity.class, request.intent);
        // Prefilled from the "userModel" extra.
        assertEquals("Anna", field(update.get(), R.id.firstnamePizzalinkEditText).getText());
        assertEquals(EMAIL, field(update.get(), R.id.emailPizzalinkEditText).getText());
        field(update.get(), R.id.lasstnamePizzalinkEditText).setText("Meier");
        field(update.get(), R.id.telephonePizzalinkEditText).setText("0449999999");
        click(update.get(), R.id.updateProfileButton);
        // Waits for the update request to be answered; after that the success dialog is the latest
        // dialog and the session's user already carries the new last name.
        settle();
        assertEquals(update.get().getString(R.string.profile_updated), dialogText());
        assertEquals("Meier", SessionHelper.getUser().getLastname());
        clickDialog(DialogAction.POSITIVE);
        assertTrue(update.get().isFinishing());

        // Delivering the result before resume is what makes the profile reload, after which the
        // name line shows the first name joined with the new last name.
        backToMain(update, request.intent);
        settle();
        assertEquals("Anna Meier", text(main, R.id.profileNameTextView));
        assertEquals("0449999999", text(main, R.id.profileTelephoneTextView));
    }

    @Test
    public void updateProfileChecksTheEmailAndRefusesOneAnotherCustomerHolds() throws Exception {
        // Seeds a second customer directly on the server, so its email already exists when the
        // first customer tries to take it.
        assertTrue(shop("signUp", "firstname=Ben&lastname=Test&telephone=0311111111&email=ben@example.ch&password=abcd"
                + "&password1=abcd&address_1=Weg+1&city=Bern&postcode=3011&country_id=1&zone_id=2", null).contains("\"success\":true"));
        openProfile();
        click(main, R.id.updateProfileButton);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<UpdateProfileActivity> update = openChild(UpdateProfileActivity.class, request.intent);

        // This address is refused on the device before any request is sent, so the alert is read
        // without settle.
        field(update.get(), R.id.emailPizzalinkEditText).setText("anna@example");
        click(update.get(), R.id.updateProfileButton);
        assertEquals(update.get().getString(R.string.alert_invalid_email), dialogText());

        // This address passes the check on the device and reaches the server, which answers with
        // its duplicate message. The screen stays open and the server keeps the original email.
        field(update.get(), R.id.emailPizzalinkEditText).setText("ben@example.ch");
        click(update.get(), R.id.updateProfileButton);
        settle();
        assertEquals("Diese E-Mail-Adresse ist bereits registriert.", dialogText());
        assertFalse(update.get().isFinishing());
        assertTrue(shop("getCustomerInfo", "", token()).contains("\"email\":\"" + EMAIL + "\""));
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndInTheAppThenOpensLogin() throws Exception {
        openProfile();
        // The token is read before logout because logout clears it from the session; afterwards
        // the server answers the same token with error code 1.
        String token = token();
        click(main, R.id.logoutButton);
        settle();
        followStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(SessionHelper.isCustomerLoggedIn());
        assertNull(SessionHelper.getCustomerToken());
        assertTrue(shop("getCustomerInfo", "", token).contains("\"error_code\":1"));
    }

    @Test
    public void aLoggedOutTokenSendsTheAppToLogin() throws Exception {
        startMain();
        // The session ends on the server (logged out elsewhere) while the app still holds the token.
        shop("logout", "", token());
        // The tab tap sends the first request with the refused token. The error path then clears
        // the session, starts login and finishes main.
        click(main, R.id.profileTabTextView);
        settle();
        followStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(SessionHelper.isCustomerLoggedIn());
        assertNull(SessionHelper.getCustomerToken());
    }

    @Test
    public void myAddressesDeletesOnlyAfterAConfirmAndReloadsAfterAnAdd() throws Exception {
        openProfile();
        click(main, R.id.myAddressesButton);
        settle();
        assertEquals(2, list(R.id.myAddressesRecyclerView).getAdapter().getItemCount()); // + the space row
        assertEquals("Bahnhofstrasse 1, 8001 Zürich", ((TextView) row(R.id.myAddressesRecyclerView, 0).findViewById(R.id.addressTextView)).getText().toString());

        // The first tap only asks for confirmation; NEGATIVE leaves the address both on the server
        // and in the list.
        row(R.id.myAddressesRecyclerView, 0).findViewById(R.id.deleteAddressImageView).performClick();
        assertEquals(main.getString(R.string.alert_delete_address), dialogText());
        clickDialog(DialogAction.NEGATIVE);
        settle();
        assertTrue(shop("getAddresses", "", token()).contains("Bahnhofstrasse 1"));
        assertEquals(2, list(R.id.myAddressesRecyclerView).getAdapter().getItemCount());

        row(R.id.myAddressesRecyclerView, 0).findViewById(R.id.deleteAddressImageView).performClick();
        clickDialog(DialogAction.POSITIVE);
        settle();
        // After the confirmation the server drops the address and the list falls to one row, the
        // space row alone.
        assertFalse(shop("getAddresses", "", token()).contains("Bahnhofstrasse 1"));
        assertEquals(1, list(R.id.myAddressesRecyclerView).getAdapter().getItemCount());

        click(main, R.id.addAddressButton);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<AddAddressActivity> add = openChild(AddAddressActivity.class, request.intent);
        settle();
        field(add.get(), R.id.address1PizzalinkEditText).setText("Seestrasse 5");
        field(add.get(), R.id.postcodePizzalinkEditText).setText("8002");
        // The city is chosen from a dropdown dialog, and its first item is taken.
        click(add.get(), R.id.cityPizzalinkDropdown);
        chooseDialogItem(0);
        click(add.get(), R.id.addAddressButton);
        settle();
        assertTrue(add.get().isFinishing());
        // Adding the address finishes the child, and returning the result to main reloads the list
        // with the new address in the first row.
        backToMain(add, request.intent);
        settle();
        assertEquals(2, list(R.id.myAddressesRecyclerView).getAdapter().getItemCount());
        assertEquals("Seestrasse 5, 8002 Zürich", ((TextView) row(R.id.myAddressesRecyclerView, 0).findViewById(R.id.addressTextView)).getText().toString());
    }

    @Test
    public void orderHistoryShowsAnOrdersProductsAndRepeatPutsThemInTheCart() throws Exception {
        startMain();
        // One order of two large Margheritas (2 x 21.00), delivered (5.00), paid cash.
        assertTrue(shop("addProductsToBasket", "product_id=10&quantity=2&option%5B100%5D=1001", token()).contains("\"success\":true"));
        assertTrue(shop("addOrder2", "customer_id=1&address_id=1&shipping_method_code=flat.flat&payment_method_code=cod", token()).contains("\"success\":true"));
        openProfile();
        click(main, R.id.orderHistoryButton);
        settle();
        View order = row(R.id.orderHistoryRecyclerView, 0);
        // The date comes from the server's fixed clock, not from the device's time.
        assertEquals("16.12.2026 12:00", ((TextView) order.findViewById(R.id.orderDateTextView)).getText().toString());
        // 2 x 21.00 for the pizzas plus 5.00 for delivery gives 47, which is shown without cents
        // as "47.-".
        assertEquals("47.-", ((TextView) order.findViewById(R.id.orderTotalTextView)).getText().toString());

        order.performClick();
        settle();
        assertEquals(Arrays.asList("2 x Margherita"), Arrays.asList(latestDialog().getItems().toArray()));
        // Dismissing the products dialog keeps dialogText from reading it again after the repeat.
        latestDialog().dismiss();

        final TextView badge = (TextView) main.findViewById(R.id.cartBadgeTextView);
        assertEquals(View.GONE, badge.getVisibility());
        row(R.id.orderHistoryRecyclerView, 0).findViewById(R.id.repeatOrderTextView).performClick();
        settle();
        assertEquals(main.getString(R.string.order_repeated), dialogText());
        // The badge changes only after the repeat's dialog shows, so the looper is run until the
        // badge appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        // One cart line with quantity two shows as badge 1 and as a total of 2 x 21.00 = 42.
        assertEquals("1", badge.getText().toString());
        // The large size came back with the products.
        assertEquals("CHF 42.-", text(main, R.id.cartTotalTextView));
    }

    @Test
    public void updatePasswordRefusesAWrongOldPasswordOrAMismatchAndTheNextLoginNeedsTheNewOne() throws Exception {
        openProfile();
        click(main, R.id.updatePasswordButton);
        // The password screen is started without asking for a result, hence getNextStartedActivity
        // here and a null request for backToMain later.
        ActivityController<UpdatePasswordActivity> update = openChild(UpdatePasswordActivity.class, shadowOf(main).getNextStartedActivity());
        UpdatePasswordActivity screen = update.get();

        field(screen, R.id.oldPasswordPizzalinkEditText).setText("falsch1");
        field(screen, R.id.newPasswordPizzalinkEditText).setText("neu4567");
        field(screen, R.id.confirmNewPasswordPizzalinkEditText).setText("neu4567");
        click(screen, R.id.updatePasswordButton);
        // The server judges the old password, so this click needs settle before the alert is read.
        settle();
        assertEquals("Das alte Passwort ist falsch.", dialogText());

        field(screen, R.id.oldPasswordPizzalinkEditText).setText(PASSWORD);
        field(screen, R.id.confirmNewPasswordPizzalinkEditText).setText("neu4568");
        click(screen, R.id.updatePasswordButton);
        // A mismatch between the new password and its confirmation is caught on the device, so the
        // alert is read with no settle.
        assertEquals(screen.getString(R.string.alert_passwords_not_matched), dialogText());

        field(screen, R.id.confirmNewPasswordPizzalinkEditText).setText("neu4567");
        click(screen, R.id.updatePasswordButton);
        settle();
        assertEquals(screen.getString(R.string.password_updated), dialogText());

        // With a null request, main restarts and resumes without receiving any result.
        backToMain(update, null);
        click(main, R.id.logoutButton);
        settle();
        LoginActivity login = followStarted(LoginActivity.class);
        field(login, R.id.emailPizzalinkEditText).setText(EMAIL);
        field(login, R.id.passwordPizzalinkEditText).setText(PASSWORD);
        click(login, R.id.loginButton);
        settle();
        // The old password now fails on the server, and the new one opens the main screen.
        assertEquals("E-Mail-Adresse oder Passwort ist falsch.", dialogText());
        field(login, R.id.passwordPizzalinkEditText).setText("neu4567");
        click(login, R.id.loginButton);
        followStarted(MainActivity.class);
    }

    // ---- steps

    /** As startLoggedIn, but keeps the main screen's controller so a child screen can return to it. */
    private void startMain() throws Exception {
        LoginActivity login = startToLogin();
        field(login, R.id.emailPizzalinkEditText).setText(EMAIL);
        field(login, R.id.passwordPizzalinkEditText).setText(PASSWORD);
        click(login, R.id.loginButton);
        // The one-element array lets the anonymous Callable hand the intent out, because it can
        // only capture final locals.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the application's started activities, because the login screen starts main
                // only after the login response arrives.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // Unlike startLoggedIn, main is built here and its controller is kept in the fields.
        mainController = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        main = mainController.get();
    }

    private void openProfile() throws Exception {
        // Logs in only on first use; later calls just tap the profile tab again and wait for it to
        // load.
        if (main == null) {
            startMain();
        }
        click(main, R.id.profileTabTextView);
        settle();
    }

    /** The main screen stops and the screen it started opens, as on a device. */
    private <T extends Activity> ActivityController<T> openChild(Class<T> cls, Intent intent) {
        // Fails early if the screen started something other than the expected class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Pausing and stopping main before building the child matches the order a device uses, so
        // main's onStop side effects happen before the child shows.
        mainController.pause().stop();
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The child closes; the main screen restarts and gets the child's result before it resumes. */
    private void backToMain(ActivityController<? extends Activity> child, Intent request) {
        child.pause().stop().destroy();
        mainController.restart();
        if (request != null) {
            // receiveResult runs between restart and resume, so main's onActivityResult runs
            // before onResume, as Android orders it.
            shadowOf(main).receiveResult(request, shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
        }
        mainController.resume();
    }

    /** Runs the looper until no loading dialog shows, i.e. the requests sent so far were answered. */
    private static void settle() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only a showing MaterialDialog with a progress bar counts as loading, so alert
                // and list dialogs left on screen don't stall the wait. With no such dialog it
                // returns true at once.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getProgressBar() != null) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private RecyclerView list(int id) {
        return (RecyclerView) main.findViewById(id);
    }

    private View row(int listId, int position) {
        RecyclerView list = list(listId);
        // Measuring and laying out the list in a fixed 1000 by 4000 area makes it bind its rows.
        // Without this, findViewHolderForAdapterPosition returns null and reading itemView throws;
        // a row outside that area would have no holder either.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AppEditText field(Activity activity, int id) {
        return (AppEditText) activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String token() {
        // After logout the session's token is null, as the logout tests assert, so this throws if
        // no customer is logged in.
        return SessionHelper.getCustomerToken().getToken();
    }

    /** Posts a form to one of the store's service routes, as setup or to read the server's state. */
    private String shop(String route, String form, String token) throws Exception {
        // The route goes into the query with is_mobile=1, and the form goes in the request body.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/zuerich/index.php?route=mobile/service/" + route + "&is_mobile=1").openConnection();
        // Enabling output turns the connection into a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The token, when given, is appended as the last form field. Null sends the form
            // alone, as signUp needs.
            out.write((form + (token == null ? "" : "&token=" + token)).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body. An empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
