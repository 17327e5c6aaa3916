/*
 * Connects the mixer layout's views to MixerViewController's fields and routes clicks on the reset
 * button, the root layout and the panel to its handlers. Each lookup fails at bind time if a
 * required id is missing or has the wrong type. The clickable views are kept in this binding so
 * that `unbind` can remove their listeners after clearing the target's fields, and `unbind` may
 * run only once.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.widget.VerticalSeekBar;

public class MixerViewController_ViewBinding implements Unbinder {
  private MixerViewController target;

  /**
   * These fields let `unbind` reach the root and panel views, which have no field on the target.
   */
  private View btnResetView;

  private View llRootView;

  private View llPanelView;

  public MixerViewController_ViewBinding(final MixerViewController target, View source) {
    this.target = target;

    View view;
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", ImageView.class);
    target.seekBarMusic = Utils.findRequiredViewAsType(source, R.id.music, "field 'seekBarMusic'", VerticalSeekBar.class);
    target.seekBarVoice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'seekBarVoice'", VerticalSeekBar.class);
    target.seekBarBg = Utils.findRequiredViewAsType(source, R.id.background, "field 'seekBarBg'", VerticalSeekBar.class);
    target.tvDownloadTips = Utils.findRequiredViewAsType(source, R.id.tvDownloadTips, "field 'tvDownloadTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onResetBtnClick'");
    // The reset button is both a field and a click source, so it is found once and cast to
    // `TextView` for the field.
    target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", TextView.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetBtnClick();
      }
    });
    // The root and the panel are bound only for clicks. The panel's handler lets taps on the panel
    // be consumed there instead of closing the mixer through the root.
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_panel, "method 'onPanelClick'");
    llPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanelClick();
      }
    });
  }

  @Override
  public void unbind() {
    MixerViewController target = this.target;
    // Clearing `this.target` first makes a repeated `unbind` throw instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blurringView = null;
    target.seekBarMusic = null;
    target.seekBarVoice = null;
    target.seekBarBg = null;
    target.tvDownloadTips = null;
    target.btnReset = null;

    // The listeners capture the controller, so they are removed to let the views stop referencing
    // it.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
    llPanelView.setOnClickListener(null);
    llPanelView = null;
  }
}
