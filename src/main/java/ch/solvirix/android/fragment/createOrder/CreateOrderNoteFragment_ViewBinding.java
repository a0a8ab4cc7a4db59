/*
 * Binds the note step's edit text, slice layout and radio buttons onto a CreateOrderNoteFragment
 * after the base binding. It routes clicks on the yes and no layouts and on previous and next to
 * the fragment's onClick. unbind clears these fields and listeners, then the base ones, and throws
 * if it is called twice.
 */
package ch.solvirix.android.fragment.createOrder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;
import ch.solvirix.android.view.AppEditText;

public class CreateOrderNoteFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
    private CreateOrderNoteFragment target;

    /**
     * Views that carry click listeners, kept so unbind can remove those listeners.
     */
    private View view2131296777;
    private View view2131296567;
    private View view2131296635;
    private View view2131296566;

    @UiThread
    public CreateOrderNoteFragment_ViewBinding(final CreateOrderNoteFragment target, View source) {
        // The base binding runs first and fills previousTextView and nextTextView.
        super(target, source);

        this.target = target;

        View view;
        target.orderNoteAppEditText = Utils.findRequiredViewAsType(source, R.id.orderNotePizzalinkEditText, "field 'orderNoteAppEditText'", AppEditText.class);
        target.slicePizzaLayout = Utils.findRequiredViewAsType(source, R.id.slicePizzaLayout, "field 'slicePizzaLayout'", LinearLayout.class);
        target.yesRadioButton = Utils.findRequiredViewAsType(source, R.id.yesRadioButton, "field 'yesRadioButton'", AppCompatRadioButton.class);
        target.noRadioButton = Utils.findRequiredViewAsType(source, R.id.noRadioButton, "field 'noRadioButton'", AppCompatRadioButton.class);
        view = Utils.findRequiredView(source, R.id.yesLayout, "method 'onClick'");
        view2131296777 = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
        // pending, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.noLayout, "method 'onClick'");
        view2131296567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The base binding already stores previousTextView as a field; here it only gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
        view2131296635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
        view2131296566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateOrderNoteFragment target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderNoteAppEditText = null;
        target.slicePizzaLayout = null;
        target.yesRadioButton = null;
        target.noRadioButton = null;

        // With the listeners removed, the views can no longer call onClick on a fragment whose
        // fields are now null.
        view2131296777.setOnClickListener(null);
        view2131296777 = null;
        view2131296567.setOnClickListener(null);
        view2131296567 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296566.setOnClickListener(null);
        view2131296566 = null;

        // The base unbind runs last and clears previousTextView and nextTextView.
        super.unbind();
    }
}
