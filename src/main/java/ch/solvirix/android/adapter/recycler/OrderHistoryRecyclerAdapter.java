/*
 * Shows past orders followed by one trailing spacer row. The count is the list size plus one; the
 * last position gets the space type and the row_space layout, and every other position gets an
 * order row. An order row is filled with the formatted creation date and the total string passed
 * through PriceHelper.roundFractions. Each order holder reports two kinds of clicks to the
 * listener given to the constructor: a tap on the whole row hands over the row view, and a tap on
 * the repeat text hands over that text view, both with the holder's adapter position.
 */
package ch.solvirix.android.adapter.recycler;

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
import ch.solvirix.android.model.history.OrderHistoryModel;

import java.util.ArrayList;

/**
 * OrderHistoryRecyclerAdapter.java
 * <p>
 * Defines the adapter for the OrderHistory recycler view.
 */

public class OrderHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final int HOLDER_ORDER = 0;
	private final int HOLDER_SPACE = 1;

	private ArrayList<OrderHistoryModel> orderHistoryList = new ArrayList<>();
	private RecyclerItemClickListener recyclerItemClickListener;

	public OrderHistoryRecyclerAdapter(ArrayList<OrderHistoryModel> orderHistoryList, RecyclerItemClickListener recyclerItemClickListener) {
		this.orderHistoryList = orderHistoryList;
		this.recyclerItemClickListener = recyclerItemClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// With 2 orders, positions 0 and 1 are order rows and position 2, equal to the size, is
		// the spacer.
		if (position == orderHistoryList.size()) {
			return HOLDER_SPACE;
		}

		return HOLDER_ORDER;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		switch (viewType) {
			case HOLDER_ORDER:
				view = inflater.inflate(R.layout.row_order_history, parent, false);
				holder = new OrderViewHolder(view, recyclerItemClickListener);
				break;
			case HOLDER_SPACE:
				view = inflater.inflate(R.layout.row_space, parent, false);
				holder = new SpaceViewHolder(view);
				break;
			// getItemViewType yields only the two known types; any other value falls back to an
			// order row.
			default:
				view = inflater.inflate(R.layout.row_order_history, parent, false);
				holder = new OrderViewHolder(view, recyclerItemClickListener);
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (holder.getItemViewType()) {
			case HOLDER_ORDER:
				OrderViewHolder orderHolder = (OrderViewHolder) holder;
				// Order holders only sit below the list size, so both get calls stay in range.
				orderHolder.orderDateTextView.setText(orderHistoryList.get(position).getFormattedCreateDate());
				// The repeat text view is not touched on bind, so it keeps whatever the row layout
				// gives it.
				orderHolder.orderTotalTextView.setText(PriceHelper.roundFractions(orderHistoryList.get(position).getTotalString()));
				break;
			case HOLDER_SPACE:
				break;
		}
	}

	@Override
	public int getItemCount() {
		return orderHistoryList.size() + 1; // +1 for last "invisible" space row
	}

	/**
	 * Joins the formatted creation date and the status with a blank line between them, giving text
	 * of the form date, two line breaks, then status.
	 */
	private String createOrderInfoText(OrderHistoryModel orderHistoryModel) {
		String text = orderHistoryModel.getFormattedCreateDate();
		text += "\n\n" + orderHistoryModel.getStatus();

		return text;
	}

	public static class OrderViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.orderDateTextView) TextView orderDateTextView;
		@BindView(R.id.orderTotalTextView) TextView orderTotalTextView;
		@BindView(R.id.repeatOrderTextView) TextView repeatOrderTextView;

		public OrderViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
			super(view);
			ButterKnife.bind(this, view);

			// Because the repeat text has its own click listener, a tap on it is reported through
			// that listener with the text view rather than through the row listener.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (recyclerItemClickListener != null) {
						// The view passed here is the row view this listener was set on.
						recyclerItemClickListener.onItemClick(view, getAdapterPosition());
					}
				}
			});

			repeatOrderTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (recyclerItemClickListener != null) {
						recyclerItemClickListener.onItemClick(repeatOrderTextView, getAdapterPosition());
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
