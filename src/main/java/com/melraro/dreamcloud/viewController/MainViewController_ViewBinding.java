/*
 * Connects the views of an inflated layout to the fields of a MainViewController and routes clicks
 * on seven of those views to its handler methods. The constructor looks up each view by id in
 * `source` and fails at bind time if a required id is missing or has the wrong type. It keeps its
 * own reference to every clickable view so that `unbind` can detach the listeners after it has
 * cleared the target's fields. `unbind` may run only once per binding.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melraro.dreamcloud.R;

public class MainViewController_ViewBinding implements Unbinder {
  private MainViewController target;

  /**
   * Each of these fields holds a view that has a click listener. `btnSetting`, `btnPilo` and
   * `btnMixer` have no matching field on the target, so these fields are the only references
   * `unbind` can use to clear their listeners.
   */
  private View bottomBarView;

  private View btnShareView;

  private View btnDownloadView;

  private View btnAlarmView;

  private View btnSettingView;

  private View btnPiloView;

  private View btnMixerView;

  /**
   * Every listener captures `target` directly, not `this.target`, so clicks keep reaching the
   * controller until `unbind` removes the listeners.
   */
  public MainViewController_ViewBinding(final MainViewController target, View source) {
    this.target = target;

    View view;
    target.textTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'textTime'", TextView.class);
    target.dvAudioBackground = Utils.findRequiredViewAsType(source, R.id.imageView_audioBackground, "field 'dvAudioBackground'", SimpleDraweeView.class);
    target.mixerContainer = Utils.findRequiredViewAsType(source, R.id.fl_mixerContainer, "field 'mixerContainer'", ViewGroup.class);
    target.timerPickerContainer = Utils.findRequiredViewAsType(source, R.id.frameLayout_timerpicker, "field 'timerPickerContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.rl_bottomBar, "field 'bottomBar' and method 'onBottomBarClick'");
    // The bottom bar is both a field and a click source, so it is found once and then cast to
    // `ViewGroup`. `castView` fails if the view found under this id is not a `ViewGroup`.
    target.bottomBar = Utils.castView(view, R.id.rl_bottomBar, "field 'bottomBar'", ViewGroup.class);
    bottomBarView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still waiting to be re-enabled, so a fast double tap calls `onBottomBarClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarClick();
      }
    });
    target.viewBgMask = Utils.findRequiredView(source, R.id.relativeLayout_backgroundMask, "field 'viewBgMask'");
    view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onDownloadBtnClick'");
    target.btnDownload = view;
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlarm, "field 'btnAlarm' and method 'onAlarmSettingBtnClick'");
    target.btnAlarm = view;
    btnAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmSettingBtnClick();
      }
    });
    target.alarmTimeText = Utils.findRequiredView(source, R.id.alarmTimeText, "field 'alarmTimeText'");
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onShareClick'");
    target.btnShare = view;
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // The settings, Pilo and mixer buttons are bound only for their clicks, so the target receives
    // no field for them.
    view = Utils.findRequiredView(source, R.id.btnSetting, "method 'onSettingClick'");
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPilo, "method 'onPiloClick'");
    btnPiloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPiloClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMixer, "method 'onMixerBtnClick'");
    btnMixerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMixerBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainViewController target = this.target;
    // The target is nulled before any cleanup, so a second call to `unbind` throws here instead of
    // working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.dvAudioBackground = null;
    target.mixerContainer = null;
    target.timerPickerContainer = null;
    target.bottomBar = null;
    target.viewBgMask = null;
    target.btnDownload = null;
    target.btnAlarm = null;
    target.alarmTimeText = null;
    target.btnShare = null;

    // Removing each listener stops the views from holding the anonymous listeners, which hold the
    // controller, after unbinding.
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnAlarmView.setOnClickListener(null);
    btnAlarmView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnPiloView.setOnClickListener(null);
    btnPiloView = null;
    btnMixerView.setOnClickListener(null);
    btnMixerView = null;
  }
}
