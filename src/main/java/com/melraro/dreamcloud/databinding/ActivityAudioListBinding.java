/*
 * Gives typed access to the views of the audio list screen, including a pull-to-refresh list, a
 * tip row and a progress image, and carries one AudioListViewModel variable. inflate builds the
 * tree from R.layout.activity_audio_list, and bind wraps an existing root. The concrete subclass
 * implements setAudiosVM and drives the views' text and visibility from the model.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.viewModel.AudioListViewModel;

public abstract class ActivityAudioListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout imageButtonClose;

    @NonNull
    public final PullToRefreshListView listViewAudioList;

    @NonNull
    public final LinearLayout llTip;

    @NonNull
    public final ImageView loadProgress;

    @NonNull
    public final RelativeLayout relativeLayoutTopBar;

    @NonNull
    public final TextView textViewCurrentAudioName;

    @NonNull
    public final TextView tip;

    /**
     * Null until setAudiosVM runs; only the subclass setter assigns it.
     */
    @Bindable
    protected AudioListViewModel mAudiosVM;

    /**
     * The views are resolved before this runs; the subclass passes its observable slot count
     * through _localFieldCount.
     */
    protected ActivityAudioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout imageButtonClose, PullToRefreshListView listViewAudioList,
        LinearLayout llTip, ImageView loadProgress, RelativeLayout relativeLayoutTopBar,
        TextView textViewCurrentAudioName, TextView tip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButtonClose = imageButtonClose;
        this.listViewAudioList = listViewAudioList;
        this.llTip = llTip;
        this.loadProgress = loadProgress;
        this.relativeLayoutTopBar = relativeLayoutTopBar;
        this.textViewCurrentAudioName = textViewCurrentAudioName;
        this.tip = tip;
    }

    /**
     * In ActivityAudioListBindingImpl this observes the new model and schedules a rebind of the
     * list, tip, progress and name views.
     */
    public abstract void setAudiosVM(@Nullable AudioListViewModel audiosVM);

    @Nullable
    public AudioListViewModel getAudiosVM() {
        return mAudiosVM;
    }

    @NonNull
    public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or only takes root's
        // layout parameters.
        return ViewDataBinding.<ActivityAudioListBinding>inflateInternal(inflater, R.layout.activity_audio_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached and without a parent, which leaves placement to the caller.
        return ViewDataBinding.<ActivityAudioListBinding>inflateInternal(inflater, R.layout.activity_audio_list, null, false, component);
    }
    public static ActivityAudioListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAudioListBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of an activity_audio_list layout, or the cast does not hold.
        return (ActivityAudioListBinding)bind(component, view, R.layout.activity_audio_list);
    }
}
