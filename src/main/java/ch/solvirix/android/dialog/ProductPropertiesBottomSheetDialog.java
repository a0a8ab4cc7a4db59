/*
 * Shows a product in a bottom sheet where the user picks option values and a quantity, then sends
 * the choice as a form to the store's basket endpoint. onCreateDialog inflates and binds the
 * layout. setFields and fillRadioAndCheckboxOptionLists load the product and sort its option
 * values into a radio list and a checkbox list; these lists hold the same value objects as the
 * model, whose isSelected flags the two adapters toggle. The price label is refreshed after each
 * count or option change, and checkFields gates the add button. After a successful add,
 * getCartItemCount stores the new cart count and total before closing, and onDestroy puts the
 * model's selections back to their defaults.
 */
package ch.solvirix.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.adapter.recycler.ProductCheckboxOptionsRecyclerAdapter;
import ch.solvirix.android.adapter.recycler.ProductRadioOptionsRecyclerAdapter;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.ImageLoadHelper;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.AddProductToBasketResponseModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.model.menu.MenuProductModel;
import ch.solvirix.android.model.menu.MenuProductOptionModel;
import ch.solvirix.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet for choosing a product's options and quantity. setMenuProductModel must be called
 * before the dialog is created, because onCreateDialog reaches initViews, which reads
 * menuProductModel; it is also kept in the arguments, so a sheet recreated after a rotation has it.
 */
