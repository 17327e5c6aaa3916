/*
 * Connects TimePickerViewController's annotated fields and click handlers to views found under a
 * given root view. Each required view is looked up by id and cast to its field's type. The root
 * and rlTop views get debounced click listeners that call OnRootViewClick and onTopClick. unbind
 * reverses this once by nulling the fields and detaching both listeners, and any later call
 * throws.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.widget.WheelView;

public class TimePickerViewController_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are already cleared.
   */
  private TimePickerViewController target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131165368;

  private View view2131165358;

  public TimePickerViewController_ViewBinding(final TimePickerViewController target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the view is missing or
    // has another type.
    target.view = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'view'", LinearLayout.class);
    target.timePickerHour = Utils.findRequiredViewAsType(source, R.id.timepicker_hour, "field 'timePickerHour'", WheelView.class);
    target.timePickerMinute = Utils.findRequiredViewAsType(source, R.id.timepicker_minute, "field 'timePickerMinute'", WheelView.class);
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", ImageView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
    target.switchAlarm = Utils.findRequiredViewAsType(source, R.id.switchAlarm, "field 'switchAlarm'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'OnRootViewClick'");
    view2131165368 = view;
    // DebouncingOnClickListener ignores further clicks that arrive straight after one it has
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRootViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTop, "method 'onTopClick'");
    view2131165358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    TimePickerViewController target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.timePickerHour = null;
    target.timePickerMinute = null;
    target.blurringView = null;
    target.tvSleepTime = null;
    target.switchAlarm = null;

    // Detaches the listeners so these views no longer call into the controller.
    view2131165368.setOnClickListener(null);
    view2131165368 = null;
    view2131165358.setOnClickListener(null);
    view2131165358 = null;
  }
}
