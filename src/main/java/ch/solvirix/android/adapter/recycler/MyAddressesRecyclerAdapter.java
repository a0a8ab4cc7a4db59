/*
 * Shows a list of addresses followed by one extra spacer row at the end. getItemCount reports the
 * list size plus one, and getItemViewType maps the position equal to the list size to the space
 * type. onCreateViewHolder inflates the layout that matches each type, and onBindViewHolder writes
 * the address text only into address rows. Each address row's delete icon forwards its click, with
 * the holder's adapter position, to the listener passed to the constructor.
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
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.AddressModel;

import java.util.ArrayList;

/**
 * MyAddressesRecyclerAdapter.java
 * <p>
 * Defines the adapter for the MyAddresses recycler view.
 */

public class MyAddressesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final int HOLDER_ADDRESS = 0;
	private final int HOLDER_SPACE = 1;

	private ArrayList<AddressModel> addressList = new ArrayList<>();
	private RecyclerItemClickListener recyclerItemClickListener;

	public MyAddressesRecyclerAdapter(ArrayList<AddressModel> addressList, RecyclerItemClickListener recyclerItemClickListener) {
		// The caller's list is kept as given, not copied, and the empty list from the field
		// initializer is replaced at once.
		this.addressList = addressList;
		this.recyclerItemClickListener = recyclerItemClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 addresses, positions 0 to 2 are address rows and position 3, equal to the size,
		// is the spacer.
		if (position == addressList.size()) {
			return HOLDER_SPACE;
		}

		return HOLDER_ADDRESS;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		switch (viewType) {
			case HOLDER_ADDRESS:
				view = inflater.inflate(R.layout.row_my_address, parent, false);
				holder = new AddressViewHolder(view, recyclerItemClickListener);
				break;
			case HOLDER_SPACE:
				view = inflater.inflate(R.layout.row_space, parent, false);
				holder = new SpaceViewHolder(view);
				break;
			// Only the two known types come from getItemViewType; any other value falls back to an
			// address row.
			default:
				view = inflater.inflate(R.layout.row_my_address, parent, false);
				holder = new AddressViewHolder(view, recyclerItemClickListener);
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (holder.getItemViewType()) {
			case HOLDER_ADDRESS:
				AddressViewHolder addressHolder = (AddressViewHolder) holder;
				// Address holders only ever sit at positions below the list size, so get stays in
				// range here.
				addressHolder.addressTextView.setText(addressList.get(position).getAddress());
				break;
			case HOLDER_SPACE:
				break;
		}
	}

	@Override
	public int getItemCount() {
		return addressList.size() + 1; // +1 for last "invisible" space row
	}

	public static class AddressViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.addressTextView) TextView addressTextView;
		@BindView(R.id.deleteAddressImageView) ImageView deleteAddressImageView;

		public AddressViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
			super(view);
			ButterKnife.bind(this, view);

			deleteAddressImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (recyclerItemClickListener != null) {
						// The listener receives the delete icon itself as the clicked view, not
						// the row. getAdapterPosition can be NO_POSITION while an update is
						// pending, and that value is passed on unchanged.
						recyclerItemClickListener.onItemClick(deleteAddressImageView, getAdapterPosition());
					}
				}
			});
		}
	}

	public static class SpaceViewHolder extends RecyclerView.ViewHolder {
		public SpaceViewHolder(View view) {
			super(view);
		}
	}
}
