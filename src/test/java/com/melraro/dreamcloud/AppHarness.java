/*
 * Sets up and drives the app under Robolectric. backend starts the BackendServer once, and host
 * resets the app's static state and wires the audio service and media defaults. launch and its
 * helpers turn started intents into live activities, while waitUntil and idle move the main looper
 * forward. Tests call startMain, or host and then launchApp, before anything else.
 */
package com.melraro.dreamcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraro.dreamcloud.activity.MainActivity;
import com.melraro.dreamcloud.service.SleepAudioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part for the start class and the tests: the backend stand-in at the app's setting,
 * the bound audio service, media info for the players, launching and following activities.
 */
public class AppHarness {
    private static BackendServer backend;
    /**
     * Keyed by the activity object; launch fills it and host empties it.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The bound SleepAudioService, as Android runs it. */
    public static ServiceController<SleepAudioService> audioService;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the backend stand-in at the port of R.string.server_url, once per JVM. */
    public static BackendServer backend() throws java.io.IOException {
        if (backend == null) {
            // Only the port is taken from the server URL. Later tests reuse the server until
            // backendDown clears it.
            backend = BackendServer.start(Uri.parse(app().getString(R.string.server_url)).getPort());
        }
        return backend;
    }

    public static void backendDown() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /**
     * What Android does for the app: the service binder for bindService, media info for players;
     * and a fresh process: the app's singletons from an earlier test are dropped.
     */
    public static void host() throws ReflectiveOperationException {
        // Each pair names a class and one of its static fields. A field holding a Map is emptied,
        // and anything else is set to null, as with DownloadManager.instance, which getInstance
        // then rebuilds.
        for (String[] field : new String[][]{{"com.melraro.base.ViewModelMgr", "viewModels"},
                {"com.melraro.dreamcloud.datamgr.AudioDownloadMgr", "self"},
                {"com.melraro.thirdparty.com.xckevin.download.DownloadManager", "instance"},
                {"com.umeng.socialize.UMShareAPI", "instance"}}) {
            java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            if (f.get(null) instanceof java.util.Map) {
                ((java.util.Map<?, ?>) f.get(null)).clear();
            } else {
                f.set(null, null);
            }
        }
        // ButterKnife blocks clicks until the looper runs after one; a test may end in between
        allowClicks();
        // utilcode keeps the application (its cache dir, its activities) in a static
        com.blankj.utilcode.util.Utils.init(app());
        controllers.clear();
        // The service is created once here and its binder registered, so every bindService for
        // SleepAudioService gets this same instance.
        audioService = Robolectric.buildService(SleepAudioService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), SleepAudioService.class), audioService.get().onBind(null));
        // Every media source lasts 60 s and prepares after 10 ms unless a test sets its own
        // provider after host.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
    }

    /** Lets ButterKnife take the next click before the looper runs, as a tap in the same frame. */
    public static void allowClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the activity through create, start and resume and makes it visible
            // before it is returned.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The controller of an activity that launch started, to stop or destroy it as Android does. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Launches the manifest's launcher activity, as Android starts the app. */
    public static Activity launchApp() {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Launches the next activity that the app started, or returns null. */
    public static Activity next() {
        // Each call consumes one started intent, so two calls in a row launch two different
        // activities.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : launch(intent);
    }

    /** Waits for the app to start an activity and launches it. */
    public static Activity waitForNext(long millis) {
        Activity[] next = new Activity[1];
        // The one-element array carries the activity out of the lambda. next launches as a side
        // effect of the check, so the loop stops at the first activity started.
        if (!waitUntil(() -> (next[0] = next()) != null, millis)) {
            throw new AssertionError("no activity was started");
        }
        return next[0];
    }

    /** Starts the app with the backend up and returns the main screen after the splash. */
    public static MainActivity startMain() throws Exception {
        backend();
        host();
        launchApp();
        // The cast throws ClassCastException if the activity the splash starts is not
        // MainActivity.
        return (MainActivity) waitForNext(15000);
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // idle runs only what is due on the paused main looper. The 20 ms sleep gives
            // background threads real time, so millis is wall-clock time, not looper time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper's clock forward. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Sets the default time zone so that local time now is hour:minute:30. */
    public static void localTime(int hour, int minute) {
        long day = 24 * 3600000L;
        // Takes the gap between the target time and UTC time of day and folds it into [-12 h, 12
        // h); the extra 1.5 days keep % non-negative. Example: for target 6:00:30 at 20:00 UTC,
        // 21630000 - 72000000 = -50370000. Adding 129600000 and taking % day gives 79230000, and
        // less 43200000 that is 36030000. That is UTC+10:00:30, which reads 06:00:30.
        long offset = ((hour * 3600000L + minute * 60000L + 30000 - System.currentTimeMillis() % day) % day + day * 3 / 2) % day - day / 2;
        // SimpleTimeZone has no daylight saving here, so the offset holds all day, and it fits an
        // int since it stays within 12 h either way.
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) offset, "test"));
    }

    /** The texts of the visible text views under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden root hides its whole subtree, INVISIBLE as well as GONE. Empty texts are
        // skipped, and texts come depth-first in child order.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
