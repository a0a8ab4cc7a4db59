package ch.solvirix.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.activity.LoginActivity;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.activity.SplashActivity;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import shopstub.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop stand-in on a free port for each test, points the app at it, and offers the
 * few steps the app's screens need: wait for a callback, follow a started activity, answer a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    /** A Wednesday noon: every seeded store is open then. */
    protected static final LocalDateTime OPEN_TIME = LocalDateTime.of(2026, 12, 16, 12, 0);

    protected static final String ZURICH = "8001";
    protected static final String EMAIL = "anna@example.ch";
    protected static final String PASSWORD = "pizza123";

    protected ShopServer server;

    protected Clock serverClock() {
        return Clock.fixed(OPEN_TIME.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    @Before
    public void startShop() throws Exception {
        server = new ShopServer(0, serverClock());
        server.start();
        System.setProperty("shop.api.path", "http://127.0.0.1:" + server.getPort() + "/");
        ApiService.getInstance().reset();
    }

    @After
    public void stopShop() {
        server.stop();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Builds the activity the app started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T followStarted(Class<T> expected) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /**
     * SharedPrefsHelper keeps its preferences in static fields, which outlive a test; clears them
     * once the class was loaded by an earlier test.
     */
    private static void clearPrefsIfLoaded() throws Exception {
        if (BaseActivity.currentActivity == null) {
            return;
        }
        Field editor = SharedPrefsHelper.class.getDeclaredField("editor");
        editor.setAccessible(true);
        ((android.content.SharedPreferences.Editor) editor.get(null)).clear().commit();
    }

    protected static MaterialDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog ? (MaterialDialog) dialog : null;
    }

    protected static String dialogText() {
        MaterialDialog dialog = latestDialog();
        return dialog == null || dialog.getContentView() == null ? null : dialog.getContentView().getText().toString();
    }

    protected static void clickDialog(DialogAction action) {
        latestDialog().getActionButton(action).performClick();
    }

    /** Picks a row of the latest list dialog, as a tap on it would. */
    protected static void chooseDialogItem(int position) {
        RecyclerView list = latestDialog().getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // ButterKnife's click listener takes the next click only after the looper ran once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start: the launcher screen with the store list loaded and the post code chosen. */
    protected static SplashActivity chooseStore(String postCode) throws Exception {
        clearPrefsIfLoaded();
        final SplashActivity splash = launch(SplashActivity.class);
        // The loading dialog closes once the store list arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(splash, R.id.choosePostCodeLayout);
        chooseDialogItem(latestDialog().getItems().indexOf(postCode));
        return splash;
    }

    /** From the start, on to the login screen. */
    protected static LoginActivity startToLogin() throws Exception {
        SplashActivity splash = chooseStore(ZURICH);
        click(splash, R.id.choosePostCodeButton);
        return followStarted(LoginActivity.class);
    }

    /** From the start, logged in as the seeded customer, on to the main screen. */
    protected static MainActivity startLoggedIn() throws Exception {
        LoginActivity login = startToLogin();
        ((AppEditText) login.findViewById(R.id.emailPizzalinkEditText)).setText(EMAIL);
        ((AppEditText) login.findViewById(R.id.passwordPizzalinkEditText)).setText(PASSWORD);
        click(login, R.id.loginButton);
        return followStarted(MainActivity.class);
    }

    /** A field of the shop stand-in's state, or the entry under key when the field is a map. */
    @SuppressWarnings("unchecked")
    protected <T> T shopField(String field, String key) throws Exception {
        Field f = ShopServer.class.getDeclaredField(field);
        f.setAccessible(true);
        Object value = f.get(server);
        return (T) (key == null ? value : ((Map<String, Object>) value).get(key));
    }

    protected static BaseActivity current() {
        return BaseActivity.currentActivity;
    }
}
