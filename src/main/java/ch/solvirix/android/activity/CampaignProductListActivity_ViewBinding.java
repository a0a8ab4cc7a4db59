/*
 * Finds CampaignProductListActivity's title view and recycler view by id under the given root and
 * stores them in the activity. unbind clears both fields. No click listeners are set, so nothing
 * else needs to be released.
 */
package ch.solvirix.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

/**
 * Binds CampaignProductListActivity's title and product list.
 */
public class CampaignProductListActivity_ViewBinding implements Unbinder {
    private CampaignProductListActivity target;

    @UiThread
    public CampaignProductListActivity_ViewBinding(CampaignProductListActivity target) {
        // Uses the window's decor view as root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CampaignProductListActivity_ViewBinding(CampaignProductListActivity target, View source) {
        this.target = target;

        // Binding fails if either id is missing or has another view type.
        target.campaignNameTextView = Utils.findRequiredViewAsType(source, R.id.campaignNameTextView, "field 'campaignNameTextView'", TextView.class);
        target.campaignProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.campaignProductRecyclerView, "field 'campaignProductRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CampaignProductListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target makes a second unbind throw at the check above.
        this.target = null;

        target.campaignNameTextView = null;
        target.campaignProductRecyclerView = null;
    }
}
