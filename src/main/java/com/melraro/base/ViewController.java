/*
 * Lifecycle hooks here are empty defaults. ViewControllerManager calls attach, then onCreate,
 * onCreateView and setView, and later forwards the activity's events, so subclasses override only
 * what they need.
 */
package com.melraro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of a screen with its own view and lifecycle, added to an activity through its
 * ViewControllerManager.
 */
public class ViewController {
    /**
     * Set by attach before onCreate; getContext and finish go through it, so neither works on a
     * controller that was never added.
     */
    private ViewControllerManager viewControllerManager;
    private View view;

    void attach(ViewControllerManager manager) {
        this.viewControllerManager = manager;
    }

    void setView(View view) {
        this.view = view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Returning null leaves the controller without a view, and ViewControllerManager then adds
     * nothing to the container.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Returns true when the controller took the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return viewControllerManager.getActivity();
    }

    public ViewControllerManager getViewControllerManager() {
        return viewControllerManager;
    }

    /**
     * Closes the whole hosting activity, not just this controller.
     */
    public void finish() {
        ((Activity) getContext()).finish();
    }
}
