/*
 * Abstract binding for the vc_timepicker layout. It holds public final references to its views,
 * including two WheelView pickers and a SwitchButton, plus one bindable MainViewModel field, and
 * offers static inflate and bind factories. Each factory calls ViewDataBinding.inflateInternal or
 * bind with the vc_timepicker layout id and casts the result. The variants without a component
 * argument use DataBindingUtil's default component. setMainVM is abstract, so a subclass decides
 * how the model reaches the views, while getMainVM returns the stored field, which may be null.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.melraro.dreamcloud.viewModel.MainViewModel;
import com.melraro.dreamcloud.widget.WheelView;

public abstract class VcTimepickerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView blurringView;
    @NonNull
    public final LinearLayout rlRoot;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final SwitchButton switchAlarm;
    @NonNull
    public final WheelView timepickerHour;
    @NonNull
    public final WheelView timepickerMinute;
    @NonNull
    public final TextView tvSleepTime;
    // variables
    @Bindable
    protected MainViewModel mMainVM;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots a subclass may
     * register. Each view is stored unchanged in its field.
     */
    protected VcTimepickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView blurringView
        , LinearLayout rlRoot
        , RelativeLayout rlTop
        , RelativeLayout root
        , SwitchButton switchAlarm
        , WheelView timepickerHour
        , WheelView timepickerMinute
        , TextView tvSleepTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurringView = blurringView;
        this.rlRoot = rlRoot;
        this.rlTop = rlTop;
        this.root = root;
        this.switchAlarm = switchAlarm;
        this.timepickerHour = timepickerHour;
        this.timepickerMinute = timepickerMinute;
        this.tvSleepTime = tvSleepTime;
    }
    /**
     * Abstract, so the subclass defines how a newly set model is observed and when the views
     * refresh.
     */
    public abstract void setMainVM(@Nullable MainViewModel MainVM);

    @Nullable
    public MainViewModel getMainVM() {
        return mMainVM;
    }

    @NonNull
    public static VcTimepickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VcTimepickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (VcTimepickerBinding)ViewDataBinding.inflateInternal(inflater, com.melraro.dreamcloud.R.layout.vc_timepicker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VcTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VcTimepickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (VcTimepickerBinding)ViewDataBinding.inflateInternal(inflater, com.melraro.dreamcloud.R.layout.vc_timepicker, null, false, bindingComponent);
    }
    @NonNull
    public static VcTimepickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VcTimepickerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the vc_timepicker layout id so that bind builds the binding for that layout, then
        // casts the result to this type.
        return (VcTimepickerBinding)bind(bindingComponent, view, com.melraro.dreamcloud.R.layout.vc_timepicker);
    }
}
