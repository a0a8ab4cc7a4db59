/*
 * Base class for the create-order step fragments, holding the shared previous and next text views
 * that ButterKnife binds from each step's layout.
 */
package ch.solvirix.android.fragment.createOrder;

import android.widget.TextView;

import butterknife.BindView;

import ch.solvirix.android.R;
import ch.solvirix.android.fragment.BaseFragment;

public class CreateOrderBaseFragment extends BaseFragment {

    @BindView(R.id.previousTextView)
    TextView previousTextView;
    @BindView(R.id.nextTextView)
    TextView nextTextView;
}
