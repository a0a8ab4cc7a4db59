/*
 * Wires a ProfileFragment to its view. The constructor fills three TextView fields and the title
 * string. It also routes clicks on five buttons to the fragment's single onClick, which tells them
 * apart by view id. Each button is kept so unbind can detach its listener. unbind may run only
 * once, because it clears the target.
 */
package ch.solvirix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

/**
 * Binds ProfileFragment's customer fields, its title and the clicks of its five buttons.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    /**
     * Held only so unbind can remove the listener; the fragment has no field for these buttons.
     */
    private View updateProfileButtonView;
    private View updatePasswordButtonView;
    private View myAddressesButtonView;
    private View orderHistoryButtonView;
    private View logoutButtonView;

    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        target.profileNameTextView = Utils.findRequiredViewAsType(source, R.id.profileNameTextView, "field 'profileNameTextView'", TextView.class);
        target.profileEmailTextView = Utils.findRequiredViewAsType(source, R.id.profileEmailTextView, "field 'profileEmailTextView'", TextView.class);
        target.profileTelephoneTextView = Utils.findRequiredViewAsType(source, R.id.profileTelephoneTextView, "field 'profileTelephoneTextView'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.updateProfileButton, "method 'onClick'");
        updateProfileButtonView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap does not start two screens or two logout requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.updatePasswordButton, "method 'onClick'");
        updatePasswordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.myAddressesButton, "method 'onClick'");
        myAddressesButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.orderHistoryButton, "method 'onClick'");
        orderHistoryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.logoutButton, "method 'onClick'");
        logoutButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read here so fragmentTitle is already set when onCreateView passes it to the toolbar.
        target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_profile);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail the check above.
        this.target = null;

        // fragmentTitle is left as is; it is a string and holds no view.
        target.profileNameTextView = null;
        target.profileEmailTextView = null;
        target.profileTelephoneTextView = null;

        // Listeners are removed before the references are dropped, so the buttons no longer reach
        // the fragment through their click handlers.
        updateProfileButtonView.setOnClickListener(null);
        updateProfileButtonView = null;
        updatePasswordButtonView.setOnClickListener(null);
        updatePasswordButtonView = null;
        myAddressesButtonView.setOnClickListener(null);
        myAddressesButtonView = null;
        orderHistoryButtonView.setOnClickListener(null);
        orderHistoryButtonView = null;
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
    }
}
