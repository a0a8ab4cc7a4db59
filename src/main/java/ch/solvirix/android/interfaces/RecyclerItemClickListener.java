package ch.solvirix.android.interfaces;

import android.view.View;

/**
 * Click on a recycler row (or a view inside it) at the given adapter position.
 */
public interface RecyclerItemClickListener {

    void onItemClick(View view, int position);
}
