/*
 * Drives the mixer panel of the running main screen and checks it against the players' Robolectric
 * shadows and the volumes stored per audio. setUp records every MediaPlayer shadow in creation
 * order, so players.get(i) is taken to be the player behind slider i in BARS order. It also makes
 * Wi-Fi the active network. A test marks an audio as downloaded by creating three empty files at
 * the FileUtil paths for its id; without them the sliders are disabled and the reset button
 * becomes a download button. Progress runs 0 to 100, and a player's volume is progress divided by
 * 100.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melraro.dreamcloud.datamgr.VolumeMgr;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.widget.VerticalSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The mixer's three sliders, reset and download button. */
@RunWith(RobolectricTestRunner.class)
public class MixerTest {
    /**
     * Slider ids in the order music, voice, background; index i here matches player i and the i-th
     * value returned by saved.
     */
    private static final int[] BARS = {R.id.music, R.id.voice, R.id.background};
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Activity main;

    @Before
    public void setUp() {
        // The listener fires for each player the app creates, in creation order; the list is per
        // test instance, so it starts empty for each test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ConnectivityManager cm = AppHarness.app().getSystemService(ConnectivityManager.class);
        // Connected Wi-Fi, so playing goes ahead without the mobile-data question that PlayTest
        // covers.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }


    private void click(int id) {
        main.findViewById(id).performClick();
        // The idle after the click lets the work the click posts run before the caller asserts.
        AppHarness.idle(3000);
    }

    private VerticalSeekBar bar(int i) {
        return main.findViewById(BARS[i]);
    }

    /** Touches slider i at the given height (0 top, 1 bottom) and returns its progress. */
    private int drag(int i, float y) {
        VerticalSeekBar bar = bar(i);
        // A single ACTION_DOWN at the horizontal centre and at height times y, with no move or up
        // event; y 0.2 on a 500 px bar touches at 100 px.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * y, 0));
        AppHarness.idle(100);
        return bar.getProgress();
    }

    private static float[] saved(String objId) {
        Audio audio = new Audio();
        audio.setObjId(objId);
        // A fresh VolumeMgr built from an Audio with only objId set reads what is stored for that
        // id, so these are persisted values, not the live sliders.
        VolumeMgr volumes = new VolumeMgr(AppHarness.app(), audio);
        return new float[]{volumes.getMusicVolume(), volumes.getVoiceVolume(), volumes.getBgVolume()};
    }

    private String button() {
        return ((TextView) main.findViewById(R.id.btnReset)).getText().toString();
    }

    /** For a downloaded audio played locally the sliders set each player's volume, kept for that audio; reset gives 50. */
    @Test
    public void slidersSetLocalVolumesKeptPerAudioAndResetGivesFifty() throws Exception {
        Audio audio = new Audio();
        audio.setObjId("rain");
        // Empty files at the three paths are enough for rain to count as downloaded and play from
        // local files.
        for (String tag : new String[]{"music", "voice", "background"}) {
            File file = new File(FileUtil.getAudioFilePath(AppHarness.app(), audio, tag));
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        main = AppHarness.startMain();
        // The first root click starts playback, so the mixer is opened while playing.
        click(R.id.root);
        click(R.id.btnMixer);
        assertEquals("重置", button());
        float[] set = new float[3];
        for (int i = 0; i < 3; i++) {
            assertFalse(bar(i).isDisabled());
            // Heights 0.2, 0.45 and 0.7 give three different touches, each expected to move off
            // the default 50; the player volume must equal progress/100, so progress 80 gives 0.8.
            set[i] = drag(i, 0.2f + 0.25f * i);
            assertNotEquals(50f, set[i], 0f);
            assertEquals(set[i] / 100, players.get(i).getLeftVolume(), 0.001f);
        }
        main.onBackPressed();
        AppHarness.idle(1000);
        assertEquals(View.GONE, main.findViewById(R.id.fl_mixerContainer).getVisibility());
        // Back stores the three values for rain only; sea, never changed, still reads 50 each.
        assertArrayEquals(set, saved("rain"), 0f);
        assertArrayEquals(new float[]{50, 50, 50}, saved("sea"), 0f);

        click(R.id.btnMixer);
        assertEquals(set[1], bar(1).getProgress(), 0f);
        click(R.id.btnReset);
        for (int i = 0; i < 3; i++) {
            assertEquals(50, bar(i).getProgress());
            // Reset puts every slider back to 50 and each player to 0.5.
            assertEquals(0.5f, players.get(i).getLeftVolume(), 0.001f);
        }
        // A click on ll_root, outside the panel, closes the mixer as back does.
        click(R.id.ll_root);
        assertEquals(View.GONE, main.findViewById(R.id.fl_mixerContainer).getVisibility());

        // This root click stops playback; the sliders stay enabled while stopped.
        click(R.id.root);
        click(R.id.btnMixer);
        assertFalse(bar(0).isDisabled());
        float music = drag(0, 0f);
        // Touching the very top gives the maximum, 100, so the scale grows upward.
        assertEquals(100, music, 0f);
        main.onBackPressed();
        // No idle after back: the values, including the 50s that reset wrote, must be stored by
        // the time onBackPressed returns.
        assertArrayEquals(new float[]{music, 50, 50}, saved("rain"), 0f);
    }

    /** A slider given wrap_content takes the size its parent offers. */
    @Test
    public void seekBarTakesOfferedSize() {
        VerticalSeekBar bar = new VerticalSeekBar(AppHarness.app());
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        // AT_MOST 40 by 300 must measure exactly 40 by 300, not some smaller size.
        assertEquals(40, bar.getMeasuredWidth());
        assertEquals(300, bar.getMeasuredHeight());
    }

    /** Not downloaded: sliders disabled, 下载 starts the download; downloaded but streaming stays disabled until stopped. */
    @Test
    public void notDownloadedDisablesSlidersAndDownloads() throws Exception {
        main = AppHarness.startMain();
        click(R.id.root);
        click(R.id.btnMixer);
        assertEquals("下载", button());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvDownloadTips).getVisibility());
        for (int i = 0; i < 3; i++) {
            assertTrue(bar(i).isDisabled());
            // A disabled slider ignores the touch and keeps 50.
            assertEquals(50, drag(i, 0.2f));
        }
        // In its download state the button starts the download, shows the add_to_download toast
        // and closes the mixer.
        click(R.id.btnReset);
        assertEquals(main.getString(R.string.add_to_download),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.fl_mixerContainer).getVisibility());
        Audio audio = new Audio();
        audio.setObjId("rain");
        assertTrue(AppHarness.waitUntil(() -> FileUtil.localAudioFileExist(main, audio), 20000));
        click(R.id.btnMixer);
        assertEquals("下载", button());
        // Downloaded now, but still streaming from the earlier play, so the mixer stays in its
        // download state.
        assertTrue(bar(0).isDisabled());
        main.onBackPressed();
        // Stopping through root and reopening switches the mixer to its reset state with enabled
        // sliders.
        click(R.id.root);
        click(R.id.btnMixer);
        assertEquals("重置", button());
        assertFalse(bar(0).isDisabled());
    }
}
