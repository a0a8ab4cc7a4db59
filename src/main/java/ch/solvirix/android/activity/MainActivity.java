package ch.solvirix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.solvirix.android.R;
import ch.solvirix.android.api.ApiEndPoints;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseObject;
import ch.solvirix.android.fragment.CartFragment;
import ch.solvirix.android.fragment.MenuFragment;
import ch.solvirix.android.fragment.ProfileFragment;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.model.cart.CartInfoModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the menu, cart and profile tabs and the screens opened from them. A tab replaces the whole
 * fragment stack; a screen opened from a tab goes on the back stack, which Back pops first.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbarBackTextView)
    TextView toolbarBackTextView;
    @BindView(R.id.toolbarTitleTextView)
    TextView toolbarTitleTextView;
    @BindView(R.id.cartTotalLayout)
    LinearLayout cartTotalLayout;
    @BindView(R.id.cartTotalTextView)
    TextView cartTotalTextView;
    @BindView(R.id.cartBadgeTextView)
    TextView cartBadgeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        openTab(MenuFragment.FRAGMENT_NAME);
    }

    /**
     * Other screens store the cart count and total, so they are shown again on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateBadge();
    }

    @OnClick({R.id.toolbarBackTextView, R.id.menuTabTextView, R.id.cartTabLayout, R.id.profileTabTextView})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbarBackTextView:
                // FragmentActivity's Back pops the fragment back stack while it has entries.
                onBackPressed();
                break;
            case R.id.menuTabTextView:
                openTab(MenuFragment.FRAGMENT_NAME);
                break;
            case R.id.cartTabLayout:
                openTab(CartFragment.FRAGMENT_NAME);
                break;
            case R.id.profileTabTextView:
                openTab(ProfileFragment.FRAGMENT_NAME);
                break;
        }
    }

    /**
     * The cart and profile tabs need a logged-in customer; a guest gets the need-to-login dialog.
     */
    private void openTab(String fragmentName) {
        boolean isMenu = fragmentName.equals(MenuFragment.FRAGMENT_NAME);
        if (!isMenu && !SessionHelper.isCustomerLoggedIn()) {
            DialogHelper.showNeedToLoginDialog(R.string.need_to_login_for_shopping);
            return;
        }
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setCartTotalLayoutVisibility(isMenu);
        Fragment fragment;
        if (isMenu) {
            fragment = MenuFragment.newInstance(null);
        } else if (fragmentName.equals(CartFragment.FRAGMENT_NAME)) {
            fragment = CartFragment.newInstance();
        } else {
            fragment = ProfileFragment.newInstance();
        }
        openFragment(fragment, fragmentName, false);
    }

    /**
     * Shows the fragment in the container under its name, on the back stack when asked.
     */
    public void openFragment(Fragment fragment, String fragmentName, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.mainFragmentContainer, fragment, fragmentName);
        if (addToBackStack) {
            transaction.addToBackStack(fragmentName);
        }
        transaction.commit();
    }

    public void reopenCartFragment() {
        openTab(CartFragment.FRAGMENT_NAME);
    }

    public void setPizzalinkToolbarFields(boolean backButtonVisibility, String title) {
        toolbarBackTextView.setVisibility(backButtonVisibility ? View.VISIBLE : View.GONE);
        toolbarTitleTextView.setText(title);
    }

    public void setCartTotalLayoutVisibility(boolean visibility) {
        cartTotalLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the stored cart item count on the cart tab (hidden at 0) and the stored total.
     */
    public void updateBadge() {
        int cartItemCount = SharedPrefsHelper.getCartItemCount();
        cartBadgeTextView.setText(String.valueOf(cartItemCount));
        cartBadgeTextView.setVisibility(cartItemCount > 0 ? View.VISIBLE : View.GONE);
        cartTotalTextView.setText(PriceHelper.getPriceWithCurreny(SharedPrefsHelper.getCartTotalPrice()));
    }

    /**
     * Reloads the cart from the server, stores its item count and total, then shows them.
     */
    public void setCartItemCount() {
        ApiService.apiInterface.getCartProducts("/" + SessionHelper.getSelectedStore().getStoreName() + ApiEndPoints.API_GET_CART_PRODUCTS + SessionHelper.getCustomerToken().getToken()).enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getCartTotalModel().getText()));
                    updateBadge();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                DialogHelper.showFailedDialog();
            }
        });
    }
}
