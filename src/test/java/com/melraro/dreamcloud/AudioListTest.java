/*
 * Drives the audio list screen under Robolectric: each test opens the list from the main screen's
 * bottom bar, waits for the asynchronously loaded rows, then checks names, cover URLs, the chosen
 * audio, or how failures are handled. The unavailable helper puts a local HttpServer on the port
 * of R.string.server_url, so a test can hold the list request open with a latch or force a 503
 * status. The open, rows and text helpers are the shared view lookups. Every test begins from
 * setUp's AppHarness.host() call.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melraro.dreamcloud.activity.AudioListActivity;
import com.melraro.dreamcloud.datamgr.OnlineAudioListMgr;
import com.melraro.dreamcloud.datamgr.UserConfigMgr;
import com.melraro.dreamcloud.define.DJException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/** The audio list screen (bottom bar of the main screen) and the list fetch it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AudioListTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins from the same AppHarness.host() setup rather
        // than from what the previous test left.
        AppHarness.host();
    }

    /** Names and covers of the served audios; a pick is current, the alarm audio, and kept after a restart. */
    @Test
    public void pickedAudioBecomesCurrentAndStays() throws Exception {
        Activity main = AppHarness.startMain();
        Activity list = open(main);
        ListView rows = rows(list);
        // The rows come from an asynchronous fetch, so waitUntil polls for up to 10000 ms until
        // the three served audios are laid out.
        assertTrue(AppHarness.waitUntil(() -> rows.getChildCount() == 3, 10000));
        // Before any pick, the header already names 雨夜, the same name the first row gets below.
        assertEquals("雨夜", text(list, R.id.textView_currentAudioName));
        String[] ids = {"rain", "sea", "forest"};
        String[] names = {"雨夜", "海浪", "森林"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(rows.getChildAt(i), R.id.textView_audioName));
            // The drawee controller's string form carries its URI, so this checks that the URL is
            // built as server_url + "files/" + id + "_cover.png", for example files/rain_cover.png
            // for row 0.
            assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) rows.getChildAt(i)
                    .findViewById(R.id.imageView_audioCover)).getController())
                    .contains("uri=" + list.getString(R.string.server_url) + "files/" + ids[i] + "_cover.png"));
        }
        // Tapping row 1's cover picks sea. The list screen finishes, and the main screen's name
        // updates later, hence the 2000 ms wait.
        rows.getChildAt(1).findViewById(R.id.imageView_audioCover).performClick();
        assertTrue(list.isFinishing());
        assertTrue(AppHarness.waitUntil(() -> "海浪".equals(text(main, R.id.tvAudioName)), 2000));
        // The pick is also stored as the alarm audio, read back here through UserConfigMgr.
        assertEquals("sea", new UserConfigMgr().getAlarmAudio(main).getObjId());

        // Hosting again and relaunching checks that the pick outlives the running activities: the
        // next main screen must still show 海浪.
        AppHarness.host();
        AppHarness.launchApp();
        assertEquals("海浪", text(AppHarness.waitForNext(15000), R.id.tvAudioName));
    }

    /** Network failure: the tip shows lanuch_err and a tap on it loads the list. */
    @Test
    public void backendDownShowsErrorAndTapRetries() throws Exception {
        Activity main = AppHarness.startMain();
        // The backend goes down only after the main screen is up, so only the list fetch fails.
        AppHarness.backendDown();
        Activity list = open(main);
        assertTrue(AppHarness.waitUntil(() -> list.getString(R.string.lanuch_err).equals(text(list, R.id.tip)), 10000));
        // While the error tip is shown, the list view stays GONE.
        assertEquals(View.GONE, list.findViewById(R.id.listView_audioList).getVisibility());

        // The backend returns before the tip is tapped, so the retried fetch succeeds and the tip
        // is hidden again.
        AppHarness.backend();
        list.findViewById(R.id.ll_tip).performClick();
        assertTrue(AppHarness.waitUntil(() -> rows(list).getChildCount() == 3, 10000));
        assertEquals(View.GONE, list.findViewById(R.id.ll_tip).getVisibility());
    }

    /** Closed before the list query answers: the late answer is dropped. */
    @Test
    public void closedBeforeAnswerDropsIt() throws Exception {
        Activity main = AppHarness.startMain();
        CountDownLatch answer = new CountDownLatch(1);
        // The server holds the request until answer is released, so the screen can be destroyed
        // while its query is still pending.
        HttpServer server = unavailable(answer);
        try {
            // pause, stop and destroy are called in lifecycle order, and the 503 is released only
            // after destroy.
            AppHarness.controller(open(main)).pause().stop().destroy();
            answer.countDown();
            // The result is ignored. The wait only gives the late answer time to reach the
            // destroyed screen, and the test passes if nothing fails in that window.
            AppHarness.waitUntil(() -> false, 2000);
        } finally {
            // A second countDown does nothing on a released latch. It frees the handler thread if
            // an assertion failed before the first countDown.
            answer.countDown();
            server.stop(0);
        }
    }

    /** OnlineAudioListMgr, HTTP error: no list and a DJException with the status code, on the main thread. */
    @Test
    public void httpErrorGivesCode() throws Exception {
        // A latch with count 0 lets the server answer 503 at once.
        HttpServer server = unavailable(new CountDownLatch(0));
        try {
            // Slots 0 to 2 receive the audios, the error and the callback's looper, because the
            // lambda can only write into an effectively final array.
            Object[] result = new Object[3];
            new OnlineAudioListMgr().getAudioList((audios, e) -> {
                result[0] = audios;
                result[1] = e;
                result[2] = Looper.myLooper();
            });
            // The error slot is the signal, since the audios are expected to stay null.
            assertTrue(AppHarness.waitUntil(() -> result[1] != null, 10000));
            assertNull(result[0]);
            assertEquals(503, ((DJException) result[1]).getCode());
            // Comparing the looper captured inside the callback proves the callback ran on the
            // main thread.
            assertSame(Looper.getMainLooper(), result[2]);
        } finally {
            server.stop(0);
        }
    }

    /** In the backend's place, a server that answers 503 once the latch is released. */
    private static HttpServer unavailable(CountDownLatch answer) throws java.io.IOException {
        // The backend is taken down first so that server_url's port is free. Backlog 0 leaves the
        // queue length to the system default.
        AppHarness.backendDown();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Uri.parse(AppHarness.app().getString(R.string.server_url)).getPort()), 0);
        server.createContext("/", ex -> {
            try {
                // An interrupted wait still falls through to the 503, so every exchange gets an
                // answer.
                answer.await();
            } catch (InterruptedException ignored) { }
            // A length of -1 sends the status with no body.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        server.start();
        return server;
    }

    private static Activity open(Activity main) {
        // The bottom bar starts the list screen. waitForNext gives the next started activity,
        // which must be an AudioListActivity.
        main.findViewById(R.id.rl_bottomBar).performClick();
        Activity list = AppHarness.waitForNext(5000);
        assertTrue(list instanceof AudioListActivity);
        return list;
    }

    private static ListView rows(Activity list) {
        // The pull-to-refresh wrapper holds the real ListView, whose children are the rows.
        return ((PullToRefreshListView) list.findViewById(R.id.listView_audioList)).getRefreshableView();
    }

    private static String text(Object root, int id) {
        // Accepts either an activity or a row view, so one lookup serves both the header and the
        // rows. Any other type fails the cast.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
