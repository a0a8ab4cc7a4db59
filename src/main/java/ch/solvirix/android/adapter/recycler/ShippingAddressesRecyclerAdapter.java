/*
 * Lists shipping addresses as radio rows followed by one extra blank row from row_space. The item
 * count is the address count plus one, getItemViewType gives the spacer type to the last position,
 * and onCreateViewHolder and onBindViewHolder choose the holder class and the binding from that
 * type. Taps on address rows go to the supplied listener with the adapter position, the spacer has
 * no click handling, and the checked state comes from each AddressModel's isSelected flag.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.solvirix.android.R;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.AddressModel;

import java.util.ArrayList;

public class ShippingAddressesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on when holders are created and
     * bound.
     */
    private final int HOLDER_SHIPPING_ADDRESS = 0;
    private final int HOLDER_SPACE = 1;

    /**
     * The constructor replaces this with the caller's list, kept by reference, so later changes
     * show only after the adapter is notified.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    public static class ShippingAddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shipmentAddressRadioButton) AppCompatRadioButton shipmentAddressRadioButton;

        public ShippingAddressViewHolder(final View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);

            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing; the position may be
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

    public ShippingAddressesRecyclerAdapter(ArrayList<AddressModel> addressList,  RecyclerItemClickListener recyclerItemClickListener) {
        this.addressList   = addressList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    /**
     * Example: with 3 addresses, positions 0 to 2 are address rows and position 3, equal to the
     * size, is the spacer; with an empty list, the only position, 0, is the spacer.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        if(position == addressList.size()) {
            viewType = HOLDER_SPACE;
        }
        else {
            viewType = HOLDER_SHIPPING_ADDRESS;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HOLDER_SHIPPING_ADDRESS:
                View shippingAddressView = inflater.inflate(R.layout.row_shipment_address, parent, false);
                holder = new ShippingAddressViewHolder(shippingAddressView, recyclerItemClickListener);
                break;
            case HOLDER_SPACE:
                View spaceView = inflater.inflate(R.layout.row_space, parent, false);
                holder = new SpaceViewHolder(spaceView);
                break;
            // Any other type falls back to an address row, though getItemViewType returns only the
            // two types above.
            default:
                View view = inflater.inflate(R.layout.row_shipment_address, parent, false);
                holder = new ShippingAddressViewHolder(view, recyclerItemClickListener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only address holders reach the cast, and their position is always inside the address
        // list because only the last position is the spacer.
        switch (holder.getItemViewType()) {
            case HOLDER_SHIPPING_ADDRESS:
                ShippingAddressViewHolder shippingAddressHolder = (ShippingAddressViewHolder) holder;

                shippingAddressHolder.shipmentAddressRadioButton.setText(addressList.get(position).getAddress());
                shippingAddressHolder.shipmentAddressRadioButton.setChecked(addressList.get(position).isSelected());
                break;
            // The spacer row has no data to bind.
            case HOLDER_SPACE:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of addresses, to make room for the trailing spacer row.
        return addressList.size() + 1;
    }
}
