/*
 * Shows a list of product option values as radio rows, each with the option's name, its checked
 * state and a price text built by PriceHelper. Rows come from row_option_radio, and a tap on a row
 * goes to the supplied RecyclerItemClickListener with that row's adapter position. Nothing here
 * changes the models' selected flags, so each row shows whatever isSelected returns when it is
 * bound.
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
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.helper.PriceHelper;
import ch.solvirix.android.interfaces.RecyclerItemClickListener;
import ch.solvirix.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;

public class ProductRadioOptionsRecyclerAdapter extends RecyclerView.Adapter<ProductRadioOptionsRecyclerAdapter.ViewHolder>
{
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly, so
     * changes to the list appear only after the adapter is notified.
     */
    private ArrayList<MenuProductOptionValueModel> productOptionValueList;
    private RecyclerItemClickListener recyclerItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.productOptionRadioButton) AppCompatRadioButton productOptionRadioButton;
        @BindView(R.id.optionPriceDescriptionTextView) TextView optionPriceDescriptionTextView;

        public ViewHolder(final View view, final RecyclerItemClickListener recyclerItemClickListener)
        {
            super(view);

            ButterKnife.bind(this,view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a null listener, taps are ignored; getAdapterPosition can return
                    // RecyclerView.NO_POSITION (-1) while the row is being removed or laid out,
                    // and that value is passed on unchanged.
                    if(recyclerItemClickListener != null)
                    {
                        recyclerItemClickListener.onItemClick(view,getAdapterPosition());
                    }
                }
            });
        }
    }

    public ProductRadioOptionsRecyclerAdapter(ArrayList<MenuProductOptionValueModel> productOptionValueList, RecyclerItemClickListener recyclerItemClickListener)
    {
        this.productOptionValueList = productOptionValueList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public ProductRadioOptionsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Uses the static BaseActivity.currentActivity as the inflater's context, so it has to
        // hold a live activity whenever new rows are created.
        View view = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_option_radio, parent, false);
        return new ProductRadioOptionsRecyclerAdapter.ViewHolder(view,recyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(ProductRadioOptionsRecyclerAdapter.ViewHolder holder, int position)
    {
        // Checked state and texts are set on every bind because a recycled holder still shows the
        // previous row's values.
        holder.productOptionRadioButton.setChecked(productOptionValueList.get(position).isSelected());
        holder.productOptionRadioButton.setText(productOptionValueList.get(position).getName());
        holder.optionPriceDescriptionTextView.setText(PriceHelper.getProductOptionPriceText(productOptionValueList.get(position)));
    }

    @Override
    public int getItemCount() {
        return productOptionValueList.size();
    }
}
