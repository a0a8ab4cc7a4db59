/*
 * Shows one menu product passed in the launching intent, lets the user pick option values and a
 * quantity, and posts the choice to the store's basket endpoint. The option value objects of the
 * product model are marked selected in place. Free values are preselected on creation, taps in the
 * two option lists change them, and the form body is built from whatever is marked when the add
 * button is pressed. The price text is kept in step in two ways: a count change rescales the shown
 * price, and an option tap recomputes it from the count and the model. After a successful add the
 * cart is fetched again, so the stored item count and total are refreshed before the screen closes
 * with RESULT_OK.
 */
package ch.solvirix.android.activity;

import android.os.Bundle;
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
import ch.solvirix.android.helper.TextHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.AddProductToBasketResponseModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.model.menu.MenuProductModel;
import ch.solvirix.android.model.menu.MenuProductOptionModel;
import ch.solvirix.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two option-value lists hold the same value objects as the model, because addAll copies
 * references. A flag set through a list is therefore seen by the price helper and by the form
 * builder, both of which read the model.
 */
public class ProductDetailsActivity extends BaseActivity {

    @BindView(R.id.closeImageView)
    ImageView closeImageView;

    @BindView(R.id.backIcon)
    ImageView backIcon;

    @BindView(R.id.productImageView)
    ImageView productImageView;

    @BindView(R.id.productNameTextView)
    TextView productNameTextView;

    @BindView(R.id.productPriceTextView)
    TextView productPriceTextView;

    @BindView(R.id.productDescriptionTextView)
    TextView productDescriptionTextView;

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

    @BindString(R.string.no_options_selected_part)
    String noOptionsSelectedText;

    /**
     * Set from the intent extra in onCreate before initViews runs. Every other method reads it,
     * and setMenuProductModel replaces it without refreshing any view.
     */
    private MenuProductModel menuProductModel;
    /**
     * Quantity shown on screen and sent as the quantity form field. It starts at 1, and the
     * decrease button keeps it from going below 1.
     */
    private int productCount = 1;
    /**
     * Values of every radio or select option, merged in option order into one list that backs the
     * radio adapter.
     */
    private ArrayList<MenuProductOptionValueModel> productRadioOptionValueList = new ArrayList<>();
    /**
     * Values of every option whose type is neither radio nor select, merged in option order. This
     * list backs the checkbox adapter.
     */
    private ArrayList<MenuProductOptionValueModel> productCheckboxOptionValueList = new ArrayList<>();

