/*
 * Shows the products of one campaign. The campaign arrives as a serialized extra: its name heads
 * the screen, and its category id selects the products fetched from the selected store. Tapping a
 * product opens the campaign product details screen for a result, passing both the product and the
 * campaign. The adapter displays the same list object that the fetch refills, so a successful load
 * only has to send a change notice.
 */
package ch.solvirix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.solvirix.android.R;
import ch.solvirix.android.adapter.recycler.MenuProductRecyclerAdapter;
import ch.solvirix.android.api.ApiErrorUtils;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.api.ResponseArray;
import ch.solvirix.android.helper.DialogHelper;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.CampaignModel;
import ch.solvirix.android.model.menu.MenuProductModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the products of the campaign's category. Once one of them is added to the cart, this
 * screen closes with RESULT_OK too.
 */
public class CampaignProductListActivity extends BaseActivity {

    @BindView(R.id.campaignNameTextView)
    TextView campaignNameTextView;
    @BindView(R.id.campaignProductRecyclerView)
    RecyclerView campaignProductRecyclerView;

    /**
     * onCreate needs the "campaignModel" extra, because it reads the name from it straight away.
     */
    private CampaignModel campaignModel;
    /**
     * Shared with the adapter by reference. The fetch clears and refills this very list, and the
     * click handler reads from it by position.
     */
    private ArrayList<MenuProductModel> menuProductList = new ArrayList<>();
    private MenuProductRecyclerAdapter menuProductRecyclerAdapter;
    /**
     * Tags the details request so that onActivityResult reacts only to that screen's answer.
     */
    private int REQUEST_CODE_CAMPAIGN_PRODUCT_DETAILS = 7848;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_product_list);
        ButterKnife.bind(this);
        campaignModel = (CampaignModel) getIntent().getSerializableExtra("campaignModel");
        campaignNameTextView.setText(campaignModel.getName());
        // The adapter is set up before the fetch starts, so the response always finds it ready to
        // be notified.
        initRecyclerView();
        getCampaignProducts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled details screen, leaves this list open.
        if (requestCode == REQUEST_CODE_CAMPAIGN_PRODUCT_DETAILS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initRecyclerView() {
        menuProductRecyclerAdapter = new MenuProductRecyclerAdapter(menuProductList, true, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // currentActivity is this screen while it is shown, so it serves as the Context
                // for the intent.
                Intent intent = new Intent(currentActivity, CampaignProductDetailsActivity.class);
                intent.putExtra("menuProductModel", menuProductList.get(position));
                intent.putExtra("campaignModel", campaignModel);
                startActivityForResult(intent, REQUEST_CODE_CAMPAIGN_PRODUCT_DETAILS);
            }
        });
        campaignProductRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        campaignProductRecyclerView.setAdapter(menuProductRecyclerAdapter);
    }

    private void getCampaignProducts() {
        DialogHelper.showLoadingDialog();
        // The campaign's category id decides which of the store's products come back.
        ApiService.apiInterface.getProductsByCategory(SessionHelper.getSelectedStore().getStoreName(), campaignModel.getCategoryId()).enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Data is used only when the HTTP call succeeded, a list came back and the body
                // marks success; every other answer goes to the error parser.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // Clearing first makes a reload replace the rows instead of appending them.
                    menuProductList.clear();
                    menuProductList.addAll(response.body().getData());
                    menuProductRecyclerAdapter.notifyDataSetChanged();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<MenuProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }
}
