/*
 * Lists product option values as checkbox rows, one row per entry with no spacer row. Each row's
 * checkbox shows the value's name and is checked from its selected flag. A text view shows a price
 * description that PriceHelper builds from the same value. Clicks on a row go to the listener from
 * the constructor, with the row view and the holder's adapter position.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;

/**
 * ProductCheckboxOptionsRecyclerAdapter.java
 * <p/>
 * Defines the adapter for the product checkbox options recycler view.
 */
public class ProductCheckboxOptionsRecyclerAdapter extends RecyclerView.Adapter<ProductCheckboxOptionsRecyclerAdapter.ViewHolder> {
	private ArrayList<MenuProductOptionValueModel> productOptionValueList;
	private RecyclerItemClickListener recyclerItemClickListener;

	public ProductCheckboxOptionsRecyclerAdapter(ArrayList<MenuProductOptionValueModel> productOptionValueList,
			RecyclerItemClickListener recyclerItemClickListener) {
		this.productOptionValueList = productOptionValueList;
		this.recyclerItemClickListener = recyclerItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context comes from BaseActivity.currentActivity rather than from the parent, so that
		// static field must hold an activity whenever rows are created.
		View view = LayoutInflater.from(BaseActivity.currentActivity)
				.inflate(R.layout.row_option_checkbox, parent, false);

		return new ViewHolder(view, recyclerItemClickListener);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The checked state is set from the model on every bind, so a recycled holder never keeps
		// the previous option's check mark.
		holder.productOptionCheckBox.setChecked(productOptionValueList.get(position).isSelected());
		holder.productOptionCheckBox.setText(productOptionValueList.get(position).getName());
		// The whole option value is handed to PriceHelper, which builds the price description text
		// for it.
		holder.optionPriceDescriptionTextView.setText(PriceHelper.getProductOptionPriceText(productOptionValueList.get(position)));
	}

	@Override
	public int getItemCount() {
		return productOptionValueList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.productOptionCheckBox) AppCompatCheckBox productOptionCheckBox;
		@BindView(R.id.optionPriceDescriptionTextView) TextView optionPriceDescriptionTextView;

		public ViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
			super(view);
			ButterKnife.bind(this, view);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (recyclerItemClickListener != null) {
						// getAdapterPosition can be NO_POSITION while an update is pending, and it
						// is passed on unchanged; with a null listener the tap is ignored.
						recyclerItemClickListener.onItemClick(view, getAdapterPosition());
					}
				}
			});
		}
	}
}
