/*
 * Lists cart products in a RecyclerView followed by one blank row inflated from row_space.
 * getItemCount reports the list size plus one, and getItemViewType marks the position equal to the
 * size as that space row. Each product row shows quantity, model, name and total, plus an HTML
 * block of grouped options when the product has any. Tapping a row's remove icon hands the icon
 * view and the row's adapter position to the listener passed to the constructor. The adapter
 * itself changes nothing in the list.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.solvirix.android.R;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.helper.TextHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.cart.CartProductModel;

import java.util.ArrayList;

public class CartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // ========================================================= Members ========= //

    private final int HOLDER_CART_PRODUCT = 0;
    /**
     * View type codes. As final ints with constant initializers they are constant expressions,
     * which lets onCreateViewHolder use them as case labels.
     */
    private final int HOLDER_SPACE = 1;

    /**
     * Held by reference, not copied, so the caller's later changes show once the adapter is
     * notified.
     */
    private ArrayList<CartProductModel> cartProductList;

    /**
     * May be null; remove clicks are then ignored.
     */
    private RecyclerItemClickListener recyclerItemClickListener;

    // ============================================================================================================ //
    // ============================================================================================================ //

    public CartRecyclerAdapter(ArrayList<CartProductModel> cartProductList, RecyclerItemClickListener recyclerItemClickListener) {
        this.cartProductList = cartProductList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    // ========================================================= Static Classes ========= //

    public static class CartProductViewHolder extends RecyclerView.ViewHolder {

        // ========================================================= View Bindings ========= //

        @BindView(R.id.cartProductCountTextView)
        TextView cartProductCountTextView;

        @BindView(R.id.cartProductCategoryNameTextView)
        TextView cartProductCategoryNameTextView;

        @BindView(R.id.cartProductNameTextView)
        TextView cartProductNameTextView;

        @BindView(R.id.cartProductTotalPriceTextView)
        TextView cartProductTotalPriceTextView;

        @BindView(R.id.removeProductFromCartImageView)
        ImageView removeProductFromCartImageView;

        @BindView(R.id.cartProductInfoTextView)
        TextView cartProductInfoTextView;

        // ============================================================================================================ //
        // ============================================================================================================ //

        public CartProductViewHolder(View itemView, RecyclerItemClickListener recyclerItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the remove icon is clickable, not the whole row; the listener receives the icon
            // view and the row position.
            removeProductFromCartImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row is
                    // tapped while its removal is still pending layout. That value is passed on
                    // unchanged.
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(removeProductFromCartImageView, getAdapterPosition());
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

        // With three products, positions 0 to 2 are products and position 3 is the space row; an
        // empty cart shows only the space row at position 0.
        if (position == cartProductList.size()) {
            return HOLDER_SPACE;
        } else {
            return HOLDER_CART_PRODUCT;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view;

        switch (viewType) {
            case HOLDER_CART_PRODUCT:
                view = layoutInflater.inflate(R.layout.row_cart, parent, false);
                holder = new CartProductViewHolder(view, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                 view = layoutInflater.inflate(R.layout.row_space, parent, false);
                holder = new SpaceViewHolder(view);
                break;
            // Not reached with the two types above; falls back to a product row.
            default: // fall out
                view = layoutInflater.inflate(R.layout.row_cart, parent, false);
                holder = new CartProductViewHolder(view, recyclerItemClickListener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Branches on the holder's type rather than the position, so the space row never indexes
        // the list, whose size is one less than the item count.
        switch (holder.getItemViewType()) {
            case HOLDER_CART_PRODUCT:

                CartProductViewHolder cartProductViewHolder = (CartProductViewHolder) holder;

                // A quantity of 2 shows as "2 x ", followed by the model and name in the next two
                // views.
                cartProductViewHolder.cartProductCountTextView.setText(cartProductList.get(position).getQuantity() + " x ");
                cartProductViewHolder.cartProductCategoryNameTextView.setText(cartProductList.get(position).getModel());
                cartProductViewHolder.cartProductNameTextView.setText(cartProductList.get(position).getName());
                cartProductViewHolder.cartProductTotalPriceTextView.setText(PriceHelper.roundFractions(cartProductList.get(position).getTotal()));

                setCartInfoText(cartProductViewHolder.cartProductInfoTextView, cartProductList.get(position));

                break;

            // The space row has no views to fill.
            case HOLDER_SPACE:

                break;
        }

    }

    @Override
    public int getItemCount() {

        // One more than the list size, for the trailing space row.
        return cartProductList.size() + 1;
    }

    // ============================================================================================================ //
    // ============================================================================================================ //

    // ========================================================= Info Methods ========= //

    private void setCartInfoText(TextView textView, CartProductModel cartProductModel) {

        // No options, whether null or empty, hides the info view. VISIBLE is set again in the
        // other branch because a recycled holder may still be GONE from an earlier product.
        if (cartProductModel.getOption() == null ||
                cartProductModel.getOption().size() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // This is the only caller of getCartInfoText, so that method always sees at least one
            // option.
            TextHelper.setTextFromHTML(textView, getCartInfoText(cartProductModel));
        }
    }

    private String getCartInfoText(CartProductModel cartProductModel) {

        // Each name is compared only with the previous option's, so options sharing a name must
        // sit next to each other to share one heading; otherwise the name gets a second heading.
        StringBuilder allDetailBuilder = new StringBuilder();

        // Options are grouped under a bold, underlined heading per name. The heading is written
        // only when the name differs from the previous option's. For example, (Size, Large),
        // (Extra, Cheese), (Extra, Onion) gives
        // "<b><u>Size</u></b><br/><br/>Large<br/><br/><b><u>Extra</u></b><br/><br/>Cheese<br/>Onion<br/>".
        for (int i = 0; i < cartProductModel.getOption().size(); i++) {

            // Different Name...
            if (i == 0 || !cartProductModel.getOption().get(i - 1).getName().equals(cartProductModel.getOption().get(i).getName())) {
                // No Start Section
                if (!allDetailBuilder.toString().isEmpty()) {
                    // Adds an extra break before every heading except the first, which, together
                    // with the previous value's own break, leaves a blank line between groups.
                    allDetailBuilder.append("<br/>");
                }
                // Append Name...
                allDetailBuilder.append("<b>");
                allDetailBuilder.append("<u>");
                allDetailBuilder.append(cartProductModel.getOption().get(i).getName());
                allDetailBuilder.append("</u>");
                allDetailBuilder.append("</b>");
                allDetailBuilder.append("<br/>");
                allDetailBuilder.append("<br/>");
            }

            // Append Value
            allDetailBuilder.append(cartProductModel.getOption().get(i).getValue());
            allDetailBuilder.append("<br/>");
        }

        // trim removes only whitespace, so the last value's trailing "<br/>" stays in the result.
        return allDetailBuilder.toString().trim();
    }

}
