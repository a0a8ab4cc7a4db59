/*
 * Shows menu products in a RecyclerView with one blank space row after the last product, using the
 * same count-plus-one scheme as the cart adapter. Each product row loads its image from a URL,
 * sets name and description as HTML and shows the price with currency. A tap anywhere on a product
 * row passes the row view and its adapter position to the listener. The flag given to the
 * constructor decides, once for every row, whether the description block appears.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.solvirix.android.R;
import ch.solvirix.android.helper.ImageLoadHelper;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.helper.TextHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.menu.MenuProductModel;

import java.util.ArrayList;

public class MenuProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int HOLDER_MENU_PRODUCT = 0;
    /**
     * View type codes. They are constant expressions, so onCreateViewHolder can use them as case
     * labels.
     */
    private final int HOLDER_SPACE = 1;

    private ArrayList<MenuProductModel> menuProductList;
    /**
     * Set only in the constructor, so every row of one adapter either shows or hides its
     * description.
     */
    private boolean isDescriptionVisible;

    /**
     * May be null; row taps are then ignored.
     */
    private RecyclerItemClickListener recyclerItemClickListener;

// ============================================================================================================ //
    // ============================================================================================================ //

    public MenuProductRecyclerAdapter(ArrayList<MenuProductModel> menuProductList, boolean isDescriptionVisible, RecyclerItemClickListener recyclerItemClickListener) {
        this.menuProductList = menuProductList;
        this.recyclerItemClickListener = recyclerItemClickListener;
        this.isDescriptionVisible = isDescriptionVisible;
    }

    // ========================================================= Static Classes ========= //

    public static class MenuProductViewHolder extends RecyclerView.ViewHolder {

        // ========================================================= View Bindings ========= //

        @BindView(R.id.productNameTextView)
        TextView productNameTextView;

        @BindView(R.id.productImageView)
        ImageView productImageView;

        @BindView(R.id.productIngredientsLayout)
        RelativeLayout productIngredientsLayout;

        @BindView(R.id.productIngredientsTextView)
        TextView productIngredientsTextView;

        @BindView(R.id.productPriceTextView)
        TextView productPriceTextView;

        // ============================================================================================================ //
        // ============================================================================================================ //

        public MenuProductViewHolder(final View itemView, RecyclerItemClickListener recyclerItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The whole row is the click target. Space rows get no listener, so tapping them does
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerItemClickListener != null) {
                        // The position may be RecyclerView.NO_POSITION (-1) if the row is tapped
                        // while its removal is pending layout; it is passed on unchanged.
                        recyclerItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public static class SpaceViewHolder extends RecyclerView.ViewHolder {

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    // ========================================================= Life Cycle ========= //

    @Override
    public int getItemViewType(int position) {

        // The position equal to the list size is the trailing space row. With 4 products,
        // positions 0 to 3 are products and 4 is the space row.
        if (position == menuProductList.size()) {
            return HOLDER_SPACE;
        } else {
            return HOLDER_MENU_PRODUCT;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view;

        switch (viewType) {
            case HOLDER_MENU_PRODUCT:
                view = layoutInflater.inflate(R.layout.row_menu_product, parent, false);
                holder = new MenuProductViewHolder(view, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                view = layoutInflater.inflate(R.layout.row_space, parent, false);
                holder = new SpaceViewHolder(view);
                break;
            // Not reached with the two types above; falls back to a product row.
            default: // fall out
                view = layoutInflater.inflate(R.layout.row_menu_product, parent, false);
                holder = new MenuProductViewHolder(view, recyclerItemClickListener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's type so the space row, at index size, never reads from the
        // list.
        switch (holder.getItemViewType()) {
            case HOLDER_MENU_PRODUCT:
                MenuProductViewHolder menuProductViewHolder = (MenuProductViewHolder) holder;

                ImageLoadHelper.loadImage(menuProductViewHolder.productImageView, menuProductList.get(position).getImageURL());
                TextHelper.setTextFromHTML(menuProductViewHolder.productNameTextView, menuProductList.get(position).getName());
                menuProductViewHolder.productPriceTextView.setText(PriceHelper.getPriceWithCurreny(menuProductList.get(position).getPrice()));
                TextHelper.setTextFromHTML(menuProductViewHolder.productIngredientsTextView, menuProductList.get(position).getDescription());

                // Visibility is set in both branches because a recycled holder keeps the state of
                // the product it showed before.
                if (isDescriptionVisible) {
                    menuProductViewHolder.productIngredientsLayout.setVisibility(View.VISIBLE);
                    TextHelper.setTextFromHTML(menuProductViewHolder.productIngredientsTextView, menuProductList.get(position).getDescription());
                } else {
                    menuProductViewHolder.productIngredientsLayout.setVisibility(View.GONE);
                }

                break;

            case HOLDER_SPACE:

                // Nothing to bind on the space row.
                break;
        }

    }

    @Override
    public int getItemCount() {

        // Adds one for the space row, so an empty list still yields one item.
        return menuProductList.size() + 1;
    }
}
