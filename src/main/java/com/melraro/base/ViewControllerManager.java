/*
 * Controllers are kept in the order added, and the state field mirrors the activity's lifecycle so
 * that a controller added late is brought up to it at once. A controller whose container sits
 * inside another controller's view is queued by id and added after each add, once that view can be
 * found. Forwarded events go oldest-first, while back presses and destruction go newest-first.
 */
package com.melraro.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the controllers of one activity, puts their views into containers and hands them the
 * activity's lifecycle, back presses, new intents and permission results.
 */
public class ViewControllerManager {
    /**
     * Ordered so that >= tests mean at least started or at least resumed.
     */
    private static final int CREATED = 0, STARTED = 1, RESUMED = 2;

    private final Activity activity;
    private final List<ViewController> controllers = new ArrayList<>();
    // Controllers whose container is not in a view yet (added while a parent creates its view)
    private final List<Object[]> pending = new ArrayList<>();
    private int state = CREATED;

    public ViewControllerManager(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Creates the controller and its view in container (null for a controller whose view becomes
     * the activity's content); attachToContainer adds the view to container if it is not in it yet.
     */
    public void add(ViewController controller, ViewGroup container, boolean attachToContainer) {
        // Attached before onCreate so that getContext already works inside it.
        controller.attach(this);
        controllers.add(controller);
        controller.onCreate(null);
        View view = controller.onCreateView(activity.getLayoutInflater(), container, null);
        controller.setView(view);
        if (attachToContainer && container != null && view != null && view.getParent() == null) {
            container.addView(view);
        }
        // Catch-up for late adds: while resumed, a new controller gets onStart then onResume;
        // while paused, only onStart.
        if (state >= STARTED) {
            controller.onStart();
        }
        if (state >= RESUMED) {
            controller.onResume();
        }
        // This controller's view now exists, so queued children whose container lies in it can be
        // added; those adds run addPending again, nesting to any depth.
        addPending();
    }

    /**
     * Adds the controller into the container view with this id, as soon as that view exists.
     */
    public void add(int containerId, ViewController controller) {
        pending.add(new Object[]{containerId, controller});
        addPending();
    }

    private void addPending() {
        // Loops over a copy because nested adds change pending; remove returning false means a
        // nested call already added that item, which prevents a double add.
        for (Object[] item : new ArrayList<>(pending)) {
            ViewGroup container = findContainer((Integer) item[0]);
            if (container != null && pending.remove(item)) {
                add((ViewController) item[1], container, true);
            }
        }
    }

    private ViewGroup findContainer(int id) {
        // The id must name a ViewGroup, or the cast below throws ClassCastException. The views of
        // newer controllers are searched first.
        View found = activity.findViewById(id);
        for (int i = controllers.size() - 1; found == null && i >= 0; i--) {
            View view = controllers.get(i).getView();
            found = view == null ? null : view.findViewById(id);
        }
        return (ViewGroup) found;
    }

    public void onStart() {
        state = STARTED;
        // State is set before the loop and the loop walks a copy, so a controller added from
        // inside a callback gets its onStart once, from add, and no
        // ConcurrentModificationException arises.
        for (ViewController controller : new ArrayList<>(controllers)) {
            controller.onStart();
        }
    }

    public void onResume() {
        state = RESUMED;
        for (ViewController controller : new ArrayList<>(controllers)) {
            controller.onResume();
        }
    }

    public void onPause() {
        state = STARTED;
        for (ViewController controller : new ArrayList<>(controllers)) {
            controller.onPause();
        }
    }

    public void onStop() {
        state = CREATED;
    }

    /**
     * Children are destroyed before the controllers that added them.
     */
    public void onDestroy() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).onDestroy();
        }
        controllers.clear();
    }

    /**
     * The newest controller is asked first; returns true when one took the back press.
     */
    public boolean onBackPressed() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (controllers.get(i).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onNewIntent(Intent intent) {
        for (ViewController controller : new ArrayList<>(controllers)) {
            controller.onNewIntent(intent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ViewController controller : new ArrayList<>(controllers)) {
            controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
