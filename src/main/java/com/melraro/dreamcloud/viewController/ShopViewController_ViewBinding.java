/*
 * Connects a ShopViewController to its view by filling its WebView and title fields by id.
 * Debounced taps on the close button are routed to onBackClick. unbind nulls those fields,
 * detaches the close listener and throws IllegalStateException on a second call.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melraro.dreamcloud.R;

public class ShopViewController_ViewBinding implements Unbinder {
  private ShopViewController target;

  /**
   * Holds the close button only so unbind can remove its click listener; the controller has no
   * field for it.
   */
  private View view2131165290;

  public ShopViewController_ViewBinding(final ShopViewController target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageButton_close, "method 'onBackClick'");
    view2131165290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.title = null;

    view2131165290.setOnClickListener(null);
    view2131165290 = null;
  }
}
