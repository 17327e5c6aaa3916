/*
 * Each lifecycle callback runs the platform's version first and then the manager's, so controllers
 * see start, resume, pause and destroy after the activity does. Subclasses add their controllers
 * through getViewControllerManager.
 */
package com.melraro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * An activity made of ViewControllers; it hands its lifecycle and events to its manager.
 */
public class ViewControllerActivity extends Activity {
    /**
     * Built with this before the activity has a context; the manager only keeps the reference
     * until a controller asks for it.
     */
    private final ViewControllerManager viewControllerManager = new ViewControllerManager(this);

    public ViewControllerManager getViewControllerManager() {
        return viewControllerManager;
    }

    /**
     * Wrapped for the default font that MainApplication sets.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewControllerManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewControllerManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewControllerManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The manager only lowers its state here; controllers have no stop hook.
        viewControllerManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewControllerManager.onDestroy();
    }

    /**
     * The platform's default, which normally finishes the activity, runs only when no controller
     * claimed the press.
     */
    @Override
    public void onBackPressed() {
        if (!viewControllerManager.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        viewControllerManager.onNewIntent(intent);
    }

    /**
     * Results go to every controller, so each must check requestCode itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewControllerManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