public class ProductPropertiesBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Set in onCreateDialog from the content view's parent and read in onStart, which runs after
     * the dialog has been created.
     */
    private BottomSheetBehavior mBehavior;
    private MenuProductModel menuProductModel;
    /**
     * Quantity shown in productCountTextView and sent as "quantity"; starts at 1, and the decrease
     * button never takes it below 1.
     */
    private int productCount = 1;
    /**
     * Every value of each radio or select option, merged into one list; the radio adapter shows it
     * and checkFields reads it.
     */
    private ArrayList<MenuProductOptionValueModel> productRadioOptionValueList = new ArrayList<>();
    /**
     * Every value of each option of any other type, merged into one list that the checkbox adapter
     * shows.
     */
    private ArrayList<MenuProductOptionValueModel> productCheckboxOptionValueList = new ArrayList<>();
    private ProductCheckboxOptionsRecyclerAdapter productCheckboxOptionsRecyclerAdapter;
    private ProductRadioOptionsRecyclerAdapter productRadioOptionsRecyclerAdapter;

    @BindView(R.id.closeImageView)
    ImageView closeImageView;
    @BindView(R.id.productImageView)
    ImageView productImageView;
    @BindView(R.id.productNameTextView)
    TextView productNameTextView;
    @BindView(R.id.productPriceTextView)
    TextView productPriceTextView;
    @BindView(R.id.addToCartButton)
    Button addToCartButton;
    @BindView(R.id.radioRecyclerHeaderTextView)
    TextView radioRecyclerHeaderTextView;
    @BindView(R.id.radioRecyclerView)
    RecyclerView radioRecyclerView;
    @BindView(R.id.checkboxRecyclerHeaderTextView)
    TextView checkboxRecyclerHeaderTextView;
    @BindView(R.id.checkboxRecyclerView)
    RecyclerView checkboxRecyclerView;
    @BindView(R.id.increaseProductCountImageView)
    ImageView increaseProductCountImageView;
    @BindView(R.id.deccreaseProductCountImageView)
    ImageView deccreaseProductCountImageView;
    @BindView(R.id.productCountTextView)
    TextView productCountTextView;

    /**
     * Placed after a header's text, with a space between, in the alert that checkFields shows.
     */
    @BindString(R.string.no_options_selected_part)
    String noOptionsSelectedText;

    /**
     * The views must be bound before initViews fills them, so ButterKnife.bind comes first.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        menuProductModel = (MenuProductModel) getArguments().getSerializable("menuProductModel");

        @SuppressWarnings("RestrictedApi") View contentView = View.inflate(getContext(), R.layout.layout_bottomsheet, null);

        ButterKnife.bind(this, contentView);

        initViews();

        dialog.setContentView(contentView);

        // The content view only has a parent once setContentView has run, so the behavior can't be
        // taken any earlier.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        return dialog;
    }

    /**
     * Opens the sheet fully expanded each time it starts, rather than leaving it in the behavior's
     * starting state.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Both count buttons pass the displayed price text with the old and new count to PriceHelper,
     * so the new price is worked out from what is on screen: going from 2 to 3 passes (text, 2,
     * 3), and going back passes (text, 3, 2). At a count of 1 the decrease button does nothing.
     * The add button validates the options first and only then checks the login, sending the
     * request only for a logged in customer.
     */
    @OnClick({R.id.closeImageView, R.id.increaseProductCountImageView, R.id.deccreaseProductCountImageView
            , R.id.addToCartButton})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.closeImageView:
                dismiss();
                break;
            case R.id.increaseProductCountImageView:
                productCount++;
                productCountTextView.setText(String.valueOf(productCount));
                productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount - 1, productCount));
                break;
            case R.id.deccreaseProductCountImageView:
                if (productCount != 1) {
                    productCount--;
                    productCountTextView.setText(String.valueOf(productCount));
                    productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount + 1, productCount));
                }
                break;
            case R.id.addToCartButton:
                if (checkFields()) {
                    if (SessionHelper.isCustomerLoggedIn()) {
                        addProductToCart();
                    } else {
                        DialogHelper.showNeedToLoginDialog(R.string.need_to_login_for_shopping);
                    }
                }
                break;
        }
    }

    /**
     * Clears every value's selection, then reapplies the same default rule as
     * setSelectedPriceShowingOptions to the whole model, so the model leaves the sheet with the
     * selections it had before any click. A price counts as free only if it is exactly "0" or
     * "0.00".
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (MenuProductOptionModel optionModel : menuProductModel.getProductOptionList()) {
            for (MenuProductOptionValueModel optionValueModel : optionModel.getOptionValueModelList()) {
                optionValueModel.setSelected(false);
            }
        }

        for (MenuProductOptionModel optionModel : menuProductModel.getProductOptionList()) {
            for (MenuProductOptionValueModel optionValueModel : optionModel.getOptionValueModelList()) {
                // In a radio or select option only the first free value gets picked, since once it
                // is set isAnyOptionValueSelected turns true; values priced "0", "0.00", "1.50"
                // end with just the first one selected. Every free value of any other type is
                // picked.
                if (optionValueModel.getPrice().equals("0") || optionValueModel.getPrice().equals("0.00")) {
                    if (optionModel.getType().toLowerCase().equals("radio") || optionModel.getType().toLowerCase().equals("select")) {
                        if (!isAnyOptionValueSelected(optionModel.getOptionValueModelList())) {
                            optionValueModel.setSelected(true);
                        }
                    } else {
                        optionValueModel.setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * setFields and the list fill run before the switch so both adapters get complete lists. The
     * switch decides which lists and headers show, and checkFields later reads that visibility, so
     * a hidden list never blocks the add. For any other option type no recycler gets an adapter,
     * and the layout's own visibility stays.
     */
    private void initViews() {
        setFields();
        fillRadioAndCheckboxOptionLists();
        switch (menuProductModel.getProductOptionType()) {
            case RADIO_AND_CHECKBOX:
                radioRecyclerView.setVisibility(View.VISIBLE);
                checkboxRecyclerView.setVisibility(View.VISIBLE);
                radioRecyclerHeaderTextView.setVisibility(View.VISIBLE);
                checkboxRecyclerHeaderTextView.setVisibility(View.VISIBLE);
                initRadioRecyclerView();
                initCheckboxRecyclerView();
                break;
            case RADIO:
                radioRecyclerHeaderTextView.setVisibility(View.VISIBLE);
                radioRecyclerView.setVisibility(View.VISIBLE);
                checkboxRecyclerView.setVisibility(View.GONE);
                checkboxRecyclerHeaderTextView.setVisibility(View.GONE);
                initRadioRecyclerView();
                break;
            case CHECKBOX:
                radioRecyclerHeaderTextView.setVisibility(View.GONE);
                radioRecyclerView.setVisibility(View.GONE);
                checkboxRecyclerHeaderTextView.setVisibility(View.VISIBLE);
                checkboxRecyclerView.setVisibility(View.VISIBLE);
                initCheckboxRecyclerView();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the model in the field and also in a new arguments Bundle under the key
     * onCreateDialog reads; a call replaces any arguments set before.
     */
    public void setMenuProductModel(MenuProductModel menuProductModel) {
        this.menuProductModel = menuProductModel;
        Bundle arguments = new Bundle();
        arguments.putSerializable("menuProductModel", menuProductModel);
        setArguments(arguments);
    }

    /**
     * A one-column grid lays the values out as a plain list, and nested scrolling is turned off on
     * the list.
     */
    private void initRadioRecyclerView() {
        radioRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(BaseActivity.currentActivity, 1);
        radioRecyclerView.setLayoutManager(layoutManager);
        productRadioOptionsRecyclerAdapter = new ProductRadioOptionsRecyclerAdapter(productRadioOptionValueList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicking the already selected value does nothing, so a chosen value can't be
                // cleared. Deselecting runs over the clicked value's own option only, so each
                // radio/select option keeps one selected value.
                if (!productRadioOptionValueList.get(position).isSelected()) {
                    // Values of all radio options sit in one list, so the option that owns the
                    // clicked value is found with contains, and only that option's values are
                    // cleared. notifyDataSetChanged is used because the row that lost its
                    // selection can be any row.
                    for (MenuProductOptionModel optionModel : menuProductModel.getProductOptionList()) {
                        if (optionModel.getOptionValueModelList().contains(productRadioOptionValueList.get(position))) {
                            for (MenuProductOptionValueModel optionValueModel : optionModel.getOptionValueModelList()) {
                                optionValueModel.setSelected(false);
                            }
                        }
                    }
                    productRadioOptionValueList.get(position).setSelected(true);
                    productRadioOptionsRecyclerAdapter.notifyDataSetChanged();
                    // The price is rebuilt from the model's chosen values and the current count,
                    // not from the displayed text.
                    productPriceTextView.setText(PriceHelper.calculatePriceAfterOptionValueChanged(productCount, menuProductModel));
                }
            }
        });
        radioRecyclerView.setAdapter(productRadioOptionsRecyclerAdapter);
    }

    private void initCheckboxRecyclerView() {
        checkboxRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(BaseActivity.currentActivity, 1);
        checkboxRecyclerView.setLayoutManager(layoutManager);
        productCheckboxOptionsRecyclerAdapter = new ProductCheckboxOptionsRecyclerAdapter(productCheckboxOptionValueList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checkbox values toggle on their own. The price is rebuilt from every chosen
                // value of the model.
                productCheckboxOptionValueList.get(position).setSelected(!productCheckboxOptionValueList.get(position).isSelected());
                // Only the clicked row's state changed, so just that row is redrawn.
                productCheckboxOptionsRecyclerAdapter.notifyItemChanged(position);
                productPriceTextView.setText(PriceHelper.calculatePriceAfterOptionValueChanged(productCount, menuProductModel));
            }
        });
        checkboxRecyclerView.setAdapter(productCheckboxOptionsRecyclerAdapter);
    }

    /**
     * Shows the base price with its currency; later option and count changes rewrite this label.
     */
    private void setFields() {
        ImageLoadHelper.loadImage(productImageView, menuProductModel.getImageURL());
        productNameTextView.setText(menuProductModel.getName());
        productPriceTextView.setText(PriceHelper.getPriceWithCurreny(menuProductModel.getPrice()));
    }

    /**
     * Each option first gets its default selection, then its values go to the radio list (type
     * radio or select, in any letter case) or to the checkbox list (every other type). Each header
     * ends up with the name of the last option of its kind, so with two radio options the header
     * names only the second.
     */
    private void fillRadioAndCheckboxOptionLists() {
        for (MenuProductOptionModel optionModel : menuProductModel.getProductOptionList()) {
            setSelectedPriceShowingOptions(optionModel);
            if (optionModel.getType().toLowerCase().equals("radio") || optionModel.getType().toLowerCase().equals("select")) {
                radioRecyclerHeaderTextView.setText(optionModel.getName());
                productRadioOptionValueList.addAll(optionModel.getOptionValueModelList());
            } else {
                checkboxRecyclerHeaderTextView.setText(optionModel.getName());
                productCheckboxOptionValueList.addAll(optionModel.getOptionValueModelList());
            }
        }
    }

    /**
     * Preselects free values priced "0" or "0.00": only the first one in a radio or select option
     * with nothing selected yet, and each one in any other option. A value already selected before
     * this call keeps a radio option from getting a default.
     */
    private void setSelectedPriceShowingOptions(MenuProductOptionModel optionModel) {
        for (MenuProductOptionValueModel optionValueModel : optionModel.getOptionValueModelList()) {
            if (optionValueModel.getPrice().equals("0") || optionValueModel.getPrice().equals("0.00")) {
                if (optionModel.getType().toLowerCase().equals("radio") || optionModel.getType().toLowerCase().equals("select")) {
                    if (!isAnyOptionValueSelected(optionModel.getOptionValueModelList())) {
                        optionValueModel.setSelected(true);
                    }
                } else {
                    optionValueModel.setSelected(true);
                }
            }
        }
    }

    /**
     * Builds the request from the model's selections. For a type exactly "checkbox", all selected
     * value ids go in one list under option[id], even when the list is empty. For any other type,
     * each selected value overwrites option[id], so the last one wins. For product 12, quantity 2,
     * radio option 5 with value 31 and checkbox option 7 with values 40 and 41, the map holds
     * product_id=12, quantity=2, option[5]=31 and option[7]=[40, 41].
     */
    private HashMap<String, Object> getAddToCartRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", menuProductModel.getId());
        params.put("quantity", productCount);
        for (MenuProductOptionModel optionModel : menuProductModel.getProductOptionList()) {
            ArrayList<String> optionValueBodyList = new ArrayList<>();
            for (MenuProductOptionValueModel optionValueModel : optionModel.getOptionValueModelList()) {
                if (optionValueModel.isSelected()) {
                    if (optionModel.getType().equals("checkbox")) {
                        optionValueBodyList.add(optionValueModel.getProductOptionValueId());
                    } else {
                        params.put("option[" + optionModel.getProductOptionId() + "]", optionValueModel.getProductOptionValueId());
                    }
                }
            }
            if (optionModel.getType().equals("checkbox")) {
                params.put("option[" + optionModel.getProductOptionId() + "]", optionValueBodyList);
            }
        }
        return params;
    }

    /**
     * Sends the params as a form; a checkbox option's list of values goes under indexed keys,
     * option[id][0], option[id][1] and so on. On success the cart count is reloaded, which closes
     * the sheet.
     */
    private void addProductToCart() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Fields are added in HashMap order, which need not match insertion order.
        for (Map.Entry<String, Object> param : getAddToCartRequestParams().entrySet()) {
            // An empty list adds no field, so a checkbox option with nothing picked is left out of
            // the form.
            if (param.getValue() instanceof ArrayList) {
                ArrayList<?> values = (ArrayList<?>) param.getValue();
                for (int i = 0; i < values.size(); i++) {
                    formBuilder.add(param.getKey() + "[" + i + "]", String.valueOf(values.get(i)));
                }
            } else {
                formBuilder.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        // The loading dialog is hidden again in both callbacks, before any result dialog shows.
        DialogHelper.showLoadingDialog();
        // The path is "/" followed by the selected store's name, the endpoint constant and the
        // customer token.
        ApiService.apiInterface.addProductsToBasket("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_ADD_PRODUCTS_TO_BASKET + SessionHelper.getCustomerToken().getToken(), formBuilder.build()).enqueue(new Callback<ResponseObject<AddProductToBasketResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AddProductToBasketResponseModel>> call, Response<ResponseObject<AddProductToBasketResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                // A failed HTTP answer or a body without data goes to ApiErrorUtils; a body with
                // data that is not marked as success shows the error message carried in that data.
                if (response.isSuccessful() && response.body().getData() != null) {
                    if (response.body().isSuccess()) {
                        getCartItemCount();
                    } else {
                        DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, response.body().getData().getErrorMessage());
                    }
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AddProductToBasketResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Reloads the cart after an add. It stores the number of products and the total, with its
     * currency removed, in SharedPrefsHelper, then tells MainActivity to refresh its count and
     * closes the sheet. An unsuccessful answer or a failed call leaves the sheet open and shows
     * nothing.
     */
    private void getCartItemCount() {
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_GET_CART_PRODUCTS + SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getData() != null && response.body().isSuccess()) {
                        SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                        SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                        // Null once the screen was left before the answer came; nothing is shown then.
                        if (getActivity() == null) {
                            return;
                        }
                        ((MainActivity) getActivity()).setCartItemCount();
                        // Closing only here keeps the sheet open when the add succeeded but the
                        // cart reload did not.
                        dismiss();
                    }
                }
            }

            // Failures are ignored; the product was already added, and only the stored count and
            // total stay unrefreshed.
            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Radio options are checked before checkbox ones, and the first visible list with no selection
     * stops the check with an alert: that list's header text, then the no-options text. Because
     * each list merges all options of its kind, one selected value in any of them is enough to
     * pass.
     */
    private boolean checkFields() {
        if (radioRecyclerView.getVisibility() == View.VISIBLE) {
            if (!isSelectedAtLeastOne(productRadioOptionValueList)) {
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, radioRecyclerHeaderTextView.getText().toString() + " " + noOptionsSelectedText);
                return false;
            }
        }

        if (checkboxRecyclerView.getVisibility() == View.VISIBLE) {
            if (!isSelectedAtLeastOne(productCheckboxOptionValueList)) {
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, checkboxRecyclerHeaderTextView.getText().toString() + " " + noOptionsSelectedText);
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false for an empty list.
     */
    private boolean isSelectedAtLeastOne(ArrayList<MenuProductOptionValueModel> optionValueModelList) {
        for (MenuProductOptionValueModel optionValueModel : optionValueModelList) {
            if (optionValueModel.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isSelectedAtLeastOne; used on one option's own values when defaults are picked.
     */
    private boolean isAnyOptionValueSelected(ArrayList<MenuProductOptionValueModel> optionValueModelList) {
        for (MenuProductOptionValueModel optionValueModel : optionValueModelList) {
            if (optionValueModel.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
