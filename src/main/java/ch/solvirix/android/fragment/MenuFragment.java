/*
 * Shows the menu in one of two modes, chosen by whether the fragment has arguments. In category
 * mode, a tap on a category opens a new instance of this fragment that carries the category's id
 * and name. In product mode, it fetches the category's products for the selected store. A product
 * tap opens its details for a result, and RESULT_OK makes the activity refresh its cart count.
 * categoryList and menuProductList hold what the two views display, so click positions index
 * straight into them.
 */
package ch.solvirix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.activity.ProductDetailsActivity;
import ch.solvirix.android.adapter.recycler.MenuProductRecyclerAdapter;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.helper.SharedPrefsHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.CategoryModel;
import ch.solvirix.android.model.menu.MenuProductModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static ch.solvirix.android.activity.BaseActivity.currentActivity;
import static ch.solvirix.android.api.ApiErrorUtils.parseError;
import static ch.solvirix.android.api.ApiService.apiInterface;
import static ch.solvirix.android.helper.DialogHelper.hideLoadingDialog;
import static ch.solvirix.android.helper.DialogHelper.showFailedDialog;
import static ch.solvirix.android.helper.DialogHelper.showLoadingDialog;

/**
 * Without a category argument it lists the stored categories less the ignored ids; with one it
 * lists that category's products, and a product opens its details.
 */
public class MenuFragment extends BaseFragment {

    /**
     * Tag passed to the activity's openFragment when a category opens its product list.
     */
    public static final String FRAGMENT_NAME = "menuFragment";

    @BindView(R.id.categoryListView)
    ListView categoryListView;
    @BindView(R.id.menuProductRecyclerView)
    RecyclerView menuProductRecyclerView;

    @BindString(R.string.bottom_nav_menu_item_menu)
    String fragmentTitle;

    private ArrayList<CategoryModel> categoryList = new ArrayList<>();
    /**
     * Cleared and refilled in place rather than replaced, and the adapter is notified afterwards.
     */
    private ArrayList<MenuProductModel> menuProductList = new ArrayList<>();
    private MenuProductRecyclerAdapter menuProductRecyclerAdapter;
    /**
     * Matched in onActivityResult to tell a return from product details apart from other results.
     */
    private int REQUEST_CODE_PRODUCT_DETAILS = 5413;

    /**
     * A null category gives a fragment with no arguments, which onCreateView shows as the category
     * list. Otherwise, category 12 "Pizza" yields the arguments {categoryId=12,
     * categoryName="Pizza"}.
     */
    public static MenuFragment newInstance(CategoryModel categoryModel) {
        MenuFragment menuFragment = new MenuFragment();
        if (categoryModel != null) {
            Bundle arguments = new Bundle();
            arguments.putInt("categoryId", categoryModel.getId());
            arguments.putString("categoryName", categoryModel.getName());
            menuFragment.setArguments(arguments);
        }
        return menuFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, view);
        // The mere presence of arguments picks the mode, so the top-level list must come from
        // newInstance(null).
        if (getArguments() == null) {
            setPizzalinkToolbarFields(false, fragmentTitle);
            initCategoryListView();
        } else {
            setPizzalinkToolbarFields(true, getArguments().getString("categoryName"));
            // The layout holds both lists. Product mode hides the categories and shows the
            // products.
            categoryListView.setVisibility(View.GONE);
            menuProductRecyclerView.setVisibility(View.VISIBLE);
            // The adapter must exist before the request starts, because the callback notifies it.
            initRecyclerView();
            getProductsByCategory();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A product was added to the cart: the badge and the total are reloaded.
        if (requestCode == REQUEST_CODE_PRODUCT_DETAILS && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).setCartItemCount();
        }
    }

    private void initCategoryListView() {
        // A category is shown unless its id is in the stored ignored list. For example, with
        // stored ids 1, 2 and 3 and id 2 ignored, ids 1 and 3 appear, and row 1 maps to category
        // 3.
        ArrayList<Integer> ignoredCategoryIdList = SharedPrefsHelper.readIgnoredCategoryIdList();
        ArrayList<String> categoryNames = new ArrayList<>();
        // Cleared first, so rebuilding the view on return to this screen doesn't add the
        // categories twice.
        categoryList.clear();
        for (CategoryModel categoryModel : SharedPrefsHelper.readCategoryList()) {
            if (!ignoredCategoryIdList.contains(categoryModel.getId())) {
                categoryList.add(categoryModel);
                categoryNames.add(categoryModel.getName());
            }
        }
        // Only the names go to the adapter. The matching models stay in categoryList at the same
        // positions.
        categoryListView.setAdapter(new ArrayAdapter<>(currentActivity, android.R.layout.simple_list_item_1, categoryNames));
        // Each tap opens a new instance of this fragment for the chosen category instead of
        // reusing this one.
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity) getActivity()).openFragment(newInstance(categoryList.get(position)), FRAGMENT_NAME, true);
            }
        });
    }

    private void initRecyclerView() {
        menuProductRecyclerAdapter = new MenuProductRecyclerAdapter(menuProductList, true, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(currentActivity, ProductDetailsActivity.class);
                intent.putExtra("menuProductModel", menuProductList.get(position));
                // Started for a result, so onActivityResult can refresh the cart when the details
                // screen returns RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE_PRODUCT_DETAILS);
            }
        });
        menuProductRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        menuProductRecyclerView.setAdapter(menuProductRecyclerAdapter);
    }

    /**
     * Sends the selected store's name and the category id as a string. An answer counts only if
     * HTTP succeeded, data is non-null and the success flag is set.
     */
    private void getProductsByCategory() {
        showLoadingDialog();
        apiInterface.getProductsByCategory(SessionHelper.getSelectedStore().getStoreName(),
                String.valueOf(getArguments().getInt("categoryId"))).enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseArray<MenuProductModel>> call, @NonNull Response<ResponseArray<MenuProductModel>> response) {
                // Hidden before the result is checked, so the loading dialog closes whichever
                // branch runs.
                hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The old products are replaced, not merged with the new ones.
                    menuProductList.clear();
                    menuProductList.addAll(response.body().getData());
                    menuProductRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // Any other outcome, including a 2xx answer whose success flag is false, goes
                    // to parseError.
                    parseError(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseArray<MenuProductModel>> call, @NonNull Throwable t) {
                // Network and conversion failures get the generic failure dialog instead.
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }
}