    private ProductRadioOptionsRecyclerAdapter productRadioOptionsRecyclerAdapter;
    private ProductCheckboxOptionsRecyclerAdapter productCheckboxOptionsRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        // The model must be read before initViews, which fills the views and lists from it.
        // Binding must come first, because initViews writes to the bound views.
        getDataFromIntent();
        initViews();
    }

    /**
     * One handler for the five bound controls, chosen by view id. The close and back icons both
     * just finish the screen.
     */
    @OnClick({R.id.closeImageView, R.id.backIcon, R.id.increaseProductCountImageView, R.id.deccreaseProductCountImageView, R.id.addToCartButton})
    public void onCLick(View button) {
        switch (button.getId()) {
            case R.id.closeImageView:
            case R.id.backIcon:
                finish();
                break;
            case R.id.increaseProductCountImageView:
                productCount++;
                productCountTextView.setText(String.valueOf(productCount));
                // The new price is derived from the text currently shown, not from the model, by
                // passing the old and new count. Going up from 2, for example, hands the helper 2
                // and 3.
                productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount - 1, productCount));
                break;
            case R.id.deccreaseProductCountImageView:
                // At a count of 1 the tap returns early, so neither the count nor the price text
                // changes.
                if (productCount == 1)
                    return;
                productCount--;
                productCountTextView.setText(String.valueOf(productCount));
                productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount + 1, productCount));
                break;
            case R.id.addToCartButton:
                // Validation runs before the login check. A guest who passes validation gets a
                // login prompt and no request is sent.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset the shared model's selections back to the default (free) options
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                menuProductOptionValueModel.setSelected(false);
            }
        }
        // This second pass applies the same rule as setSelectedPriceShowingOptions once all flags
        // are cleared. Every free checkbox value is selected again. For radio or select only the
        // first free value is selected, because isAnyOptionValueSelected then sees it. With radio
        // prices "0", "1.50" and "0.00", only the first value ends up selected.
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                // A value counts as free only when its price text is exactly "0" or "0.00".
                if (menuProductOptionValueModel.getPrice().equals("0") || menuProductOptionValueModel.getPrice().equals("0.00")) {
                    if (menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select")) {
                        if (!isAnyOptionValueSelected(menuProductOptionModel.getOptionValueModelList())) {
                            menuProductOptionValueModel.setSelected(true);
                        }
                    } else {
                        menuProductOptionValueModel.setSelected(true);
                    }
                }
            }
        }
    }

    private void getDataFromIntent() {
        // If the extra is missing, getSerializableExtra returns null and the field stays null.
        menuProductModel = ((MenuProductModel) getIntent().getSerializableExtra("menuProductModel"));
    }

    private void initViews() {
        setFields();
        // Both lists must be filled before the recycler views are set up, since the adapters are
        // handed these lists.
        fillRadioAndCheckboxOptionLists();
        // The option type decides which sections are visible. That visibility also decides which
        // lists checkFields requires a choice in.
        switch (menuProductModel.getProductOptionType()) {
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
            case RADIO_AND_CHECKBOX:
                radioRecyclerView.setVisibility(View.VISIBLE);
                checkboxRecyclerView.setVisibility(View.VISIBLE);
                radioRecyclerHeaderTextView.setVisibility(View.VISIBLE);
                checkboxRecyclerHeaderTextView.setVisibility(View.VISIBLE);
                initRadioRecyclerView();
                initCheckboxRecyclerView();
                break;
        }
    }

    /**
     * Replaces the model only. The views, option lists and adapters still show the model they were
     * built from.
     */
    public void setMenuProductModel(MenuProductModel menuProductModel) {
        this.menuProductModel = menuProductModel;
    }

    private void initRadioRecyclerView() {
        radioRecyclerView.setNestedScrollingEnabled(false);
        // A grid with one column lays the values out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(currentActivity, 1);
        radioRecyclerView.setLayoutManager(layoutManager);
        productRadioOptionsRecyclerAdapter = new ProductRadioOptionsRecyclerAdapter(productRadioOptionValueList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping the already selected value does nothing, so a radio choice cannot be
                // cleared. This list merges the values of every radio or select option, so only
                // the values of the tapped value's own option are cleared; each option keeps one.
                if (!productRadioOptionValueList.get(position).isSelected()) {
                    // Suppose a product has a size option and a crust option. Tapping a crust
                    // value clears only the crust values, so the chosen size stays selected.
                    for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
                        if (menuProductOptionModel.getOptionValueModelList().contains(productRadioOptionValueList.get(position))) {
                            for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                                menuProductOptionValueModel.setSelected(false);
                            }
                        }
                    }
                    productRadioOptionValueList.get(position).setSelected(true);
                    productRadioOptionsRecyclerAdapter.notifyDataSetChanged();
                    // Unlike a count change, this rebuilds the price from the count and every
                    // chosen value of the model.
                    productPriceTextView.setText(PriceHelper.calculatePriceAfterOptionValueChanged(productCount, menuProductModel));
                }
            }
        });
        radioRecyclerView.setAdapter(productRadioOptionsRecyclerAdapter);
    }

    private void initCheckboxRecyclerView() {
        checkboxRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(currentActivity, 1);
        checkboxRecyclerView.setLayoutManager(layoutManager);
        productCheckboxOptionsRecyclerAdapter = new ProductCheckboxOptionsRecyclerAdapter(productCheckboxOptionValueList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Flips the tapped value in place. The same object sits in the model, so the price
                // recomputed below counts it.
                productCheckboxOptionValueList.get(position).setSelected(!productCheckboxOptionValueList.get(position).isSelected());
                // Only the tapped row is redrawn. A checkbox change never affects other rows,
                // unlike the radio list, which refreshes all of its rows.
                productCheckboxOptionsRecyclerAdapter.notifyItemChanged(position);
                // Recomputed from every chosen value, so the toggle above must happen first.
                productPriceTextView.setText(PriceHelper.calculatePriceAfterOptionValueChanged(productCount, menuProductModel));
            }
        });
        checkboxRecyclerView.setAdapter(productCheckboxOptionsRecyclerAdapter);
    }

    private void setFields() {
        TextHelper.setTextFromHTML(productDescriptionTextView, menuProductModel.getDescription());
        ImageLoadHelper.loadImage(productImageView, menuProductModel.getImageURL());
        productNameTextView.setText(menuProductModel.getName());
        // The starting price is the model's base price with currency added. Count changes later
        // rescale this shown text.
        productPriceTextView.setText(PriceHelper.getPriceWithCurreny(menuProductModel.getPrice()));
    }

    /**
     * Each option's name overwrites the header set by the previous option of its kind. A header
     * therefore shows the last such option's name, which checkFields also uses in its alert.
     */
    private void fillRadioAndCheckboxOptionLists() {
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            // Preselection runs before the values are copied into the lists, so both adapters
            // start with the free values already marked.
            setSelectedPriceShowingOptions(menuProductOptionModel);
            if (menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select")) {
                radioRecyclerHeaderTextView.setText(menuProductOptionModel.getName());
                productRadioOptionValueList.addAll(menuProductOptionModel.getOptionValueModelList());
            } else {
                checkboxRecyclerHeaderTextView.setText(menuProductOptionModel.getName());
                productCheckboxOptionValueList.addAll(menuProductOptionModel.getOptionValueModelList());
            }
        }
    }

    /**
     * Marks the free values of one option as selected. For a checkbox type every free value is
     * marked. For radio or select only the first free value is marked, and none at all if the
     * option already has a selected value.
     */
    private void setSelectedPriceShowingOptions(MenuProductOptionModel menuProductOptionModel) {
        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
            if (menuProductOptionValueModel.getPrice().equals("0") || menuProductOptionValueModel.getPrice().equals("0.00")) {
                if (menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select")) {
                    if (!isAnyOptionValueSelected(menuProductOptionModel.getOptionValueModelList()))
                        menuProductOptionValueModel.setSelected(true);
                } else {
                    menuProductOptionValueModel.setSelected(true);
                }
            }
        }
    }

    private void addProductToCart() {
        DialogHelper.showLoadingDialog();
        // The path is "/" plus the store name, the endpoint constant and the customer token. A
        // selected store and a token must therefore be in the session, and the caller checks login
        // first.
        Call<ResponseObject<AddProductToBasketResponseModel>> addProductToBasketCall = ApiService.apiInterface.addProductsToBasket("/" +
                SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_ADD_PRODUCTS_TO_BASKET + SessionHelper.getCustomerToken().getToken(), getAddToCartRequestParams());
        addProductToBasketCall.enqueue(new Callback<ResponseObject<AddProductToBasketResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AddProductToBasketResponseModel>> call, Response<ResponseObject<AddProductToBasketResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                // A success status with no data block goes to parseError, like an HTTP error.
                // Otherwise isSuccess picks between the success message and the error message of
                // the data.
                if (response.isSuccessful() && response.body().getData() != null) {
                    if (response.body().isSuccess()) {
                        DialogHelper.showDialogWithPositiveButton(currentActivity, response.body().getData().getSuccessMessage());
                        // Only a successful add refreshes the cart, and it is that refresh which
                        // closes the screen.
                        getCartItemCount();
                    } else {
                        DialogHelper.showDialogWithPositiveButton(currentActivity, response.body().getData().getErrorMessage());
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
     * Every option type except checkbox adds one field option[id] per selected value. A checkbox
     * option adds indexed fields instead. For example, checkbox option 7 with selected values 21
     * and 23 gives option[7][0]=21 and option[7][1]=23.
     */
    private RequestBody getAddToCartRequestParams() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("product_id", menuProductModel.getId());
        formBuilder.add("quantity", String.valueOf(productCount));
        for (MenuProductOptionModel productOptionModel : menuProductModel.getProductOptionList()) {
            // Selected checkbox ids are collected first so they can be numbered from 0 after the
            // scan. Unselected values leave no gaps in the numbering.
            ArrayList<String> suffixs = new ArrayList<>();
            for (MenuProductOptionValueModel productOptionValueModel : productOptionModel.getOptionValueModelList()) {
                if (productOptionValueModel.isSelected()) {
                    if (productOptionModel.getType().toLowerCase().equals("checkbox")) {
                        suffixs.add(productOptionValueModel.getProductOptionValueId());
                    } else {
                        formBuilder.add("option[" + productOptionModel.getProductOptionId() + "]", productOptionValueModel.getProductOptionValueId());
                    }
                }
            }
            if (productOptionModel.getType().toLowerCase().equals("checkbox")) {
                for (int i = 0; i < suffixs.size(); i++) {
                    formBuilder.add("option[" + productOptionModel.getProductOptionId() + "][" + String.valueOf(i) + "]", suffixs.get(i));
                }
            }
        }
        return formBuilder.build();
    }

    private void getCartItemCount() {
        // Uses the same store and token path pattern as the add request, with the cart endpoint.
        Call<ResponseObject<CartInfoModel>> cartProductsCall = ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_GET_CART_PRODUCTS + SessionHelper.getCustomerToken().getToken());
        cartProductsCall.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null) {
                    if (response.body().isSuccess()) {
                        // The stored item count is the number of product entries in the cart, not
                        // the sum of their quantities.
                        SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                        // The cart total is saved as text with the currency removed by the price
                        // helper.
                        SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                        // RESULT_OK is set only after both values are stored. A response that is
                        // not a success leaves the screen open.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {

            }
        });
    }


    /**
     * Only visible sections are checked. Each needs at least one selected value somewhere in its
     * whole merged list, not one per option. The alert joins the header text and the no-options
     * string with a space.
     */
    private boolean checkFields() {
        if (radioRecyclerView.getVisibility() == View.VISIBLE) {
            if (!isSelectedAtLeastOne(productRadioOptionValueList)) {
                DialogHelper.showAlertDialog(currentActivity, radioRecyclerHeaderTextView.getText().toString() + " " + noOptionsSelectedText);
                return false;
            }
        }
        if (checkboxRecyclerView.getVisibility() == View.VISIBLE) {
            if (!isSelectedAtLeastOne(productCheckboxOptionValueList)) {
                DialogHelper.showAlertDialog(currentActivity, checkboxRecyclerHeaderTextView.getText().toString() + " " + noOptionsSelectedText);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true at the first selected value. An empty list gives false, which makes a visible
     * but empty section fail validation.
     */
    private boolean isSelectedAtLeastOne(ArrayList<MenuProductOptionValueModel> productOptionValueList) {
        for (MenuProductOptionValueModel productOptionValueModel : productOptionValueList) {
            if (productOptionValueModel.isSelected())
                return true;
        }
        return false;
    }

    /**
     * Same scan as isSelectedAtLeastOne. Here it is applied to one option's values to decide
     * whether a free value may still be preselected.
     */
    private boolean isAnyOptionValueSelected(ArrayList<MenuProductOptionValueModel> productOptionValueList) {
        for (MenuProductOptionValueModel productOptionValueModel : productOptionValueList) {
            if (productOptionValueModel.isSelected())
                return true;
        }
        return false;
    }
}
