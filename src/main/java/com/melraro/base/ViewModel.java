/*
 * Base observable view model that holds its Context only weakly.
 */
package com.melraro.base;

import android.content.Context;
import android.databinding.BaseObservable;

import java.lang.ref.WeakReference;

public class ViewModel extends BaseObservable {
    /**
     * Because the reference is weak, get() can return null once the Context has been collected.
     */
    protected WeakReference<Context> context;

    public ViewModel(Context context) {
        this.context = new WeakReference<>(context);
    }
}
