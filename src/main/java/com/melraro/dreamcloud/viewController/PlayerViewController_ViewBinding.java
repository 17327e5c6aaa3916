/*
 * Connects a PlayerViewController to its view by finding the pendulum view and the TimerView by id
 * and storing them in the controller's fields. It also routes debounced clicks on the root view to
 * onPlayAudioClick. unbind undoes both steps and may be called only once.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.widget.TimerView;

public class PlayerViewController_ViewBinding implements Unbinder {
  private PlayerViewController target;

  /**
   * Keeps the root view so unbind can detach its click listener.
   */
  private View view2131165368;

  public PlayerViewController_ViewBinding(final PlayerViewController target, View source) {
    this.target = target;

    View view;
    target.viewPendulum = Utils.findRequiredView(source, R.id.relativeLayout_pendulum, "field 'viewPendulum'");
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", TimerView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onPlayAudioClick'");
    view2131165368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayAudioClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerViewController target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPendulum = null;
    target.timerView = null;

    view2131165368.setOnClickListener(null);
    view2131165368 = null;
  }
}
