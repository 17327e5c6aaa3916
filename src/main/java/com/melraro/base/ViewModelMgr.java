/*
 * A static map keyed by class holds each instance until removeViewModel drops it, so an instance
 * outlives the screens that made it.
 */
package com.melraro.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one live view model per class, so controllers of the same screen share it.
 */
public class ViewModelMgr {
    private static final Map<Class<?>, ViewModel> viewModels = new HashMap<>();

    /**
     * Returns the live view model of this class, or makes one through its (Context) constructor.
     */
    public static <T extends ViewModel> T createViewModel(Class<T> cls, Context context) {
        T viewModel = getViewModel(cls);
        if (viewModel == null) {
            try {
                // The class needs a public constructor taking a Context; a missing one, or one
                // that throws, surfaces as a RuntimeException.
                viewModel = cls.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            viewModels.put(cls, viewModel);
        }
        return viewModel;
    }

    public static <T extends ViewModel> T getViewModel(Class<T> cls) {
        // Returns null when none is stored.
        return cls.cast(viewModels.get(cls));
    }

    public static void removeViewModel(Class<? extends ViewModel> cls) {
        viewModels.remove(cls);
    }
}
