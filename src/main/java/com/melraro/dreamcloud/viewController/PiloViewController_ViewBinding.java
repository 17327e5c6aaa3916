/*
 * Connects PiloViewController's RecyclerView field and routes clicks on the back button and the
 * bottom bar to its handlers, failing at bind time if a required id is missing or has the wrong
 * type. `unbind` clears the field and removes both listeners, and it may run only once.
 */
package com.melraro.dreamcloud.viewController;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melraro.dreamcloud.R;

public class PiloViewController_ViewBinding implements Unbinder {
  private PiloViewController target;

  /**
   * Both views are bound only for clicks, so this binding holds the only references used to clear
   * their listeners.
   */
  private View btnBackView;

  private View rlBottomBarView;

  public PiloViewController_ViewBinding(final PiloViewController target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'OnBackBtnClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBottomBar, "method 'OnShopBtnClick'");
    rlBottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShopBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PiloViewController target = this.target;
    // `this.target` is nulled first, so a second `unbind` throws instead of clearing the bindings
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    rlBottomBarView.setOnClickListener(null);
    rlBottomBarView = null;
  }
}
