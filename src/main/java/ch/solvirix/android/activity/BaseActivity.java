package ch.solvirix.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. Keeps currentActivity pointing at the activity being shown, which the
 * helpers, dialogs and row inflaters use as their Context.
 */
public class BaseActivity extends AppCompatActivity {

    public static BaseActivity currentActivity;

    /**
     * Set before super.onCreate, so helpers (SharedPrefsHelper reads it in its static initializer)
     * and restored fragments can use it at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentActivity = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Set again when coming back to this screen from another one, before onActivityResult runs.
     */
    @Override
    protected void onStart() {
        currentActivity = this;
        super.onStart();
    }
}
