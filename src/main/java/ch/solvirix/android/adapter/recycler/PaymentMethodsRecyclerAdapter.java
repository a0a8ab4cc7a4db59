/*
 * Shows payment methods as radio button rows followed by one spacer row that uses the
 * row_space_4dp layout. The count is the list size plus one, and the position equal to the size
 * gets the space type. Every other position gets a row whose radio button shows the method's title
 * and is checked from the model's selected flag on each bind. A tap on a row is handed, with the
 * row view and the holder's adapter position, to the listener from the constructor.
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
import ch.solvirix.android.model.PaymentMethodModel;

import java.util.ArrayList;

/**
 * PaymentMethodsRecyclerAdapter.java
 * <p>
 * Defines the adapter for the PaymentMethods recycler view.
 */

public class PaymentMethodsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final int HOLDER_PAYMENT_METHOD = 0;
	private final int HOLDER_SPACE = 1;

	private ArrayList<PaymentMethodModel> paymentMethodList = new ArrayList<>();
	private RecyclerItemClickListener recyclerItemClickListener;

	public PaymentMethodsRecyclerAdapter(ArrayList<PaymentMethodModel> paymentMethodList,
			RecyclerItemClickListener recyclerItemClickListener) {
		// The caller's list is stored as given, not copied, replacing the empty list from the
		// field initializer.
		this.paymentMethodList = paymentMethodList;
		this.recyclerItemClickListener = recyclerItemClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// With 2 methods, positions 0 and 1 are method rows and position 2 is the spacer.
		if (position == paymentMethodList.size()) {
			return HOLDER_SPACE;
		}

		return HOLDER_PAYMENT_METHOD;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		switch (viewType) {
			case HOLDER_PAYMENT_METHOD:
				view = inflater.inflate(R.layout.row_payment_method, parent, false);
				holder = new PaymentMethodViewHolder(view, recyclerItemClickListener);
				break;
			case HOLDER_SPACE:
				view = inflater.inflate(R.layout.row_space_4dp, parent, false);
				holder = new SpaceViewHolder(view);
				break;
			// Only the two known types are produced; any other value falls back to a payment
			// method row.
			default:
				view = inflater.inflate(R.layout.row_payment_method, parent, false);
				holder = new PaymentMethodViewHolder(view, recyclerItemClickListener);
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (holder.getItemViewType()) {
			case HOLDER_PAYMENT_METHOD:
				PaymentMethodViewHolder paymentMethodHolder = (PaymentMethodViewHolder) holder;
				paymentMethodHolder.paymentMethodRadioButton.setText(paymentMethodList.get(position).getTitle());
				// The checked state is set on every bind, so a recycled holder does not carry over
				// the previous row's checked state.
				paymentMethodHolder.paymentMethodRadioButton.setChecked(paymentMethodList.get(position).isSelected());
				break;
			case HOLDER_SPACE:
				break;
		}
	}

	@Override
	public int getItemCount() {
		return paymentMethodList.size() + 1; // +1 for last "invisible" space row
	}

	public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.paymentMethodRadioButton) AppCompatRadioButton paymentMethodRadioButton;

		public PaymentMethodViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
			super(view);
			ButterKnife.bind(this, view);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (recyclerItemClickListener != null) {
						// getAdapterPosition can be NO_POSITION while an update is pending; that
						// value reaches the listener unchanged, and a null listener means clicks
						// are dropped.
						recyclerItemClickListener.onItemClick(view, getAdapterPosition());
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
