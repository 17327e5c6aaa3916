/*
 * Connects a SettingViewController to its view by looking up four TextViews by id into the
 * controller's fields. It also attaches debounced click listeners that call the controller's
 * handlers for deleting audio, closing, feedback and the privacy page. The del_audio view is both
 * a field and a click target, so it is found once and then cast. unbind clears those fields and
 * listeners and throws if called a second time.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melraro.dreamcloud.R;

public class SettingViewController_ViewBinding implements Unbinder {
  private SettingViewController target;

  /**
   * Each of these four fields keeps a clicked view so unbind can remove its listener.
   */
  private View view2131165254;

  private View view2131165290;

  private View view2131165265;

  private View view2131165335;

  public SettingViewController_ViewBinding(final SettingViewController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.del_audio, "field 'del_audio' and method 'onDelAudioClick'");
    // castView checks that the found view is a TextView before assigning it.
    target.del_audio = Utils.castView(view, R.id.del_audio, "field 'del_audio'", TextView.class);
    view2131165254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelAudioClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.dreamCloud = Utils.findRequiredViewAsType(source, R.id.dreamcloud, "field 'dreamCloud'", TextView.class);
    target.melraro = Utils.findRequiredViewAsType(source, R.id.melraro, "field 'melraro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageButton_close, "method 'OnBackClick'");
    view2131165290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onFeedBackClick'");
    view2131165265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    view2131165335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.del_audio = null;
    target.title = null;
    target.dreamCloud = null;
    target.melraro = null;

    // The stored views are used here because the controller has no fields for the three views that
    // are only click targets.
    view2131165254.setOnClickListener(null);
    view2131165254 = null;
    view2131165290.setOnClickListener(null);
    view2131165290 = null;
    view2131165265.setOnClickListener(null);
    view2131165265 = null;
    view2131165335.setOnClickListener(null);
    view2131165335 = null;
  }
}
