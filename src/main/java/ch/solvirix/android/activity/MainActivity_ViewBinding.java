/*
 * Connects MainActivity to its layout. It finds the toolbar back and title texts, the cart total
 * layout and text, and the cart badge, then stores them in the activity's fields. Clicks on the
 * back text and the three bottom tabs all go to the activity's single onClick(View). The
 * constructor must run after the content view is set. unbind() can run once: it clears the five
 * fields and removes the four listeners, which is why those four views are kept here.
 */
package ch.solvirix.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

/**
 * Binds MainActivity's toolbar, cart total and badge views and its bottom bar clicks.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind(). A null value marks the binding as
     * spent.
     */
    private MainActivity target;

    /**
     * Kept only so unbind() can remove the listener. The other three view fields below serve the
     * same purpose.
     */
    private View toolbarBackTextViewView;
    private View menuTabTextViewView;
    private View cartTabLayoutView;
    private View profileTabTextViewView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the lookup root, so this must follow setContentView.
        // Otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;

        // The back text is both a field and a click target, so it is found once and then cast. A
        // missing id throws with this description in the message.
        view = Utils.findRequiredView(source, R.id.toolbarBackTextView, "field 'toolbarBackTextView' and method 'onClick'");
        target.toolbarBackTextView = Utils.castView(view, R.id.toolbarBackTextView, "field 'toolbarBackTextView'", TextView.class);
        toolbarBackTextViewView = view;
        // The debouncing listener drops a click that arrives before the previous one was handled,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'toolbarTitleTextView'", TextView.class);
        target.cartTotalLayout = Utils.findRequiredViewAsType(source, R.id.cartTotalLayout, "field 'cartTotalLayout'", LinearLayout.class);
        target.cartTotalTextView = Utils.findRequiredViewAsType(source, R.id.cartTotalTextView, "field 'cartTotalTextView'", TextView.class);
        target.cartBadgeTextView = Utils.findRequiredViewAsType(source, R.id.cartBadgeTextView, "field 'cartBadgeTextView'", TextView.class);

        // The tab views are not stored in the activity. The clicked view passed to onClick is the
        // only sign of which tab was tapped.
        view = Utils.findRequiredView(source, R.id.menuTabTextView, "method 'onClick'");
        menuTabTextViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.cartTabLayout, "method 'onClick'");
        cartTabLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.profileTabTextView, "method 'onClick'");
        profileTabTextViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBackTextView = null;
        target.toolbarTitleTextView = null;
        target.cartTotalLayout = null;
        target.cartTotalTextView = null;
        target.cartBadgeTextView = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes, which capture target.
        toolbarBackTextViewView.setOnClickListener(null);
        toolbarBackTextViewView = null;
        menuTabTextViewView.setOnClickListener(null);
        menuTabTextViewView = null;
        cartTabLayoutView.setOnClickListener(null);
        cartTabLayoutView = null;
        profileTabTextViewView.setOnClickListener(null);
        profileTabTextViewView = null;
    }
}
