/*
 * Abstract binding for the activity_main layout. It holds public final references to the layout's
 * views and two bindable model fields, and offers static inflate and bind factories. Each factory
 * calls ViewDataBinding.inflateInternal or bind with the activity_main layout id and casts the
 * result to this type. The variants without a component argument fall back to DataBindingUtil's
 * default component. The two model setters are abstract, so a subclass supplies dirty tracking and
 * view updates, while the getters just return the stored fields.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melraro.dreamcloud.viewModel.DownloadViewModel;
import com.melraro.dreamcloud.viewModel.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout alarmTimeText;
    @NonNull
    public final RelativeLayout btnAlarm;
    @NonNull
    public final RelativeLayout btnDownload;
    @NonNull
    public final RelativeLayout btnMixer;
    @NonNull
    public final RelativeLayout btnPilo;
    @NonNull
    public final RelativeLayout btnSetting;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final FrameLayout flMixerContainer;
    @NonNull
    public final FrameLayout frameLayoutTimerpicker;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageViewAudioBackground;
    @NonNull
    public final ImageView ivAlarm;
    @NonNull
    public final ImageView ivDownload;
    @NonNull
    public final ImageView ivMixer;
    @NonNull
    public final FrameLayout relativeLayoutBackgroundMask;
    @NonNull
    public final RelativeLayout rlBottomBar;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RelativeLayout rlPlayerContainer;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvAudioName;
    @NonNull
    public final TextView tvDownload;
    // variables
    @Bindable
    protected MainViewModel mMainVM;
    @Bindable
    protected DownloadViewModel mDownloadVM;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots a subclass may
     * register. Each view argument is stored unchanged in the field of the same name.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout alarmTimeText
        , RelativeLayout btnAlarm
        , RelativeLayout btnDownload
        , RelativeLayout btnMixer
        , RelativeLayout btnPilo
        , RelativeLayout btnSetting
        , ImageView btnShare
        , FrameLayout flMixerContainer
        , FrameLayout frameLayoutTimerpicker
        , com.facebook.drawee.view.SimpleDraweeView imageViewAudioBackground
        , ImageView ivAlarm
        , ImageView ivDownload
        , ImageView ivMixer
        , FrameLayout relativeLayoutBackgroundMask
        , RelativeLayout rlBottomBar
        , RelativeLayout rlContainer
        , RelativeLayout rlPlayerContainer
        , TextView time
        , TextView tvAudioName
        , TextView tvDownload
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmTimeText = alarmTimeText;
        this.btnAlarm = btnAlarm;
        this.btnDownload = btnDownload;
        this.btnMixer = btnMixer;
        this.btnPilo = btnPilo;
        this.btnSetting = btnSetting;
        this.btnShare = btnShare;
        this.flMixerContainer = flMixerContainer;
        this.frameLayoutTimerpicker = frameLayoutTimerpicker;
        this.imageViewAudioBackground = imageViewAudioBackground;
        this.ivAlarm = ivAlarm;
        this.ivDownload = ivDownload;
        this.ivMixer = ivMixer;
        this.relativeLayoutBackgroundMask = relativeLayoutBackgroundMask;
        this.rlBottomBar = rlBottomBar;
        this.rlContainer = rlContainer;
        this.rlPlayerContainer = rlPlayerContainer;
        this.time = time;
        this.tvAudioName = tvAudioName;
        this.tvDownload = tvDownload;
    }
    /**
     * Abstract, so the subclass decides how a new main model is observed and when the views
     * refresh.
     */
    public abstract void setMainVM(@Nullable MainViewModel MainVM);

    @Nullable
    public MainViewModel getMainVM() {
        return mMainVM;
    }

    public abstract void setDownloadVM(@Nullable DownloadViewModel DownloadVM);

    @Nullable
    public DownloadViewModel getDownloadVM() {
        return mDownloadVM;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the three-argument inflate, but with an explicit component instead of the default.
     */
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, com.melraro.dreamcloud.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing a null root and false means the layout's root view comes back detached.
        return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, com.melraro.dreamcloud.R.layout.activity_main, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the activity_main layout id so that bind builds the binding for that layout, then
        // casts the result to this type.
        return (ActivityMainBinding)bind(bindingComponent, view, com.melraro.dreamcloud.R.layout.activity_main);
    }
}
