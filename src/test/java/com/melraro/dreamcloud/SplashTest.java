/*
 * Launches the app through AppHarness with the backend up or down and checks the splash. On the
 * first launch it fetches the audio list and stores the first audio before opening the main
 * screen. Later launches skip the fetch. The first-launch flag in UserConfigMgr decides which path
 * runs, and setLanuch clears it.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melraro.dreamcloud.activity.MainActivity;
import com.melraro.dreamcloud.datamgr.UserConfigMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash fetches the audio list on the first launch, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() throws Exception {
        AppHarness.host();
    }

    @Test
    public void firstLaunchSavesFirstAudioAndOpensMain() throws Exception {
        AppHarness.backend();
        Activity splash = AppHarness.launchApp();
        Activity main = AppHarness.waitForNext(15000);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        UserConfigMgr config = new UserConfigMgr();
        // rain is expected to be the first audio in the list the backend serves.
        assertEquals("rain", config.getAlarmAudio(main).getObjId());
        assertTrue(!config.isFirstLanuch(main));
        // The main screen must show that audio's title.
        assertTrue(AppHarness.texts(main.getWindow().getDecorView()).contains("雨夜"));
    }

    @Test
    public void backendDownShowsErrorAndTapRetries() throws Exception {
        AppHarness.backendDown();
        Activity splash = AppHarness.launchApp();
        View mask = splash.findViewById(R.id.mask);
        TextView text = splash.findViewById(R.id.text);
        // With the backend down, the mask becomes visible with lanuch_err and the first-launch
        // flag stays set.
        assertTrue(AppHarness.waitUntil(() -> mask.getVisibility() == View.VISIBLE, 10000));
        assertEquals(splash.getString(R.string.lanuch_err), text.getText().toString());
        assertTrue(new UserConfigMgr().isFirstLanuch(splash));

        AppHarness.backend();
        // Tapping the mask retries at once: the welcome text is back before the fetch completes.
        mask.performClick();
        assertEquals(splash.getString(R.string.welcome_text), text.getText().toString());
        assertNotNull(new UserConfigMgr().getAlarmAudio(AppHarness.waitForNext(15000)));
    }

    /** A restart while the splash waits opens the main screen once; a splash closed while it waits opens nothing. */
    @Test
    public void restartOpensMainOnceAndClosedSplashNone() throws Exception {
        AppHarness.backendDown();
        // Marks the app as launched before, so the splash only waits and never fetches.
        new UserConfigMgr().setLanuch(AppHarness.app());
        AppHarness.controller(AppHarness.launchApp()).pause().stop().restart().resume();
        // The restart must start the main screen once within 10000 ms, and not again in the next
        // 2000 ms.
        assertTrue(AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).getNextStartedActivity() != null, 10000));
        assertFalse(AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).getNextStartedActivity() != null, 2000));
        // A splash destroyed while it waits must start nothing within 6000 ms.
        AppHarness.controller(AppHarness.launchApp()).pause().stop().destroy();
        assertFalse(AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).getNextStartedActivity() != null, 6000));
    }

    @Test
    public void laterLaunchDoesNotFetch() throws Exception {
        AppHarness.backendDown();
        new UserConfigMgr().setLanuch(AppHarness.app());
        Activity splash = AppHarness.launchApp();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null, 10000));
        // No fetch happened, so the mask stayed invisible and no alarm audio was stored.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.mask).getVisibility());
        assertNull(new UserConfigMgr().getAlarmAudio(splash));
    }
}
