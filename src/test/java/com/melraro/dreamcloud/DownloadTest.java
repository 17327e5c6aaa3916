/*
 * Exercises the main screen's download button and the settings delete action, checking the
 * button's label and icon, the toasts, and the files saved under the app's music directory. Saved
 * tracks are compared byte for byte with the stub files in stubs/backend/files. Failing or slow
 * servers are put on port 8765 after AppHarness.backendDown(). The go latch holds serveSlowly's
 * responses until a test releases it. tearDown releases go and closes every server, so no thread
 * stays blocked after a test. One test drives AudioDownloadMgr directly, using proxy listeners
 * that record every callback.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melraro.base.ViewModelMgr;
import com.melraro.dreamcloud.activity.WebActivity;
import com.melraro.dreamcloud.datamgr.AudioDownloadListener;
import com.melraro.dreamcloud.datamgr.AudioDownloadMgr;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.viewModel.MainViewModel;
import com.melraro.thirdparty.com.xckevin.download.DownloadConfig;
import com.melraro.thirdparty.com.xckevin.download.DownloadManager;
import com.melraro.thirdparty.com.xckevin.download.DownloadTask;
import com.melraro.thirdparty.com.xckevin.download.util.MD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import backend.BackendServer;

/** Downloading the current audio's tracks from the main screen, deleting them in settings. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The path is relative to the working directory. served() reads the expected bytes from here.
     */
    private static final Path FILES = Paths.get("stubs/backend/files");
    /**
     * The tags that track() uses in saved file names. served() maps background to the server's bkg
     * name.
     */
    private static final String[] TAGS = {"music", "voice", "background"};
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds every slow response until a test counts it down. JUnit creates a new instance for each
     * test, so each test gets a fresh latch.
     */
    private final CountDownLatch go = new CountDownLatch(1);
    /**
     * Set only by tests that replace the backend. tearDown closes whichever of slow and own is
     * non-null.
     */
    private ServerSocket slow;
    private BackendServer own;

    @Before
    public void setUp() throws Exception {
        AppHarness.host();
    }

    @After
    public void tearDown() throws Exception {
        // Releasing go first lets handler threads still waiting on it run on and end.
        go.countDown();
        if (slow != null) slow.close();
        if (own != null) own.stop();
    }

    /** The tap fetches the three tracks, then the label and icon say downloaded. */
    @Test
    public void downloadsThreeTracks() throws Exception {
        Activity main = AppHarness.startMain();
        assertEquals(R.drawable.btn_downloaded_not, icon(main));
        tap(main.findViewById(R.id.btnDownload));
        // The icon switches to btn_downloaded only once all three tracks are done, and the label
        // is back to 音频下载.
        assertTrue(AppHarness.waitUntil(() -> icon(main) == R.drawable.btn_downloaded, 10000));
        assertEquals("音频下载", label(main));
        for (String tag : TAGS) assertArrayEquals(served(tag), Files.readAllBytes(track(tag).toPath()));
    }

    /** Cancel: 等待下载, a rising %, and a second tap cancels without leaving files. */
    @Test
    public void secondTapCancels() throws Exception {
        Activity main = AppHarness.startMain();
        // The slow server is swapped in after the main screen is up, so only the downloads reach
        // it.
        slowBackend();
        tap(main.findViewById(R.id.btnDownload));
        // While go is held the server sends nothing, so the label must stay on the waiting text.
        assertTrue(AppHarness.waitUntil(() -> label(main).equals("等待下载"), 5000));
        go.countDown();
        // [1-9]\d*% requires a nonzero percentage, such as 1% or 37%, so at least one chunk has
        // arrived before the cancelling tap.
        assertTrue(AppHarness.waitUntil(() -> label(main).matches("[1-9]\\d*%"), 10000));
        tap(main.findViewById(R.id.btnDownload));
        assertTrue(AppHarness.waitUntil(() -> label(main).equals("音频下载"), 10000));
        assertEquals(R.drawable.btn_downloaded_not, icon(main));
        // track("") resolves to music/rain_.mp3 and is used only for its parent, the music
        // directory, which must be empty after the cancel.
        assertEquals(0, track("").getParentFile().list().length);
        // Partial data under files/cache must be removed too, which can lag behind the label,
        // hence the wait.
        assertTrue(AppHarness.waitUntil(() -> new File(main.getFilesDir(), "cache").list().length == 0, 2000));
    }

    /** Failure: a track missing on the server shows download_fail; after a restart the rest resumes. */
    @Test
    public void missingTrackFailsAndResumesAfterRestart() throws Exception {
        Activity main = AppHarness.startMain();
        AppHarness.backendDown();
        Path files = tmp.newFolder("files").toPath();
        for (String name : new String[]{"rain_music.mp3", "rain_bkg.mp3"}) {
            Files.copy(FILES.resolve(name), files.resolve(name));
        }
        // The property is set just around BackendServer.start and cleared at once, so it does not
        // carry over into later tests.
        System.setProperty("backend.dir", tmp.getRoot().getPath());
        own = BackendServer.start(8765);
        System.clearProperty("backend.dir");
        tap(main.findViewById(R.id.btnDownload));
        assertTrue(AppHarness.waitUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals(main.getString(R.string.download_fail), toastText());
        assertEquals("音频下载", label(main));
        assertEquals(R.drawable.btn_downloaded_not, icon(main));
        // The missing voice track leaves no file behind.
        assertFalse(track("voice").exists());

        // The other two tracks still finish after the failure toast, hence the wait.
        assertTrue(AppHarness.waitUntil(() -> track("music").exists() && track("background").exists(), 5000));
        // Overwriting music with one byte marks it. The later check shows the resumed download
        // kept this file rather than fetching it again.
        Files.write(track("music").toPath(), new byte[]{1});
        // Clearing own after stopping the server keeps tearDown from stopping it a second time.
        own.stop();
        own = null;
        // A new main screen stands in for the restart. Its tap must complete the set while leaving
        // the marked music file as it is.
        Activity again = AppHarness.startMain();
        tap(again.findViewById(R.id.btnDownload));
        assertTrue(AppHarness.waitUntil(() -> icon(again) == R.drawable.btn_downloaded, 10000));
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(track("music").toPath()));
        assertArrayEquals(served("voice"), Files.readAllBytes(track("voice").toPath()));
    }

    /** A download still running when the main screen opens again is cancelled by a tap there. */
    @Test
    public void reopenedMainCancelsRunningDownload() throws Exception {
        Activity main = AppHarness.startMain();
        slowBackend();
        // go is released at once, because this test only needs a slow, steady stream.
        go.countDown();
        tap(main.findViewById(R.id.btnDownload));
        assertTrue(AppHarness.waitUntil(() -> label(main).matches("[1-9]\\d*%"), 10000));
        // The first main screen is destroyed and the app relaunched while the download keeps
        // running. The new screen must pick up its progress and be able to cancel it.
        AppHarness.controller(main).pause().stop().destroy();
        AppHarness.launchApp();
        Activity again = AppHarness.waitForNext(10000);
        assertTrue(AppHarness.waitUntil(() -> label(again).matches("[1-9]\\d*%"), 10000));
        tap(again.findViewById(R.id.btnDownload));
        assertTrue(AppHarness.waitUntil(() -> label(again).equals("音频下载"), 10000));
        assertEquals(R.drawable.btn_downloaded_not, icon(again));
        assertEquals(0, track("").getParentFile().list().length);
    }

    /** The provider holds a record of only one part: the main screen opens and the tap downloads all three. */
    @Test
    public void partialRecordStillDownloadsAll() throws Exception {
        AppHarness.startMain();
        // The view model outlives the activity, so its current audio is the one the next main
        // screen shows.
        Audio audio = ViewModelMgr.getViewModel(MainViewModel.class).getCurrentAudio();
        DownloadTask part = new DownloadTask();
        // The record is keyed by the MD5 of the voice URL, saved under the voice file name, and
        // marked STATUS_RUNNING.
        part.setId(MD5.getMD5(audio.getAudioVoice()));
        part.setUrl(audio.getAudioVoice());
        part.setSaveFileName(FileUtil.getAudioFileName(audio, "voice"));
        part.setStatus(DownloadTask.STATUS_RUNNING);
        DownloadManager manager = DownloadManager.getInstance();
        // Stored through the provider of the manager's default DownloadConfig.
        DownloadConfig.getDefaultDownloadConfig(manager).getProvider(manager).saveDownloadTask(part);
        Activity again = AppHarness.startMain();
        // A stored record for one part alone must not make the audio count as downloaded.
        assertEquals(R.drawable.btn_downloaded_not, icon(again));
        tap(again.findViewById(R.id.btnDownload));
        assertTrue(AppHarness.waitUntil(() -> icon(again) == R.drawable.btn_downloaded, 10000));
        for (String tag : TAGS) assertArrayEquals(served(tag), Files.readAllBytes(track(tag).toPath()));
    }

    /**
     * One part fails and its task is cleared while a sibling still runs; the sibling's later failure
     * leaves the next task, which finishes, its progress within its own total.
     */
    @Test
    public void siblingFailureAfterClearLeavesNextTask() throws Exception {
        CountDownLatch siblingFails = new CountDownLatch(1), nextServes = new CountDownLatch(1);
        // Port 0 takes any free port. The cached pool lets handlers block on their latches without
        // stalling other requests.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String name = ex.getRequestURI().getPath();
            try {
                (name.startsWith("/a_bkg") ? siblingFails : name.startsWith("/b") ? nextServes : new CountDownLatch(0)).await();
                // a_voice and a_bkg get 404. Every other path gets 200000 bytes in 200 chunks of
                // 1000 with 1 ms pauses, so a_music is still streaming when its siblings fail.
                if (name.startsWith("/a_voice") || name.startsWith("/a_bkg")) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    ex.sendResponseHeaders(200, 200000);
                    for (int i = 0; i < 200; i++) {
                        ex.getResponseBody().write(new byte[1000]);
                        ex.getResponseBody().flush();
                        Thread.sleep(1);
                    }
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ex.close();
        });
        server.start();
        try {
            // The base URL uses the bound port. task() appends the id and a part suffix, such as
            // a_voice.
            String url = "http://localhost:" + server.getAddress().getPort() + "/";
            List<String> events = new ArrayList<>();
            List<long[]> updates = new ArrayList<>();
            // getInstance gives one shared manager, so both tasks go through the same queue.
            AudioDownloadMgr manager = AudioDownloadMgr.getInstance(AppHarness.app());
            AudioDownloadMgr.Task first = task("a", url, events, updates), next = task("b", url, events, updates);
            manager.addTask(first);
            // go starts processing after first is queued. next is added only afterwards, while
            // first is already running.
            manager.go();
            manager.addTask(next);
            // a's voice 404 must report onDownloadFailed while a_bkg is still held back.
            assertTrue(AppHarness.waitUntil(() -> events.contains("a onDownloadFailed"), 5000));
            siblingFails.countDown();
            // Releasing the sibling makes the bkg part fail as well, after a's failure was already
            // reported.
            assertTrue(AppHarness.waitUntil(() -> first.getTaskBkg().getStatus() == DownloadTask.STATUS_ERROR, 5000));
            // The result is ignored. The 200 ms only gives the late failure time to be handled
            // before b receives any data.
            AppHarness.waitUntil(() -> false, 200);
            nextServes.countDown();
            assertTrue(AppHarness.waitUntil(() -> events.contains("b onDownloadSuccessed") || events.contains("b onDownloadFailed"), 10000));
            // The message lists every event recorded, in case b failed.
            assertFalse(events.toString(), events.contains("b onDownloadFailed"));
            assertFalse(updates.isEmpty());
            // Each update is [args[1], args[2]] from onDownloadUpdated, taken as downloaded and
            // total. For example, 200000 of 200000 passes, while any count above its total fails.
            for (long[] update : updates) assertTrue(update[0] + " of " + update[1], update[0] <= update[1]);
        } finally {
            siblingFails.countDown();
            nextServes.countDown();
            server.stop(0);
        }
    }

    /**
     * Builds a task for an Audio whose three URLs are url + id + _music, _voice or _bkg, matching
     * the server's path prefixes. The proxy listener logs "id method" for every callback and
     * returns null from each call.
     */
    private static AudioDownloadMgr.Task task(String id, String url, List<String> events, List<long[]> updates) {
        Audio audio = new Audio();
        audio.setObjId(id);
        audio.setAudioMusic(url + id + "_music");
        audio.setAudioVoice(url + id + "_voice");
        audio.setAudioBackground(url + id + "_bkg");
        AudioDownloadMgr.Task task = new AudioDownloadMgr.Task();
        task.setAudio(audio);
        task.setListener((AudioDownloadListener) Proxy.newProxyInstance(AudioDownloadListener.class.getClassLoader(),
                new Class<?>[]{AudioDownloadListener.class}, (proxy, method, args) -> {
                    events.add(id + " " + method.getName());
                    if (method.getName().equals("onDownloadUpdated")) updates.add(new long[]{(long) args[1], (long) args[2]});
                    return null;
                }));
        return task;
    }

    /** Settings asks before deleting the downloads, deletes them, opens the privacy page, closes. */
    @Test
    public void settingsDeletesDownloads() throws Exception {
        // mkdirs creates the music directory first. Three one-byte files are enough for the main
        // screen to show downloaded.
        track("").getParentFile().mkdirs();
        for (String tag : TAGS) Files.write(track(tag).toPath(), new byte[]{1});
        Activity main = AppHarness.startMain();
        assertEquals(R.drawable.btn_downloaded, icon(main));
        tap(main.findViewById(R.id.btnSetting));
        Activity setting = AppHarness.next();
        tap(setting.findViewById(R.id.del_audio));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.del_tip)));
        // rl_left closes the dialog without deleting, so the voice file is still there.
        tap(dialog.findViewById(R.id.rl_left));
        assertFalse(dialog.isShowing());
        assertTrue(track("voice").exists());

        tap(setting.findViewById(R.id.del_audio));
        // rl_right confirms. Deletion finishes later, so the directory is polled.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_right));
        assertTrue(AppHarness.waitUntil(() -> track("").getParentFile().list().length == 0, 5000));
        assertEquals(main.getString(R.string.had_del_all_audio), toastText());
        tap(setting.findViewById(R.id.privacy));
        // The privacy item starts WebActivity, read from the shadow's record of the next started
        // activity.
        assertEquals(WebActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tap(setting.findViewById(R.id.imageButton_close));
        assertTrue(setting.isFinishing());
        // Back on the main screen, the icon reverts to not downloaded after the delete.
        assertEquals(R.drawable.btn_downloaded_not, icon(main));
    }

    private static void tap(View view) {
        view.performClick();
        // A condition that already holds with 0 ms is used only for the pass waitUntil makes after
        // the click. The result is ignored.
        AppHarness.waitUntil(() -> true, 0);
    }

    private static byte[] served(String tag) throws java.io.IOException {
        // background maps to bkg, so served("background") reads rain_bkg.mp3. The other tags keep
        // their own name.
        return Files.readAllBytes(FILES.resolve("rain_" + (tag.equals("background") ? "bkg" : tag) + ".mp3"));
    }

    private static File track(String tag) {
        // Saved tracks live under filesDir/music as rain_<tag>.mp3, for example rain_voice.mp3.
        return new File(AppHarness.app().getFilesDir(), "music/rain_" + tag + ".mp3");
    }

    private static int icon(Activity main) {
        // getCreatedFromResId reports the drawable resource the icon was created from, so it can
        // be compared with R.drawable ids.
        return shadowOf(((ImageView) main.findViewById(R.id.ivDownload)).getDrawable()).getCreatedFromResId();
    }

    private static String label(Activity main) {
        return ((TextView) main.findViewById(R.id.tvDownload)).getText().toString();
    }

    private static String toastText() {
        // Toasts carry a custom view whose content TextView holds the message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString();
    }

    /** Puts serveSlowly in the backend's place. */
    private void slowBackend() throws java.io.IOException {
        AppHarness.backendDown();
        // Binds port 8765 on loopback, the same port given to BackendServer.start above, with a
        // backlog of 50.
        slow = new ServerSocket(8765, 50, InetAddress.getLoopbackAddress());
        new Thread(this::serveSlowly).start();
    }

    /** A server that answers once released, then trickles 100 kB/s of a 1 MB file. */
    private void serveSlowly() {
        try {
            // The loop ends when accept throws, which happens once tearDown closes slow.
            while (true) {
                Socket s = slow.accept();
                // Each connection gets its own thread, so several parts can stream at the same
                // time.
                new Thread(() -> {
                    try (Socket c = s; OutputStream out = c.getOutputStream()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
                        // Reads request lines up to the blank line that ends the headers. A stream
                        // closed early makes readLine return null, and the caught exception ends
                        // the thread.
                        while (!in.readLine().isEmpty()) { }
                        go.await();
                        // A Content-Length of 1000000 fed at 1000 bytes every 10 ms gives about
                        // 100 kB/s, so a full file would take about 10 s.
                        out.write("HTTP/1.0 200 OK\r\nContent-Length: 1000000\r\n\r\n".getBytes());
                        // Streams until tearDown closes slow. A client that disconnects makes
                        // write throw, which ends this thread.
                        while (!slow.isClosed()) {
                            out.write(new byte[1000]);
                            Thread.sleep(10);
                        }
                    } catch (Exception ignored) { }
                }).start();
            }
        } catch (Exception ignored) { }
    }
}
