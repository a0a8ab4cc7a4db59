/*
 * Connects an OrderHistoryFragment to its inflated view: the constructor looks up the recycler
 * view and reads two strings into the fragment's fields, and unbind clears the view reference
 * exactly once.
 */
package ch.solvirix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

/**
 * Binds OrderHistoryFragment's list and strings.
 */
public class OrderHistoryFragment_ViewBinding implements Unbinder {
    private OrderHistoryFragment target;

    @UiThread
    public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no view with this id or it is not a RecyclerView,
        // so a layout mismatch shows up at once.
        target.orderHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderHistoryRecyclerView, "field 'orderHistoryRecyclerView'", RecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.fragmentTitle = res.getString(R.string.profile_order_history);
        target.orderRepeatedText = res.getString(R.string.order_repeated);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind fail the null check above.
        this.target = null;

        // Only the view is dropped; the two strings hold no reference into the view tree and stay
        // on the fragment.
        target.orderHistoryRecyclerView = null;
    }
}
