/*
 * Gives typed access to the views of the loading screen layout, among them a container, a logo, a
 * mask view and three text views, and carries one LoadingViewModel variable. inflate builds the
 * tree from R.layout.activity_loading and bind wraps an existing root; both return the concrete
 * subclass that implements setLoadingVM.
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

import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.viewModel.LoadingViewModel;

public abstract class ActivityLoadingBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView left;

    @NonNull
    public final LinearLayout llText;

    @NonNull
    public final ImageView logo;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View mask;

    @NonNull
    public final TextView right;

    @NonNull
    public final ImageView melraro;

    @NonNull
    public final TextView text;

    /**
     * Assigned only by the subclass setter, so getLoadingVM returns null before then.
     */
    @Bindable
    protected LoadingViewModel mLoadingVM;

    /**
     * The views come in already found in the inflated tree; _localFieldCount is the subclass's
     * observable slot count.
     */
    protected ActivityLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout container, TextView left, LinearLayout llText, ImageView logo,
        View mask, TextView right, ImageView melraro, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.left = left;
        this.llText = llText;
        this.logo = logo;
        this.mask = mask;
        this.right = right;
        this.melraro = melraro;
        this.text = text;
    }

    /**
     * Declared abstract, so setting the model always goes through the concrete binding returned by
     * inflate or bind.
     */
    public abstract void setLoadingVM(@Nullable LoadingViewModel loadingVM);

    @Nullable
    public LoadingViewModel getLoadingVM() {
        return mLoadingVM;
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Adds the tree to root only when attachToRoot is true; otherwise root, if not null, just
        // supplies layout parameters.
        return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root.
        return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, null, false, component);
    }
    public static ActivityLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        // Assumes view is the root of an activity_loading layout so that the cast succeeds.
        return (ActivityLoadingBinding)bind(component, view, R.layout.activity_loading);
    }
}
