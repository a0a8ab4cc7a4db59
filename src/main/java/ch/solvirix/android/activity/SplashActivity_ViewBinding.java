/*
 * Connects SplashActivity's annotated fields, click handler and string to the layout. The
 * constructor finds each view under source and stores it in the matching target field. It gives
 * both post-code views a click listener that forwards to target.onClick, and it loads the alert
 * text from resources. unbind undoes this by nulling the view fields and removing both listeners.
 */
package ch.solvirix.android.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.solvirix.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. unbind sets it to null, which marks the bindings as cleared.
   */
  private SplashActivity target;

  /**
   * Keeps the layout view so that unbind can remove its click listener, and view2131296394 does
   * the same for the button.
   */
  private View view2131296395;

  private View view2131296394;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches for the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view id is missing or has the wrong type, so layout
    // mismatches show up when the screen opens.
    target.campaign1ImageView = Utils.findRequiredViewAsType(source, R.id.campaign1ImageView, "field 'campaign1ImageView'", ImageView.class);
    target.campaign2ImageView = Utils.findRequiredViewAsType(source, R.id.campaign2ImageView, "field 'campaign2ImageView'", ImageView.class);
    target.solvirixSplashLogoImageView = Utils.findRequiredViewAsType(source, R.id.solvirixSplashLogoImageView, "field 'solvirixSplashLogoImageView'", ImageView.class);
    target.postCodeTextView = Utils.findRequiredViewAsType(source, R.id.postCodeTextView, "field 'postCodeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choosePostCodeLayout, "method 'onClick'");
    view2131296395 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap cannot start the
    // confirm chain twice. Both listeners call the same onClick, which tells the two views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosePostCodeButton, "method 'onClick'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    // The string is read once at bind time through the source view's context.
    target.choosePostCodeAlert = context.getResources().getString(R.string.alert_invalid_post_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.campaign1ImageView = null;
    target.campaign2ImageView = null;
    target.solvirixSplashLogoImageView = null;
    target.postCodeTextView = null;

    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
