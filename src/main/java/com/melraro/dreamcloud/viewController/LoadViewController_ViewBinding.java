/*
 * Binds LoadViewController to its layout: each image, text and layout field is looked up by id and
 * cast to its type, and the mask view is given a debouncing listener that calls onMaskView. The
 * constructor needs the inflated views, since a missing id fails the lookup. unbind nulls every
 * field, detaches the mask listener, and throws if called twice.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melraro.dreamcloud.R;

public class LoadViewController_ViewBinding implements Unbinder {
  private LoadViewController target;

  /**
   * Kept so unbind can detach the mask's listener.
   */
  private View view7f070086;

  public LoadViewController_ViewBinding(final LoadViewController target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.melraro = Utils.findRequiredViewAsType(source, R.id.melraro, "field 'melraro'", ImageView.class);
    target.ll_text = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'll_text'", LinearLayout.class);
    // One lookup serves both the mask field and the onMaskView handler; mask is a plain View, so
    // no cast is needed.
    view = Utils.findRequiredView(source, R.id.mask, "field 'mask' and method 'onMaskView'");
    target.mask = view;
    view7f070086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaskView();
      }
    });
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.rigth = Utils.findRequiredViewAsType(source, R.id.right, "field 'rigth'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadViewController target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.melraro = null;
    target.ll_text = null;
    target.mask = null;
    target.left = null;
    target.rigth = null;
    target.text = null;

    // Removing the listener stops a late tap from reaching onMaskView after the fields are nulled.
    view7f070086.setOnClickListener(null);
    view7f070086 = null;
  }
}
