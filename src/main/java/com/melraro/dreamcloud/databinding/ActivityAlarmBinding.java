/*
 * Gives typed access to the views of the alarm screen layout and carries one AlarmViewModel
 * variable for it. The static inflate methods build the tree from R.layout.activity_alarm, while
 * the bind methods wrap a root that is already inflated. Either way the result is the concrete
 * subclass, which implements setAlarmVM and copies view-model values into these fields.
 */
package com.melraro.dreamcloud.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.viewModel.AlarmViewModel;
import com.melraro.dreamcloud.widget.TimerView;

public abstract class ActivityAlarmBinding extends ViewDataBinding {

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView greeting;

    @NonNull
    public final SimpleDraweeView imageViewAudioBackground;

    @NonNull
    public final FrameLayout relativeLayoutBackgroundMask;

    @NonNull
    public final RelativeLayout rlAlarm;

    @NonNull
    public final RelativeLayout rlTimer;

    @NonNull
    public final ImageView tick;

    @NonNull
    public final TextView time;

    @NonNull
    public final TimerView timerView;

    /**
     * Written only through the subclass setter, so getAlarmVM returns null until setAlarmVM has
     * been called.
     */
    @Bindable
    protected AlarmViewModel mAlarmVM;

    /**
     * Each view arrives already resolved from the inflated tree; _localFieldCount tells
     * ViewDataBinding how many observable slots the subclass will register.
     */
    protected ActivityAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView count, TextView greeting, SimpleDraweeView imageViewAudioBackground,
        FrameLayout relativeLayoutBackgroundMask, RelativeLayout rlAlarm, RelativeLayout rlTimer,
        ImageView tick, TextView time, TimerView timerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.greeting = greeting;
        this.imageViewAudioBackground = imageViewAudioBackground;
        this.relativeLayoutBackgroundMask = relativeLayoutBackgroundMask;
        this.rlAlarm = rlAlarm;
        this.rlTimer = rlTimer;
        this.tick = tick;
        this.time = time;
        this.timerView = timerView;
    }

    /**
     * In ActivityAlarmBindingImpl this stores the model, starts observing it and schedules a
     * rebind; null is accepted and blanks the bound texts and image on the next pass.
     */
    public abstract void setAlarmVM(@Nullable AlarmViewModel alarmVM);

    @Nullable
    public AlarmViewModel getAlarmVM() {
        return mAlarmVM;
    }

    @NonNull
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so any component installed through DataBindingUtil
        // applies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root when attachToRoot is true; otherwise root, if given, only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityAlarmBinding>inflateInternal(inflater, R.layout.activity_alarm, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must still place the returned root in a
        // hierarchy.
        return ViewDataBinding.<ActivityAlarmBinding>inflateInternal(inflater, R.layout.activity_alarm, null, false, component);
    }
    public static ActivityAlarmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAlarmBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an activity_alarm layout.
        return (ActivityAlarmBinding)bind(component, view, R.layout.activity_alarm);
    }
}
