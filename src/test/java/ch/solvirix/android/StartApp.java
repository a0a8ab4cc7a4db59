/*
 * Brings the app up once against a local ShopServer to look at the first screen, not to check
 * anything. The server is started and shop.api.path is set before ApiService is reset and before
 * the launch. The launcher class comes from the manifest's launch intent, so no activity is named
 * here. The 720x1280 bitmap matches the configured 360x640 dp screen at xhdpi, which is twice the
 * base density.
 */
package ch.solvirix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.solvirix.android.api.ApiService;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Clock;
import java.time.Duration;

import shopstub.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the shop stand-in, launches the manifest's launcher activity under
 * Robolectric against it, prints what the first screen and its post-code list show, and saves a
 * picture of the screen to target/start-screen.png. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; getPort then reports the one actually bound.
        ShopServer server = new ShopServer(0, Clock.systemDefaultZone());
        server.start();
        System.setProperty("shop.api.path", "http://127.0.0.1:" + server.getPort() + "/");
        ApiService.getInstance().reset();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the launcher by class name; asSubclass fails at once if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Each round sleeps 10 ms of real time so server answers can arrive, then advances the
        // main looper 50 ms. There are at most 200 rounds, about 2 s of sleep, and the loop also
        // ends at once when no dialog was ever shown.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + launcher.getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // mkdirs creates the target folder when it is missing and does nothing when it exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        root.findViewById(R.id.choosePostCodeLayout).performClick();
        // idle runs the work the click posted, so the picker dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The items are null when the dialog has no list, and that case prints as none.
        System.out.println("Post codes offered: " + (dialog.getItems() == null ? "none" : dialog.getItems()));
        server.stop();
    }

    private static void printTexts(View view) {
        // An invisible view is skipped together with all its children, so texts inside a hidden
        // group never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in index order, depth first, so the lines print in layout tree
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
