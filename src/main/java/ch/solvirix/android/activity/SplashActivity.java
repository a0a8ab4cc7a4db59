/*
 * Runs the splash screen: it sizes the images, downloads the store list and lets the user pick a
 * store by post code; confirming starts a chain of server calls. The chain is checkVersion, then
 * getCategoryList, getPizzaCategoryIds and getIgnoredCategoryIds, then checkCustomerToken, and for
 * a logged-in customer getCartItemCount. Each step starts the next only from its success callback,
 * so the calls run strictly in order. Any failure hides the loading dialog and ends the chain.
 * storeList and selectedStoreModel link the picker to the confirm button, and SessionHelper's
 * selected store gives every request its store name.
 */
package ch.solvirix.android.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.api.ApiConstants;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.DisplayHelper;
import ch.solvirix.android.helper.NetworkHelper;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.model.AppVersionModel;
import ch.solvirix.android.model.CategoryModel;
import ch.solvirix.android.model.StoreModel;
import ch.solvirix.android.model.cart.CartInfoModel;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null until that call.
     */
    @BindView(R.id.solvirixSplashLogoImageView)
    ImageView solvirixSplashLogoImageView;
    @BindView(R.id.campaign1ImageView)
    ImageView campaign1ImageView;
    @BindView(R.id.campaign2ImageView)
    ImageView campaign2ImageView;
    @BindView(R.id.postCodeTextView)
    TextView postCodeTextView;
    /**
     * Shown when the confirm button is pressed before any store has been picked.
     */
    @BindString(R.string.alert_invalid_post_code)
    String choosePostCodeAlert;

    /**
     * Filled once from the getStoreList response and sorted in place by showStoreListDialog. The
     * picker's row positions index straight into this list.
     */
    private ArrayList<StoreModel> storeList = new ArrayList<>();
    /**
     * Stays null until the user picks a store in the dialog, and onClick uses it to decide whether
     * the version check may start.
     */
    private StoreModel selectedStoreModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must come before initViews, because initViews reads and changes the bound image
        // views' layout params.
        ButterKnife.bind(this);
        initViews();
        // With no network the store list is never requested, so the picker would open with no
        // entries.
        if (NetworkHelper.isNetworkAvailable()) {
            getStoreList();
        } else {
            DialogHelper.showNoNetworkDialog();
        }
    }

    @OnClick({R.id.choosePostCodeLayout, R.id.choosePostCodeButton})
    protected void onClick(View view) {
        // The layout and the button share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.choosePostCodeLayout:
                showStoreListDialog();
                break;
            case R.id.choosePostCodeButton:
                // selectedStoreModel and SessionHelper's selected store are set together in the
                // picker callback, so a non-null field means the session store that checkVersion
                // reads is also set.
                if (selectedStoreModel == null) {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, choosePostCodeAlert);
                } else {
                    checkVersion();
                }
                break;
        }
    }

    private void checkVersion() {
        // The loading dialog stays open for the whole chain. A step hides it only when it fails,
        // and openActivity hides it once the next screen starts.
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.checkUpdate(SessionHelper.getSelectedStore().getStoreName(), getCheckUpdateParams()).enqueue(new Callback<ResponseObject<AppVersionModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AppVersionModel>> call, Response<ResponseObject<AppVersionModel>> response) {
                if (response.isSuccessful()) {
                    // isSuccessful only means an HTTP 2xx status. A false success flag in the body
                    // means the server turned down this app version, so the update dialog is shown
                    // and the chain stops.
                    if (response.body().isSuccess()) {
                        getCategoryList();
                    } else {
                        DialogHelper.hideLoadingDialog();
                        DialogHelper.showUpdateAppDialog(SplashActivity.this);
                    }
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AppVersionModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private HashMap<String, Object> getCheckUpdateParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the platform id constant and the integer version code from getAppVersionCode.
        params.put("application", ApiConstants.APP_TYPE_ID_ANDROID);
        params.put("version", getAppVersionCode());
        return params;
    }

    /**
     * Returns the package's integer versionCode. If the package info lookup throws
     * NameNotFoundException, the stack trace is printed and 0 is sent.
     */
    private int getAppVersionCode() {
        int v = 0;
        try {
            v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return v;
    }

    private void getCategoryList() {
        ApiService.apiInterface.getAllCategories(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseArray<CategoryModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CategoryModel>> call, Response<ResponseArray<CategoryModel>> response) {
                // Continues only on HTTP success, non-null data and a true success flag. Anything
                // else is handed to ApiErrorUtils.parseError and the chain stops.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // checkNull runs on the list before it is saved, so the saved categories are
                    // the checked ones.
                    CategoryModel.checkNull(response.body().getData());
                    SharedPrefsHelper.saveCategoryList(response.body().getData());
                    getPizzaCategoryIds();
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<CategoryModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void getPizzaCategoryIds() {
        ApiService.apiInterface.getPizzaCategoryIds(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseArray<Integer>>() {
            @Override
            public void onResponse(Call<ResponseArray<Integer>> call, Response<ResponseArray<Integer>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // Saved before the next request starts, so the ids are stored even if a later
                    // step fails.
                    SharedPrefsHelper.savePizzaCategoryIdList(response.body().getData());
                    getIgnoredCategoryIds();
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<Integer>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void getIgnoredCategoryIds() {
        ApiService.apiInterface.getIgnoredCategoryIds(SessionHelper.getSelectedStore().getStoreName()).enqueue(new Callback<ResponseArray<Integer>>() {
            @Override
            public void onResponse(Call<ResponseArray<Integer>> call, Response<ResponseArray<Integer>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // After the last category list is saved, checkCustomerToken decides which
                    // screen comes next.
                    SharedPrefsHelper.saveIgnoredCategoryIdList(response.body().getData());
                    checkCustomerToken();
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<Integer>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void refreshCustomerToken() {
    }

    /**
     * A logged-in customer goes on to the cart request and then MainActivity, and anyone else goes
     * to LoginActivity. Both paths leave through openActivity.
     */
    private void checkCustomerToken() {
        if (SessionHelper.isCustomerLoggedIn()) {
            getCartItemCount();
        } else {
            openActivity(LoginActivity.class);
        }
    }

    private void getCartItemCount() {
        // The path is "/" + store name + API_GET_CART_PRODUCTS + customer token, with the token
        // appended at the end of the path.
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_GET_CART_PRODUCTS + SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CartInfoModel>>() {

            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The stored cart count is the number of products returned. The total text
                    // goes through PriceHelper.removeCurrencyFromPrice before it is stored.
                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                    openActivity(MainActivity.class);
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Waits 1000 ms on a Handler tied to the calling thread's looper, then starts the target
     * screen, hides the loading dialog and finishes this activity so Back does not return to the
     * splash.
     */
    private void openActivity(final Class<?> cls) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, cls));
                DialogHelper.hideLoadingDialog();
                finish();
            }
        }, 1000);
    }

    private void showStoreListDialog() {
        // checkNull runs before the sort, since the comparator reads every post code.
        for (StoreModel store : storeList) {
            store.checkNull();
        }
        // The sort compares post codes as strings, character by character, so "10" comes before
        // "9" and "8001" before "8400".
        Collections.sort(storeList, new Comparator<StoreModel>() {
            @Override
            public int compare(StoreModel o1, StoreModel o2) {
                return o1.getPostCode().compareTo(o2.getPostCode());
            }
        });
        // The names are collected after the sort, so row i of the dialog matches storeList.get(i).
        ArrayList<String> storeNames = new ArrayList<>();
        for (StoreModel store : storeList) {
            storeNames.add(store.getPostCode());
        }
        DialogHelper.showStoreListDialog(storeNames, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence text) {
                // The dialog's position indexes the sorted storeList, which is why that list must
                // not change order while the dialog is open.
                selectedStoreModel = storeList.get(position);
                postCodeTextView.setText(selectedStoreModel.getPostCode());
                // The chosen store goes into the session before ApiService.getInstance().reset()
                // runs, and later requests read the store name from the session.
                SessionHelper.setSelectedStore(selectedStoreModel);
                ApiService.getInstance().reset();
            }
        });
    }

    private void getStoreList() {
        DialogHelper.showLoadingDialog();
        ApiService.apiInterface.getStoreList().enqueue(new Callback<ResponseArray<StoreModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<StoreModel>> call, Response<ResponseArray<StoreModel>> response) {
                // The loading dialog is hidden before the branch, so it closes whether or not the
                // response is usable.
                DialogHelper.hideLoadingDialog();
                // An empty list counts as an error too, which leaves storeList unchanged and the
                // picker empty.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess() && !response.body().getData().isEmpty()) {
                    // addAll appends to the list, and onCreate is the only caller of this method.
                    storeList.addAll(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<StoreModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    // Sizes the images to the screen width while keeping their aspect ratios
    private void initViews() {
        // The usable width is the screen width minus 32 dp, and every image uses it as its width.
        int screenWidth = (DisplayHelper.getScreenWidthInPixel() - DisplayHelper.dpToPx(32));
        // Integer math on that width: at 1000 px the campaign height is 1000*150/400 = 375, and
        // the logo height is 1000*409/910 = 449, rounded down from 449.45.
        int campaignImageHeight = (screenWidth * 150) / 400;
        int solvirixLogoHeight = (screenWidth * 409) / 910;
        // The cast needs each image's parent to be a LinearLayout, and it throws
        // ClassCastException otherwise.
        LinearLayout.LayoutParams campaign1LayoutParams = (LinearLayout.LayoutParams) campaign1ImageView.getLayoutParams();
        campaign1LayoutParams.width = screenWidth;
        campaign1LayoutParams.height = campaignImageHeight;
        campaign1ImageView.setLayoutParams(campaign1LayoutParams);
        LinearLayout.LayoutParams campaign2LayoutParams = (LinearLayout.LayoutParams) campaign2ImageView.getLayoutParams();
        campaign2LayoutParams.width = screenWidth;
        campaign2LayoutParams.height = campaignImageHeight;
        campaign2ImageView.setLayoutParams(campaign2LayoutParams);
        LinearLayout.LayoutParams solvirixLogoLayoutParams = (LinearLayout.LayoutParams) solvirixSplashLogoImageView.getLayoutParams();
        solvirixLogoLayoutParams.width = screenWidth;
        solvirixLogoLayoutParams.height = solvirixLogoHeight;
        solvirixSplashLogoImageView.setLayoutParams(solvirixLogoLayoutParams);
    }
}
