/*
 * Shows the final create-order step. When its view is created, it resets the stored cart count and
 * total to zero, hides previous and relabels next with the done-order text. Clicking next tells
 * the hosting CreateOrderActivity to move on from this step.
 */
package ch.solvirix.android.fragment.createOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.CreateOrderActivity;
import ch.solvirix.android.helper.SharedPrefsHelper;

public class CreateOrderResultFragment extends CreateOrderBaseFragment {

    public static final String FRAGMENT_NAME = "orderResultFragment";

    @BindString(R.string.done_order)
    String doneOrderText;

    public static CreateOrderResultFragment newInstance() {
        return new CreateOrderResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order_result, parent, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @OnClick(R.id.nextTextView)
    protected void onClick() {
        ((CreateOrderActivity) getActivity()).onNextClicked(FRAGMENT_NAME);
    }

    private void initViews() {
        // This runs on every view creation, so after it the stored cart counters read as empty;
        // the total is stored as the string "0".
        SharedPrefsHelper.setCartItemCount(0);
        SharedPrefsHelper.setCartTotalPrice("0");
        // With previous hidden, next is the only way off this step.
        previousTextView.setVisibility(View.GONE);
        nextTextView.setText(doneOrderText);
    }
}
