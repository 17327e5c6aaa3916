/*
 * Binds FeedBackViewController to its layout: the two text inputs and the title are looked up and
 * cast by id, and the send and close views get debouncing listeners that call onSendClick and
 * onCLoseClick. The constructor needs the inflated views, since a missing id fails the lookup.
 * unbind nulls the fields, removes both listeners, and throws on a second call.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melraro.dreamcloud.R;

public class FeedBackViewController_ViewBinding implements Unbinder {
  private FeedBackViewController target;

  /**
   * Kept so unbind can detach the send listener.
   */
  private View view7f0700ca;

  /**
   * Kept so unbind can detach the close listener.
   */
  private View view7f07006a;

  public FeedBackViewController_ViewBinding(final FeedBackViewController target, View source) {
    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editContent'", EditText.class);
    target.editInfo = Utils.findRequiredViewAsType(source, R.id.information, "field 'editInfo'", EditText.class);
    // One lookup serves both the send field and the onSendClick handler.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSendClick'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view7f0700ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The close button has no field; it is looked up only to attach onCLoseClick.
    view = Utils.findRequiredView(source, R.id.imageButton_close, "method 'onCLoseClick'");
    view7f07006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLoseClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackViewController target = this.target;
    // A null target means unbind already ran; calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.editInfo = null;
    target.send = null;
    target.title = null;

    view7f0700ca.setOnClickListener(null);
    view7f0700ca = null;
    view7f07006a.setOnClickListener(null);
    view7f07006a = null;
  }
}
