/*
 * Wires the result step's next view to CreateOrderResultFragment.onClick and loads doneOrderText
 * from resources, on top of the base binding of previous and next.
 */
package ch.solvirix.android.fragment.createOrder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class CreateOrderResultFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
    private CreateOrderResultFragment target;

    private View view2131296566;

    @UiThread
    public CreateOrderResultFragment_ViewBinding(final CreateOrderResultFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
        view2131296566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no argument, so the clicked view is dropped.
                target.onClick();
            }
        });
        target.doneOrderText = source.getContext().getResources().getString(R.string.done_order);
    }

    @Override
    public void unbind() {
        // Only the listener and this class's target are cleared here; doneOrderText stays set, and
        // the base unbind clears the shared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296566.setOnClickListener(null);
        view2131296566 = null;

        super.unbind();
    }
}
