/*
 * Binds the previous and next text views of a CreateOrderBaseFragment from an inflated view and
 * clears them on unbind. Subclass bindings call this constructor first and call this unbind last.
 */
package ch.solvirix.android.fragment.createOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class CreateOrderBaseFragment_ViewBinding implements Unbinder {
    private CreateOrderBaseFragment target;

    @UiThread
    public CreateOrderBaseFragment_ViewBinding(CreateOrderBaseFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view there is not a TextView.
        target.previousTextView = Utils.findRequiredViewAsType(source, R.id.previousTextView, "field 'previousTextView'", TextView.class);
        target.nextTextView = Utils.findRequiredViewAsType(source, R.id.nextTextView, "field 'nextTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderBaseFragment target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previousTextView = null;
        target.nextTextView = null;
    }
}
