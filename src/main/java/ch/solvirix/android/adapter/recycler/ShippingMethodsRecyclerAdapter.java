/*
 * Lists shipping methods as radio rows, each with a title, a checked state and a price text passed
 * through PriceHelper.roundFractions, followed by one blank spacer row. The item count is one more
 * than the method count, and getItemViewType gives the spacer type to the last position; creating
 * and binding holders both branch on that type. Row taps report the adapter position to the
 * supplied listener, and the checked state comes only from each model's isSelected flag.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.solvirix.android.R;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.ShippingMethodModel;

import java.util.ArrayList;

public class ShippingMethodsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids: getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder switch on them.
     */
    private final int HOLDER_SHIPPING_METHOD   = 0;
    private final int HOLDER_SPACE     = 1;

    /**
     * The constructor replaces this with the caller's list, kept by reference, so later changes
     * need an adapter notify call to appear.
     */
    private ArrayList<ShippingMethodModel> shippingMethodList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    public static class ShippingMethodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shipmentMethodRadioButton) AppCompatRadioButton shipmentMethodRadioButton;
        @BindView(R.id.shipmentMethodPriceTextView) TextView shipmentMethodPriceTextView;

        public ShippingMethodViewHolder(final View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);

            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes row taps do nothing; the position passed on may be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed or laid out.
                    if(recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(final View view) {
            super(view);
        }
    }

    public ShippingMethodsRecyclerAdapter(ArrayList<ShippingMethodModel> shippingMethodList,  RecyclerItemClickListener recyclerItemClickListener) {
        this.shippingMethodList   = shippingMethodList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

       // Example: 2 methods give an item count of 3; positions 0 and 1 are method rows, and
       // position 2, equal to the size, is the spacer.
       if(position == shippingMethodList.size()) {
            viewType = HOLDER_SPACE;
        }
        else {
            viewType = HOLDER_SHIPPING_METHOD;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HOLDER_SHIPPING_METHOD:
                View shippingMethodView = inflater.inflate(R.layout.row_shipment_method, parent, false);
                holder = new ShippingMethodViewHolder(shippingMethodView, recyclerItemClickListener);
                break;
                case HOLDER_SPACE:
                View spaceView = inflater.inflate(R.layout.row_space, parent, false);
                holder = new SpaceViewHolder(spaceView);
                break;
            // Other values get a method row, though getItemViewType returns only the two types
            // above.
            default:
                View view = inflater.inflate(R.layout.row_shipment_method, parent, false);
                holder = new ShippingMethodViewHolder(view, recyclerItemClickListener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type decides the cast, so spacer holders are never cast to
        // ShippingMethodViewHolder.
        switch (holder.getItemViewType()) {
            case HOLDER_SHIPPING_METHOD:
                ShippingMethodViewHolder shippingMethodHolder = (ShippingMethodViewHolder) holder;

                // The price text is rounded by PriceHelper before it is shown; the title and
                // checked state are reset on every bind because holders are reused across rows.
                shippingMethodHolder.shipmentMethodPriceTextView.setText(PriceHelper.roundFractions(shippingMethodList.get(position).getPriceText()));
                shippingMethodHolder.shipmentMethodRadioButton.setText(shippingMethodList.get(position).getTitle());
                shippingMethodHolder.shipmentMethodRadioButton.setChecked(shippingMethodList.get(position).isSelected());
                break;
            // Spacer rows carry no data.
            case HOLDER_SPACE:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the trailing spacer row.
        return shippingMethodList.size() + 1;
    }
}
