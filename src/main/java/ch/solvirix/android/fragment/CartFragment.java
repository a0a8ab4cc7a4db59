/*
 * Shows the customer's cart as a list, reloaded from the server each time the fragment resumes,
 * and lets the user remove one product, clear the whole cart or continue to order creation. Each
 * server call is queued through Retrofit after the shared loading dialog is shown; its callbacks
 * hide that dialog, refresh the shared product list and its adapter, and copy the item count and
 * total into SharedPrefsHelper for the host MainActivity. A successful load chains into the
 * Pizzapass campaign check and, from there, into the Champagne campaign check. cartInfoModel holds
 * the last loaded cart and must be set before the continue button is used.
 */
package ch.solvirix.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.CampaignProductListActivity;
import ch.solvirix.android.activity.CreateOrderActivity;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.adapter.recycler.CartRecyclerAdapter;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.CampaignModel;
import ch.solvirix.android.model.RemoveProductFromCartResponseModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.model.cart.CartProductModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static ch.solvirix.android.activity.BaseActivity.currentActivity;
import static ch.solvirix.android.api.ApiErrorUtils.parseError;
import static ch.solvirix.android.api.ApiService.apiInterface;
import static ch.solvirix.android.helper.DialogHelper.hideLoadingDialog;
import static ch.solvirix.android.helper.DialogHelper.showAlertDialog;
import static ch.solvirix.android.helper.DialogHelper.showFailedDialog;
import static ch.solvirix.android.helper.DialogHelper.showLoadingDialog;
import static ch.solvirix.android.helper.DialogHelper.showOneButtonDialogWithCallback;
import static ch.solvirix.android.helper.DialogHelper.showTwoButtonsDialog;
import static ch.solvirix.android.helper.PriceHelper.removeCurrencyFromPrice;
import static ch.solvirix.android.helper.PriceHelper.roundFractions;
import static ch.solvirix.android.helper.PriceHelper.stringToDouble;
import static com.google.common.collect.Collections2.filter;

/**
 * Cart products and their details are shown in this fragment.
 */
