/*
 * Shows one product offered through a campaign, lets the user pick its options, and posts it to
 * the store basket. onCreate reads the product and the campaign from the intent and preselects
 * zero-priced option values. It then splits every option value into a radio list and a checkbox
 * list, and shows only the lists that the product's option type calls for. The value objects are
 * shared between those lists, the adapters and the product model, so a tap in either list changes
 * what the price calculation and the request body read. Adding runs validation, a login check and
 * a once-per-user campaign check, then the basket call, then a cart refresh that records the
 * campaign as used and closes with RESULT_OK.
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
import ch.solvirix.android.api.ApiConstants;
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
import ch.solvirix.android.model.CampaignModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.model.menu.MenuProductModel;
import ch.solvirix.android.model.menu.MenuProductOptionModel;
import ch.solvirix.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignProductDetailsActivity extends BaseActivity {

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

  @BindString(R.string.cannot_use_campaign)
  String cannotUseCampaignText;

  /**
   * Both are read from the intent in onCreate before any view is filled, and every later step
   * reads them.
   */
  private MenuProductModel menuProductModel;
  private CampaignModel campaignModel;

  private ProductRadioOptionsRecyclerAdapter productRadioOptionsRecyclerAdapter;
  private ProductCheckboxOptionsRecyclerAdapter productCheckboxOptionsRecyclerAdapter;

  /**
   * Quantity sent in the basket request and passed to each price recalculation.
   */
  private int productCount = 1;

  /**
   * Flat lists filled by fillRadioAndCheckboxOptionLists: the radio list holds the values of every
   * radio or select option, and the checkbox list holds those of every other type. addAll stores
   * references, so the entries are the model's own value objects.
   */
  private ArrayList<MenuProductOptionValueModel> productRadioOptionValueList = new ArrayList<>();
  private ArrayList<MenuProductOptionValueModel> productCheckboxOptionValueList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_campaign_product_details);

    // Binding must follow setContentView so the views exist, and must precede initViews, which
    // writes to them.
    ButterKnife.bind(this);

    // The models must be loaded first, because initViews and everything after it read
    // menuProductModel.
    getDataFromIntent();
    initViews();
  }

  @SuppressWarnings({ "WeakerAccess", "unused" })
  @OnClick({ R.id.closeImageView, R.id.backIcon, R.id.addToCartButton })
  public void onCLick(View view) {
    // For add-to-cart the checks run in order: option selection first, then login, then the
    // campaign limit. Each failure shows its own dialog and stops before any network call.
    switch (view.getId()) {
      case R.id.closeImageView:
        finish();
        break;
      case R.id.backIcon:
        finish();
        break;
      case R.id.addToCartButton:
        if (checkFields()) {
          if (SessionHelper.isCustomerLoggedIn()) {
            // A logged-in user who already used the campaign matching this campaign's code is
            // refused. Codes other than these two are not refused here.
            if ((campaignModel.getCode().equals(ApiConstants.CAMPAIGN_CODE_PIZZAPASS) && SessionHelper.isUserUsedPizzapassCampaign())
                || (campaignModel.getCode().equals(ApiConstants.CAMPAIGN_CODE_CHAMPAGNE) && SessionHelper.isUserUsedChampagneCampaign())) {
              DialogHelper.showAlertDialog(currentActivity, cannotUseCampaignText);
            } else {
              addProductToCart();
            }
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

    // The first pass clears every value so the second pass starts from nothing selected. Without
    // it, isAnyOptionValueSelected would see the user's leftover radio pick and skip the default.
    for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
      for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
        menuProductOptionValueModel.setSelected(false);
      }
    }

    // This applies the same default rule as setSelectedPriceShowingOptions, leaving the model with
    // only its zero-priced preselections rather than the user's last choices.
    for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
      for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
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
    // The keys must match the ones the launching screen used. A missing extra leaves the field
    // null.
    menuProductModel = (MenuProductModel) getIntent().getSerializableExtra("menuProductModel");
    campaignModel = (CampaignModel) getIntent().getSerializableExtra("campaignModel");
  }

  /**
   * The text fields and both value lists are filled before the switch decides which lists are
   * shown.
   */
  private void initViews() {
    setFields();
    fillRadioAndCheckboxOptionLists();

    // For an option type not matched below, visibility stays as the layout declares it and no
    // adapter is created.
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
    }
  }

  public void setMenuProductModel(MenuProductModel menuProductModel) {
    this.menuProductModel = menuProductModel;
  }

  private void initRadioRecyclerView() {
    // Nested scrolling is off so the list moves with its scrolling parent. A span count of 1 gives
    // one row per value.
    radioRecyclerView.setNestedScrollingEnabled(false);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(currentActivity, 1);
    radioRecyclerView.setLayoutManager(gridLayoutManager);

    // Clicking the row that is already selected does nothing. Otherwise the rows of the clicked
    // row's own option are cleared, so each option keeps exactly one selected.
    productRadioOptionsRecyclerAdapter = new ProductRadioOptionsRecyclerAdapter(productRadioOptionValueList, new RecyclerItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {

        if (!productRadioOptionValueList.get(position).isSelected()) {

          for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            // contains compares with equals, so the clearing covers every option whose value list
            // holds an equal value, not just one option.
            if (menuProductOptionModel.getOptionValueModelList().contains(productRadioOptionValueList.get(position))) {
              for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
                menuProductOptionValueModel.setSelected(false);
              }
            }
          }

          productRadioOptionValueList.get(position).setSelected(true);
          // The whole list is refreshed because the cleared row can sit anywhere in the flattened
          // list.
          productRadioOptionsRecyclerAdapter.notifyDataSetChanged();

          // The price is recomputed from every chosen value of the model, radio and checkbox.
          productPriceTextView.setText(PriceHelper.calculatePriceAfterOptionValueChanged(productCount, menuProductModel));
        }
      }
    });

    radioRecyclerView.setAdapter(productRadioOptionsRecyclerAdapter);
  }

  private void initCheckboxRecyclerView() {
    checkboxRecyclerView.setNestedScrollingEnabled(false);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(currentActivity, 1);
    checkboxRecyclerView.setLayoutManager(gridLayoutManager);

    productCheckboxOptionsRecyclerAdapter = new ProductCheckboxOptionsRecyclerAdapter(productCheckboxOptionValueList, new RecyclerItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Toggling sets no limit on how many values are ticked. checkFields later requires at
        // least one when this list is visible. Only the tapped row changes, so only that row is
        // redrawn.
        productCheckboxOptionValueList.get(position).setSelected(!productCheckboxOptionValueList.get(position).isSelected());
        productCheckboxOptionsRecyclerAdapter.notifyItemChanged(position);
        productPriceTextView.setText(PriceHelper.calculatePriceAfterOptionValueChanged(productCount, menuProductModel));
      }
    });

    checkboxRecyclerView.setAdapter(productCheckboxOptionsRecyclerAdapter);
  }

  private void setFields() {
    // The description is rendered as HTML rather than plain text.
    TextHelper.setTextFromHTML(productDescriptionTextView, menuProductModel.getDescription());

    ImageLoadHelper.loadImage(productImageView, menuProductModel.getImageURL());
    productNameTextView.setText(menuProductModel.getName());
    // Shows the formatted base price. The first option tap replaces it with the recalculated
    // price.
    productPriceTextView.setText(PriceHelper.getPriceWithCurreny(menuProductModel.getPrice()));
  }

  private void fillRadioAndCheckboxOptionLists() {
    for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
      // Defaults are set before addAll, so the lists start with them already ticked. The header
      // text is overwritten for each option, so with several options of one kind the header shows
      // the last one's name.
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

  private void setSelectedPriceShowingOptions(MenuProductOptionModel menuProductOptionModel) {
    for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
      // A zero price is matched only on the strings "0" and "0.00". For example, radio values
      // priced "2.00", "0", "0.00" end with only "0" selected, because after it
      // isAnyOptionValueSelected returns true. Checkbox values "0", "1.50", "0.00" get the first
      // and third selected. A radio option that already has a selected value gets no default.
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

  private void addProductToCart() {
    // The loading dialog is hidden in both callbacks.
    DialogHelper.showLoadingDialog();

    // The path is "/" plus the store name, then the endpoint constant, then the customer token.
    // This needs a selected store and a token, which the login check before this call is meant to
    // guarantee.
    ApiService.apiInterface.addProductsToBasket("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_ADD_PRODUCTS_TO_BASKET + SessionHelper.getCustomerToken().getToken(),
        getAddToCartRequestParams()).enqueue(new Callback<ResponseObject<AddProductToBasketResponseModel>>() {

      @Override
      public void onResponse(Call<ResponseObject<AddProductToBasketResponseModel>> call, Response<ResponseObject<AddProductToBasketResponseModel>> response) {
        DialogHelper.hideLoadingDialog();

        // Only an HTTP success with non-null data is read here. The body's own success flag then
        // picks between its success and error messages.
        if (response.isSuccessful() && response.body().getData() != null) {
          if (response.body().isSuccess()) {
            DialogHelper.showDialogWithPositiveButton(currentActivity, response.body().getData().getSuccessMessage());
            // The cart refresh is chained only after a confirmed add, and the campaign is marked
            // as used only inside that refresh.
            CampaignProductDetailsActivity.this.getCartItemCount();
          } else {
            DialogHelper.showDialogWithPositiveButton(currentActivity, response.body().getData().getErrorMessage());
          }
        } else {
          // A non-2xx response, or one without data, is handed to ApiErrorUtils.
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

  private RequestBody getAddToCartRequestParams() {
    FormBody.Builder formBodyBuilder = new FormBody.Builder();

    // For example, product "42" with quantity 1 sends product_id=42 and quantity=1.
    formBodyBuilder.add("product_id", menuProductModel.getId());
    formBodyBuilder.add("quantity", String.valueOf(productCount));

    for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
      List<String> productOptionValueIdList = new ArrayList<>();
      for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
        if (menuProductOptionValueModel.isSelected()) {
          if (menuProductOptionModel.getType().toLowerCase().equals("checkbox")) {
            productOptionValueIdList.add(menuProductOptionValueModel.getProductOptionValueId());
          } else {
            // Any type other than "checkbox" sends one plain key per selected value, such as
            // option[7]=15.
            formBodyBuilder.add("option[" + menuProductOptionModel.getProductOptionId() + "]",
                menuProductOptionValueModel.getProductOptionValueId());
          }
        }
      }

      // Checkbox values go out with running indexes. For example, option 12 with values a and c
      // ticked sends option[12][0]=a and option[12][1]=c. An option with nothing ticked sends no
      // key.
      if (menuProductOptionModel.getType().toLowerCase().equals("checkbox")) {
        for (int i = 0; i < productOptionValueIdList.size(); i++) {
          formBodyBuilder.add("option[" + menuProductOptionModel.getProductOptionId() + "][" + String.valueOf(i) + "]",
              productOptionValueIdList.get(i));
        }
      }
    }

    return formBodyBuilder.build();
  }

  private void getCartItemCount() {
    ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_GET_CART_PRODUCTS +
        SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CartInfoModel>>() {

      @Override
      public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
        DialogHelper.hideLoadingDialog();
        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
          // Stores the number of entries in the returned product list, and the total price text
          // with the currency removed.
          SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
          SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));

          // The campaign is recorded as used only here, so if this refresh fails nothing is
          // recorded and the screen stays open.
          if (campaignModel.getCode().equals(ApiConstants.CAMPAIGN_CODE_PIZZAPASS)) {
            SessionHelper.setUserUsedPizzapassCampaign(true);
          } else if (campaignModel.getCode().equals(ApiConstants.CAMPAIGN_CODE_CHAMPAGNE)) {
            SessionHelper.setUserUsedChampagneCampaign(true);
          }

          // RESULT_OK tells the caller the product was added before the screen closes.
          setResult(RESULT_OK);
          finish();
        }
      }

      @Override
      public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
      }
    });
  }

  private boolean checkFields() {
    // Visibility, as set by initViews, decides which lists must have a selection.
    if (radioRecyclerView.getVisibility() == View.VISIBLE) {
      if (!isSelectedAtLeastOne(productRadioOptionValueList)) {
        // The message is the header text, a space, and the shared suffix. For example, a header of
        // "Size" gives "Size" followed by the no-options text.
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
   * Returns false for an empty list, so a visible but empty list blocks adding.
   */
  private boolean isSelectedAtLeastOne(ArrayList<MenuProductOptionValueModel> productOptionList) {
    for (MenuProductOptionValueModel menuProductOptionValueModel : productOptionList) {
      if (menuProductOptionValueModel.isSelected()) {
        return true;
      }
    }
    return false;
  }

  /**
   * The default rule uses this to keep at most one preselected value per radio or select option.
   */
  private boolean isAnyOptionValueSelected(ArrayList<MenuProductOptionValueModel> menuProductOptionList) {
    for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionList) {
      if (menuProductOptionValueModel.isSelected()) {
        return true;
      }
    }
    return false;
  }

}
