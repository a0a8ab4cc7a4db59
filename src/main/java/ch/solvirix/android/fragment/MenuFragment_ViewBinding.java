/*
 * Fills MenuFragment's two list views and its title string from the inflated layout. unbind()
 * clears the two views once.
 */
package ch.solvirix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

/**
 * Binds MenuFragment's category list, product list and title.
 */
public class MenuFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by the first unbind(), after which a further call throws.
     */
    private MenuFragment target;

    @UiThread
    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        // Both lookups throw if the layout lacks the id or the view has another type, so the
        // layout must contain both lists.
        target.categoryListView = Utils.findRequiredViewAsType(source, R.id.categoryListView, "field 'categoryListView'", ListView.class);
        target.menuProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuProductRecyclerView, "field 'menuProductRecyclerView'", RecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The title is read from the source view's context resources at bind time.
        target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_menu);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The title string stays set. Only the view references are dropped.
        target.categoryListView = null;
        target.menuProductRecyclerView = null;
    }
}