public class CartFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "cartFragment";

    @BindView(R.id.cartFragmentMainLayout)
    RelativeLayout cartFragmentMainLayout;
    @BindView(R.id.noProductsOnCartTextView)
    TextView noProductsOnCartTextView;
    @BindView(R.id.cartRecyclerView)
    RecyclerView cartRecyclerView;
    @BindView(R.id.cartInfoLayout)
    LinearLayout cartInfoLayout;
    @BindView(R.id.cartTotalLabelTextView)
    TextView cartTotalLabelTextView;
    @BindView(R.id.cartProductTotalTextView)
    TextView cartProductTotalTextView;
    @BindView(R.id.continueCartButton)
    Button continueCartButton;
    @BindView(R.id.clearCartButton)
    Button clearCartButton;

    @BindColor(R.color.actvity_default_background_color_1)
    int grayColor;
    @BindColor(R.color.white)
    int whiteColor;

    @BindString(R.string.bottom_nav_menu_item_cart)
    String fragmentTitle;
    @BindString(R.string.alert_remove_prdocut_from_cart)
    String removeProdcutFromCartAlert;
    @BindString(R.string.product_removed_from_cart)
    String productRemovedFromCartText;
    @BindString(R.string.alert_clear_cart)
    String clearCartAlertText;
    /**
     * The two halves of the minimum-order alert; the store's minimum price goes between them,
     * joined by single spaces.
     */
    @BindString(R.string.minimum_order_price_alert_part_1)
    String minimumOrderPriceAlertPart1Text;
    @BindString(R.string.minimum_order_price_alert_part_2)
    String minimumOrderPriceAlertPart2Text;
    @BindString(R.string.something_went_wrong)
    String genericErrorText;

    /**
     * Created once in initRecyclerView around cartProductList, so that list must be changed in
     * place and the adapter notified after each change.
     */
    private CartRecyclerAdapter cartRecyclerAdapter;
    /**
     * The one list instance the adapter reads; after a load it holds Margherita items first, then
     * the rest by name.
     */
    private ArrayList<CartProductModel> cartProductList = new ArrayList<>();
    /**
     * Last successful cart response; null until the first load succeeds. Read by the continue
     * button and setCartTotalFields.
     */
    private CartInfoModel cartInfoModel;
    /**
     * Request code used for both campaign product list launches through startActivityForResult.
     */
    private int REQUEST_CODE_CAMPAIGN_PRODUCT_LIST = 7847;

    /**
     * Takes no arguments; everything shown is fetched from the server in onResume.
     */
    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Fields must be bound before initViews, which reads fragmentTitle and cartRecyclerView.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen shows the server's current cart
        // and runs the campaign checks again.
        getCartProducts();
    }

    /**
     * One handler for both buttons, told apart by view id; the generated binding routes both
     * clicks here.
     */
    @OnClick({R.id.clearCartButton, R.id.continueCartButton})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.continueCartButton:
                // Both sides are parsed to numbers: the store minimum from its text, and the cart
                // total after its currency text is removed. For example, a total of 18.5 against a
                // minimum of 20 shows the alert, while 20 or more opens order creation.
                Double minimumPrice = stringToDouble(SessionHelper.getSelectedStore().getMinimumPrice());
                if (stringToDouble(removeCurrencyFromPrice(cartInfoModel.getCartTotalModel().getText())) >= minimumPrice) {
                    Intent createOrderIntent = new Intent(currentActivity, CreateOrderActivity.class);
                    // The loaded cart is passed under the key cartInfoModel, so its type must be
                    // one an Intent extra can carry.
                    createOrderIntent.putExtra("cartInfoModel", cartInfoModel);
                    startActivity(createOrderIntent);
                } else {
                    // For example, halves "A" and "B" with a minimum of "20" give the message "A
                    // 20 B".
                    String alertMessage = minimumOrderPriceAlertPart1Text + " " +
                            SessionHelper.getSelectedStore().getMinimumPrice() + " " +
                            minimumOrderPriceAlertPart2Text;
                    showAlertDialog(currentActivity, alertMessage);
                }
                break;
            case R.id.clearCartButton:
                // Clearing needs confirmation; only the first callback calls clearCart, and the
                // second only dismisses the dialog.
                showTwoButtonsDialog(currentActivity, clearCartAlertText, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearCart();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        }
    }

    /**
     * Sets the toolbar to no back button with the cart title, then builds the list; called from
     * onCreateView right after binding.
     */
    private void initViews() {
        setPizzalinkToolbarFields(false, fragmentTitle);
        initRecyclerView();
    }

    /**
     * Loads the cart from a path built as "/" + store name + the endpoint + customer token. On
     * success it stores and normalizes the model, writes the count and stripped total to prefs,
     * refreshes the view and starts the campaign checks. The loading dialog stays open for those
     * checks.
     */
    private void getCartProducts() {
        showLoadingDialog();
        apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName()
                + ApiEndPoints.API_GET_CART_PRODUCTS
                + SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<CartInfoModel>> call,
                                   @NonNull Response<ResponseObject<CartInfoModel>> response) {
                // Success needs an HTTP success, non-null data and the body's own success flag;
                // anything else is handed to parseError.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {

                    cartInfoModel = response.body().getData();
                    cartInfoModel.checkNull();
                    // Prefs are written before the activity check below, so the stored count and
                    // total are updated even when no view is left to refresh.
                    SharedPrefsHelper.setCartItemCount(cartInfoModel.getProducts().size());
                    SharedPrefsHelper.setCartTotalPrice(removeCurrencyFromPrice(cartInfoModel.getCartTotalModel().getText()));
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // Null once the screen was left before the answer came; nothing is shown then.
                    if (mainActivity == null) {
                        hideLoadingDialog();
                        return;
                    }
                    mainActivity.updateBadge();
                    // Called with false while this screen shows its own total in cartInfoLayout.
                    mainActivity.setCartTotalLayoutVisibility(false);
                    setCartTotalFields();
                    fillAndNotifyAdapter();
                    // The loading dialog is still showing here; the campaign callbacks are what
                    // hide it.
                    checkPizzapassCampaign();

                } else {
                    // The dialog is hidden here because no campaign check follows a failed load.
                    hideLoadingDialog();
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<CartInfoModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    /**
     * Asks the server to empty the cart, passing store name and token as separate arguments rather
     * than as one built path. On success it empties the local list in place and resets the prefs
     * count, the total to "0" and both campaign-used flags.
     */
    private void clearCart() {
        showLoadingDialog();
        apiInterface.clearCart(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject> call, @NonNull Response<ResponseObject> response) {
                hideLoadingDialog();
                // Unlike the load, success here does not require response data.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    cartProductList.clear();
                    cartRecyclerAdapter.notifyDataSetChanged();
                    // The list is now empty, so the empty-cart text replaces the list and the
                    // total area.
                    setCartLayoutsVisibility();
                    SharedPrefsHelper.setCartItemCount(0);
                    SharedPrefsHelper.setCartTotalPrice("0");
                    SharedPrefsHelper.setUserUsedPizzapassCampaign(false);
                    SharedPrefsHelper.setUserUsedChampagneCampaign(false);
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // Null once the screen was left before the answer came; nothing is shown then.
                    if (mainActivity == null) {
                        return;
                    }
                    mainActivity.setCartItemCount();
                } else {
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    /**
     * Refills the shared list in place from the loaded model, sorts it, then notifies the adapter.
     * Visibility is set last because it depends on the new size.
     */
    private void fillAndNotifyAdapter() {
        CartProductModel.checkNull(cartInfoModel.getProducts());
        cartProductList.clear();
        cartProductList.addAll(cartInfoModel.getProducts());
        sortCartProducts();
        cartRecyclerAdapter.notifyDataSetChanged();
        setCartLayoutsVisibility();
    }

    private void setCartTotalFields() {
        // Upper-cased with German locale rules, so the result does not depend on the device's
        // default locale.
        cartTotalLabelTextView.setText(cartInfoModel.getCartTotalModel().getTitle().toUpperCase(Locale.GERMAN));
        // The view shows the total text after roundFractions, while the prefs store it with the
        // currency removed.
        cartProductTotalTextView.setText(roundFractions(cartInfoModel.getCartTotalModel().getText()));
    }

    private void initRecyclerView() {
        // The click listener gets the tapped position, and removeProductFromCart receives it only
        // after the user confirms.
        cartRecyclerAdapter = new CartRecyclerAdapter(cartProductList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                showTwoButtonsDialog(currentActivity, removeProdcutFromCartAlert, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        removeProductFromCart(position);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(currentActivity);
        cartRecyclerView.setLayoutManager(layoutManager);
        cartRecyclerView.setAdapter(cartRecyclerAdapter);
    }

    /**
     * With no products, the list and the total-and-buttons area are hidden and the empty-cart text
     * is shown; with one or more products it is the other way round.
     */
    private void setCartLayoutsVisibility() {
        if (cartProductList.size() > 0) {
            noProductsOnCartTextView.setVisibility(View.GONE);
            cartRecyclerView.setVisibility(View.VISIBLE);
            cartInfoLayout.setVisibility(View.VISIBLE);
        } else {
            cartRecyclerView.setVisibility(View.GONE);
            cartInfoLayout.setVisibility(View.GONE);
            noProductsOnCartTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes one product on the server, then drops the local entry at the index taken when the
     * row was tapped. The list must not change between the tap and the response, or a different
     * entry would be removed. After a success the cart is fetched again through getCartItemCount
     * to get the new count and total.
     */
    private void removeProductFromCart(final int productPosition) {
        showLoadingDialog();
        // An index outside the list throws here, before any request is sent.
        String productCartId = cartProductList.get(productPosition).getCartId();
        apiInterface.removeProductFromCart("/" + SessionHelper.getSelectedStore().getStoreName()
                + ApiEndPoints.API_REMOVE_PRODUCT_FROM_CART
                + SessionHelper.getCustomerToken().getToken(), getRemoveProductFromCartRequestParams(productCartId)).enqueue(new Callback<ResponseObject<RemoveProductFromCartResponseModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<RemoveProductFromCartResponseModel>> call,
                                   @NonNull Response<ResponseObject<RemoveProductFromCartResponseModel>> response) {
                hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    cartProductList.remove(productPosition);
                    cartRecyclerAdapter.notifyDataSetChanged();
                    getCartItemCount();
                } else {
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<RemoveProductFromCartResponseModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    /**
     * Builds a request body with a single entry; for example, cart id "abc" gives {"key"="abc"}.
     */
    private HashMap<String, Object> getRemoveProductFromCartRequestParams(String cartId) {
        HashMap<String, Object> removeProductFromCartRequestParams = new HashMap<>();
        removeProductFromCartRequestParams.put("key", cartId);
        return removeProductFromCartRequestParams;
    }

    /**
     * Refetches the cart after a removal. The prefs and activity are updated only when the user
     * taps the confirmation dialog, which then reopens the cart fragment. An unsuccessful response
     * only closes the loading dialog, and a failure shows the failure dialog.
     */
    private void getCartItemCount() {
        apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName()
                + ApiEndPoints.API_GET_CART_PRODUCTS
                + SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<CartInfoModel>> call,
                                   @NonNull final Response<ResponseObject<CartInfoModel>> response) {
                hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    showOneButtonDialogWithCallback(productRemovedFromCartText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Reads the refetched response held by the final parameter; for
                            // example, three products left give a stored count of 3 and their
                            // total without currency text.
                            SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                            SharedPrefsHelper.setCartTotalPrice(removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.setCartItemCount();
                            mainActivity.reopenCartFragment();
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<CartInfoModel>> call, @NonNull Throwable t) {
                showFailedDialog();
            }
        });
    }

    /**
     * Reorders cartProductList in place. Items whose lower-cased name equals "margherita" go first
     * in their existing order, and the rest follow sorted by String.compareTo, which is
     * case-sensitive, so capitalised names come before lower-case ones. For example, [Salami,
     * margherita, Diavola, Margherita] becomes [margherita, Margherita, Diavola, Salami].
     */
    private void sortCartProducts() {
        ArrayList<CartProductModel> orderedCartProducts = new ArrayList<>();
        // Guava's filter returns a live view of the list, so it is copied into an ArrayList before
        // the list is changed.
        Collection<CartProductModel> pizzaMargheritaList = filter(cartProductList, new Predicate<CartProductModel>() {
            @Override
            public boolean apply(CartProductModel input) {
                return input.getName().toLowerCase().equals("margherita");
            }
        });

        ArrayList<CartProductModel> pizzaMargherita = new ArrayList<>(pizzaMargheritaList);
        if (!pizzaMargherita.isEmpty()) {
            // The copies are the same objects as the list entries, so they are taken out before
            // the name sort.
            cartProductList.removeAll(pizzaMargherita);
        }

        Collections.sort(cartProductList, new Comparator<CartProductModel>() {
            @Override
            public int compare(CartProductModel o1, CartProductModel o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        if (!pizzaMargherita.isEmpty()) {
            orderedCartProducts.addAll(pizzaMargherita);
        }
        // The list is rebuilt with clear and addAll instead of being replaced, so the adapter
        // keeps the same instance.
        orderedCartProducts.addAll(cartProductList);
        cartProductList.clear();
        cartProductList.addAll(orderedCartProducts);
    }

    /**
     * First step of the campaign checks, entered with the loading dialog still showing. A
     * successful campaign the user has not used yet hides the dialog and is offered. An
     * unsuccessful answer, or a campaign already used, goes straight to the Champagne check with
     * the dialog still showing. HTTP errors or a null body hide the dialog and go to parseError.
     */
    private void checkPizzapassCampaign() {
        apiInterface.checkPizzapassCampaign(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CampaignModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<CampaignModel>> call, @NonNull Response<ResponseObject<CampaignModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess() && !SessionHelper.isUserUsedPizzapassCampaign()) {
                        hideLoadingDialog();
                        // A success flag with no data shows the generic error and ends the chain,
                        // so the Champagne check is skipped.
                        if (response.body().getData() == null) {
                            showAlertDialog(currentActivity, genericErrorText);
                            return;
                        }
                        response.body().getData().checkNull();
                        showPizzapassCampaignDialog(response.body().getData());
                    } else {
                        checkChampagneCampaign();
                    }
                } else {
                    hideLoadingDialog();
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<CampaignModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    /**
     * Accepting opens the campaign product list with this campaign and
     * REQUEST_CODE_CAMPAIGN_PRODUCT_LIST. Declining shows the loading dialog again, because the
     * Champagne check hides it when its answer arrives.
     */
    private void showPizzapassCampaignDialog(final CampaignModel campaignModel) {
        showTwoButtonsDialog(
                campaignModel.getName(),
                campaignModel.getDescription(),
                R.string.accept_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(currentActivity, CampaignProductListActivity.class);
                        intent.putExtra("campaignModel", campaignModel);
                        startActivityForResult(intent, REQUEST_CODE_CAMPAIGN_PRODUCT_LIST);
                    }
                },
                R.string.decline_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showLoadingDialog();
                        checkChampagneCampaign();
                    }
                });
    }

    /**
     * Last step of the chain; it hides the loading dialog on every response before branching. The
     * campaign is offered only when the answer is successful and the user has not used it yet; an
     * unsuccessful or already-used answer shows nothing.
     */
    private void checkChampagneCampaign() {
        apiInterface.checkChampagneCampaign(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CampaignModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<CampaignModel>> call, @NonNull Response<ResponseObject<CampaignModel>> response) {
                hideLoadingDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess() && !SessionHelper.isUserUsedChampagneCampaign()) {
                        if (response.body().getData() == null) {
                            showAlertDialog(currentActivity, genericErrorText);
                            return;
                        }
                        response.body().getData().checkNull();
                        showChampagneCampaignDialog(response.body().getData());
                    }
                } else {
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<CampaignModel>> call, @NonNull Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    /**
     * Accepting works as in the Pizzapass dialog, with the same extra key and request code. The
     * decline callback does nothing, so no further check follows.
     */
    private void showChampagneCampaignDialog(final CampaignModel campaignModel) {
        showTwoButtonsDialog(
                campaignModel.getName(),
                campaignModel.getDescription(),
                R.string.accept_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(currentActivity, CampaignProductListActivity.class);
                        intent.putExtra("campaignModel", campaignModel);
                        startActivityForResult(intent, REQUEST_CODE_CAMPAIGN_PRODUCT_LIST);
                    }
                },
                R.string.decline_campaign,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
    }
}
