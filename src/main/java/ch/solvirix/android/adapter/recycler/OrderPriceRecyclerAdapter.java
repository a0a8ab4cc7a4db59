/*
 * Lists price totals from cart total entries, one row per entry with no spacer row. Each row shows
 * the entry's title in the name view and its text in the price view.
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
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.model.cart.CartTotalModel;

import java.util.ArrayList;

/**
 * OrderPriceRecyclerAdapter.java
 * <p/>
 * Defines the adapter for the price list recycler view.
 */
public class OrderPriceRecyclerAdapter extends RecyclerView.Adapter<OrderPriceRecyclerAdapter.ViewHolder> {
	/**
	 * Kept as given by the caller; the item count follows its size, so an empty list shows no
	 * rows.
	 */
	private ArrayList<CartTotalModel> cartTotalList;

	public OrderPriceRecyclerAdapter(ArrayList<CartTotalModel> cartTotalList) {
		this.cartTotalList = cartTotalList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context comes from BaseActivity.currentActivity rather than from the parent, so that
		// static field must hold an activity whenever rows are created.
		View view = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_price_total, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.totalNameTextView.setText(cartTotalList.get(position).getTitle());
		holder.totalPriceTextView.setText(cartTotalList.get(position).getText());
	}

	@Override
	public int getItemCount() {
		return cartTotalList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.totalNameTextView) TextView totalNameTextView;
		@BindView(R.id.totalPriceTextView) TextView totalPriceTextView;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
