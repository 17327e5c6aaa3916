/*
 * Connects a DialogView to its layout: it looks up the four text fields and the three tap areas,
 * stores the text views on the dialog, and sends each tap area's clicks to the matching dialog
 * method. unbind undoes this once, clearing the dialog's fields and the click listeners.
 */
package com.melraro.dreamcloud.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melraro.dreamcloud.R;

public class DialogView_ViewBinding implements Unbinder {
  private DialogView target;

  private View rlRightView;
  private View rlLeftView;
  private View rlMiddleView;

  public DialogView_ViewBinding(DialogView target) {
    // A dialog's views sit under its window's decor view, so that is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  public DialogView_ViewBinding(final DialogView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // without one of these ids fails here and not at first use.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.middle = Utils.findRequiredViewAsType(source, R.id.middle, "field 'middle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
   rlRightView = Utils.findRequiredView(source, R.id.rl_right, "method 'onConfirmClick'");
    // The debouncing listener drops extra taps that arrive before the first is handled, so a quick
    // double tap is not delivered twice.
    rlRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    rlLeftView = Utils.findRequiredView(source, R.id.rl_left, "method 'onCancelClick'");
    rlLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    rlMiddleView = Utils.findRequiredView(source, R.id.rl_middle, "method 'onMiddleClick'");
    rlMiddleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMiddleClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogView target = this.target;
    // A second unbind throws; target is cleared first so that the repeat call can be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.left = null;
    target.middle = null;
    target.right = null;

    rlRightView.setOnClickListener(null);
    rlRightView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlMiddleView.setOnClickListener(null);
    rlMiddleView = null;
  }
}
