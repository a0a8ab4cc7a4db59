/*
 * Binds the two views of an address row holder to its fields and clears them again. The
 * constructor looks up each view by id in the source view and stores it on the target holder.
 * unbind nulls those fields and drops the target, so a second unbind call throws instead of
 * running twice.
 */
package ch.solvirix.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class MyAddressesRecyclerAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private MyAddressesRecyclerAdapter.AddressViewHolder target;

  @UiThread
  public MyAddressesRecyclerAdapter$AddressViewHolder_ViewBinding(
      MyAddressesRecyclerAdapter.AddressViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row layout or the view has
    // another type, so the layout must hold both views.
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
    target.deleteAddressImageView = Utils.findRequiredViewAsType(source, R.id.deleteAddressImageView, "field 'deleteAddressImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressesRecyclerAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.deleteAddressImageView = null;
  }
}
