/*
 * Runs the app end to end under Robolectric as a console program and prints the visible texts of
 * the splash, the main screen and any dialog shown. main runs this class's single test with JUnit,
 * prints the trace of each failure and exits with 0 on success and 1 otherwise.
 */
package com.melraro.dreamcloud;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would (the application, the launcher activity, the bound service)
 * with the backend stand-in running, lets the splash pass and prints what the main screen shows.
 * Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The backend is started before the launch so the splash's fetch can reach it.
        AppHarness.backend();
        AppHarness.host();
        Activity splash = AppHarness.launchApp();
        System.out.println("Splash: " + AppHarness.texts(splash.getWindow().getDecorView()));
        Activity main = AppHarness.waitForNext(15000);
        // The condition is never true, so this only lets 500 ms pass for the main screen to
        // settle.
        AppHarness.waitUntil(() -> false, 500);
        System.out.println("Main screen (" + main.getClass().getSimpleName() + "): "
                + AppHarness.texts(main.getWindow().getDecorView()));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog: " + AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
    }
}
