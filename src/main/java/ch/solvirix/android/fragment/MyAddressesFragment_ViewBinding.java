/*
 * Connects MyAddressesFragment to its layout. It fills the address list field and the title and
 * delete-alert strings, and sends add-button clicks to the fragment's onClick(). unbind() can run
 * once: it clears the list field and removes the button listener, which is why the button view is
 * kept here.
 */
package ch.solvirix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

/**
 * Binds MyAddressesFragment's list, its strings and the add button click.
 */
public class MyAddressesFragment_ViewBinding implements Unbinder {
    private MyAddressesFragment target;

    /**
     * Held only so unbind() can remove its listener, because the fragment has no field for the
     * button.
     */
    private View addAddressButtonView;

    @UiThread
    public MyAddressesFragment_ViewBinding(final MyAddressesFragment target, View source) {
        this.target = target;

        target.myAddressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.myAddressesRecyclerView, "field 'myAddressesRecyclerView'", RecyclerView.class);

        View view;

        // Looked up only for its click. A missing id throws with this description in the message.
        view = Utils.findRequiredView(source, R.id.addAddressButton, "method 'onClick'");
        addAddressButtonView = view;
        // Debounced, so rapid taps open the add screen once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Both strings come from the source view's context resources now, and unbind() leaves them
        // set.
        target.fragmentTitle = res.getString(R.string.profile_my_addresses);
        target.deleteAddressAlertText = res.getString(R.string.alert_delete_address);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAddressesFragment target = this.target;
        // A second unbind() finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myAddressesRecyclerView = null;

        addAddressButtonView.setOnClickListener(null);
        addAddressButtonView = null;
    }
}
