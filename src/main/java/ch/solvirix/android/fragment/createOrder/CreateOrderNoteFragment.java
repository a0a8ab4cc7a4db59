/*
 * Runs the order-note step of the create-order flow: an editable note and, when the cart holds a
 * pizza, a yes/no choice whether to slice it. initViews restores earlier answers from the hosting
 * CreateOrderActivity. Clicking next writes the slice choice and the note back to that activity
 * before asking it to advance, and previous only asks it to go back. A pizza is detected by
 * comparing product and category ids against an id list read from shared preferences.
 */
package ch.solvirix.android.fragment.createOrder;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.CreateOrderActivity;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.model.cart.CartProductModel;
import ch.solvirix.android.view.AppEditText;

import java.util.ArrayList;

public class CreateOrderNoteFragment extends CreateOrderBaseFragment {

    public static final String FRAGMENT_NAME = "createOrderNoteFragment";

    @BindView(R.id.orderNotePizzalinkEditText)
    AppEditText orderNoteAppEditText;
    @BindView(R.id.slicePizzaLayout)
    LinearLayout slicePizzaLayout;
    @BindView(R.id.yesRadioButton)
    AppCompatRadioButton yesRadioButton;
    @BindView(R.id.noRadioButton)
    AppCompatRadioButton noRadioButton;

    /**
     * Host activity that holds the order state this step reads and writes; it is set in initViews
     * and stays null until onCreateView runs.
     */
    private CreateOrderActivity createOrderActivity;

    public static CreateOrderNoteFragment newInstance() {
        return new CreateOrderNoteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order_note, parent, false);
        // Binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @OnClick({R.id.yesLayout, R.id.noLayout, R.id.previousTextView, R.id.nextTextView})
    protected void onClick(View v) {
        switch (v.getId()) {
            // The two layouts act as one radio group: checking one button unchecks the other by
            // hand.
            case R.id.yesLayout:
                yesRadioButton.setChecked(true);
                noRadioButton.setChecked(false);
                break;
            case R.id.noLayout:
                noRadioButton.setChecked(true);
                yesRadioButton.setChecked(false);
                break;
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;
            case R.id.nextTextView:
                // The slice choice is stored only when the cart has a pizza; otherwise the
                // activity's value is left unchanged. If neither button is checked, false is
                // stored.
                if (isCartContainsAnyPizza(createOrderActivity.getCartInfo().getProducts())) {
                    if (yesRadioButton.isChecked()) {
                        createOrderActivity.setSlicePizza(true);
                    } else {
                        createOrderActivity.setSlicePizza(false);
                    }
                }
                createOrderActivity.setOrderNote(orderNoteAppEditText.getText());
                createOrderActivity.onNextClicked(FRAGMENT_NAME);
                break;
        }
    }

    private void initViews() {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        createOrderActivity = (CreateOrderActivity) getActivity();

        if (isCartContainsAnyPizza(createOrderActivity.getCartInfo().getProducts())) {
            // The slice choice is shown only for carts with a pizza; otherwise it keeps the
            // visibility set in the layout.
            slicePizzaLayout.setVisibility(View.VISIBLE);
            // A null answer leaves both buttons as the layout sets them.
            if (createOrderActivity.getSlicePizza() != null) {
                if (createOrderActivity.getSlicePizza()) {
                    yesRadioButton.setChecked(true);
                    noRadioButton.setChecked(false);
                } else {
                    noRadioButton.setChecked(true);
                    yesRadioButton.setChecked(false);
                }
            }
        }

        if (createOrderActivity.getOrderNote() != null) {
            orderNoteAppEditText.setText(createOrderActivity.getOrderNote());
        }
    }

    // True if a product id or one of its category ids is in the stored pizza category id list
    private boolean isCartContainsAnyPizza(ArrayList<CartProductModel> products) {
        // Returns on the first match, and an empty cart gives false. Ids are parsed with
        // Integer.valueOf, so an id that is not numeric throws NumberFormatException. The stored
        // list is read again for every comparison.
        for (CartProductModel cartProduct : products) {
            if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(cartProduct.getProductId()))) {
                return true;
            } else {
                for (String categoryId : cartProduct.getCategoryList()) {
                    if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(categoryId))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
