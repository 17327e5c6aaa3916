/*
 * Plays and stops audio from the main screen through the bound audio service. Each test checks the
 * effect on MediaPlayer shadows, the pendulum animation, the bottom bar, dialogs and AlarmManager.
 * The VolumeLog shadow replaces the standard one for this class and logs every volume any player
 * receives, so a test can check values and not just a player's final state. Each test picks the
 * network first, because the network type decides whether a tap streams, asks first or fails; it
 * then starts the main screen and taps. players holds shadows in creation order: index 0 carries
 * the streamed mix, and indexes 0 to 2 carry the three local files.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraro.dreamcloud.datamgr.AlarmMgr;
import com.melraro.dreamcloud.datamgr.UserConfigMgr;
import com.melraro.dreamcloud.datamgr.VolumeMgr;
import com.melraro.dreamcloud.model.Alarm;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.widget.TimerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Play / stop from the player view, over the bound audio service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayTest.VolumeLog.class)
public class PlayTest {
    /** Keeps every volume the players were given. */
    @Implements(MediaPlayer.class)
    public static class VolumeLog extends ShadowMediaPlayer {
        /**
         * Static, so it is shared by all players and outlives a single test; setUp clears it.
         */
        static final List<Float> VOLUMES = new ArrayList<>();

        @Implementation
        @Override
        protected void setVolume(float left, float right) {
            // Only the left channel is logged; the tests read just that value.
            VOLUMES.add(left);
            super.setVolume(left, right);
        }
    }

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Activity main;

    @Before
    public void setUp() {
        VolumeLog.VOLUMES.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static void network(int type) {
        ConnectivityManager cm = AppHarness.app().getSystemService(ConnectivityManager.class);
        // A negative type means no active network at all (null); any other value gives a connected
        // network of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }


    private void tap() {
        main.findViewById(R.id.root).performClick();
        AppHarness.idle(3000);
    }

    private boolean playing() {
        // Only the first player is checked: the one that streams and the one that plays the first
        // local file.
        return players.get(0).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private boolean swinging() {
        // The pendulum counts as swinging while an animation is attached to its view.
        return main.findViewById(R.id.relativeLayout_pendulum).getAnimation() != null;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when the latest dialog is no longer showing, so a shown message can be told
        // from a dismissed one.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.content)).getText().toString() : null;
    }

    private static boolean alarmScheduled() {
        // True while any alarm is pending in Robolectric's AlarmManager.
        return shadowOf(AppHarness.app().getSystemService(AlarmManager.class)).peekNextScheduledAlarm() != null;
    }

    private static void broadcast(int cmd, int code) {
        // Sends the broadcast the screen listens to for service events: cmd picks the event, and
        // PLAYER_ERROR_CODE 0 means no error.
        AppHarness.app().sendBroadcast(new Intent("BROADCAST_AUDIO_PLAYER_ACTION")
                .putExtra("cmd", cmd).putExtra("PLAYER_ERROR_CODE", code));
        AppHarness.idle(3000);
    }

    /** On Wi-Fi a tap streams the mix through one player, swings, fades; a second tap stops; a third plays again. */
    @Test
    public void wifiTapStreamsMixAndSecondTapStops() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        main = AppHarness.startMain();
        View bar = main.findViewById(R.id.rl_bottomBar);
        tap();
        Audio audio = new UserConfigMgr().getAlarmAudio(main);
        // Streaming puts the audio's mix URL on the first player only; the other two players get
        // no source.
        assertEquals(DataSource.toDataSource(audio.getAudioMix()), players.get(0).getDataSource());
        assertTrue(players.get(1).getDataSource() == null && players.get(2).getDataSource() == null);
        assertTrue(playing() && swinging());
        // The bottom bar hides while playing and shows again after stop.
        assertEquals(View.GONE, bar.getVisibility());
        tap();
        assertFalse(playing() || swinging());
        assertEquals(View.VISIBLE, bar.getVisibility());
        tap();
        assertTrue(playing() && swinging());
        // Stop, then a raw click with no idle, then AppHarness.allowClicks before the final tap;
        // after this sequence the bar must be visible.
        tap();
        main.findViewById(R.id.root).performClick();
        AppHarness.allowClicks();
        tap();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** The service going away while playing stops and frees the players. */
    @Test
    public void serviceDestroyedWhilePlayingReleasesPlayers() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        main = AppHarness.startMain();
        tap();
        assertTrue(playing());
        // Destroying the service mid-play must take all three players to END, that is, released.
        AppHarness.audioService.destroy();
        for (int i = 0; i < 3; i++) assertEquals(ShadowMediaPlayer.State.END, players.get(i).getState());
    }

    /** TimerView: wrap_content takes the offered width as a square; its minute refresh ends on cancel and when it leaves the window. */
    @Test
    public void timerViewSizeAndMinuteRefresh() throws Exception {
        main = AppHarness.startMain();
        TimerView timer = main.findViewById(R.id.timerView);
        // AT_MOST 300 by 400 must give a 300 by 300 square, with the width setting both sides.
        timer.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        assertEquals(300, timer.getMeasuredWidth());
        assertEquals(300, timer.getMeasuredHeight());
        // The refresh Handler is private and is read by reflection from the field named handler,
        // so renaming that field breaks this test; message what 0 is taken to be the minute
        // refresh.
        java.lang.reflect.Field handler = TimerView.class.getDeclaredField("handler");
        handler.setAccessible(true);
        Handler refresh = (Handler) handler.get(timer);
        timer.setWakeupTime(7, 0);
        timer.cancelTimer();
        assertFalse(refresh.hasMessages(0));
        // The refresh is restarted and the view is then detached from its parent; leaving the
        // window must also remove the pending message.
        timer.setWakeupTime(7, 0);
        ((ViewGroup) timer.getParent()).removeView(timer);
        assertFalse(refresh.hasMessages(0));
    }

    /** Network check: mobile data asks with net_3g (取消 does not play, 继续 plays); no network shows play_fail. */
    @Test
    public void mobileDataAsksAndNoNetworkFails() throws Exception {
        // No network() call here, so Robolectric's default active network, mobile data, makes the
        // tap ask with net_3g.
        main = AppHarness.startMain();
        tap();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.net_3g), dialogText());
        // rl_left cancels: the dialog closes and nothing plays.
        dialog.findViewById(R.id.rl_left).performClick();
        AppHarness.idle(3000);
        assertFalse(dialog.isShowing() || playing() || swinging());
        tap();
        // rl_right continues, so the audio plays over mobile data.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_right).performClick();
        AppHarness.idle(3000);
        assertTrue(playing() && swinging());
        tap();
        // Playback is stopped first and the network removed, so the next tap fails with play_fail
        // instead of asking.
        network(-1);
        tap();
        assertEquals(main.getString(R.string.play_fail), dialogText());
        assertFalse(playing() || swinging());
    }

    /** Broadcasts from the service: error (code != 0) stops and cancels the alarm, completion stops and keeps it. */
    @Test
    public void serviceErrorAndCompletionStopTheScreen() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Alarm alarm = new Alarm();
        alarm.setHour(7);
        alarm.setEnable(true);
        // An enabled alarm at hour 7, which playing is expected to schedule.
        new AlarmMgr(AppHarness.app()).saveAlarm(alarm);
        main = AppHarness.startMain();
        tap();
        assertTrue(alarmScheduled());
        // cmd 3 with code 0 leaves playback running; the same cmd with code 1 is an error, which
        // stops playback and cancels the alarm.
        broadcast(3, 0);
        assertTrue(playing() && swinging());
        broadcast(3, 1);
        assertFalse(playing() || swinging());
        assertFalse(alarmScheduled());
        tap();
        assertTrue(playing() && alarmScheduled());
        // Within 60000 ms of idling the audio is expected to complete; completion stops the screen
        // but keeps the alarm.
        AppHarness.idle(60000);
        assertFalse(playing() || swinging());
        assertTrue(alarmScheduled());
    }

    /** A downloaded audio plays its three local files, each at its saved volume (0.0-1.0), even with no network. */
    @Test
    public void downloadedAudioPlaysLocalFilesWithSavedVolumes() throws Exception {
        network(-1);
        Audio audio = new Audio();
        audio.setObjId("rain");
        VolumeMgr volumes = new VolumeMgr(AppHarness.app(), audio);
        // Volumes are stored on a 0 to 100 scale, here 20, 40 and 80 for rain.
        volumes.setMusicVolume(20);
        volumes.setVoiceVolume(40);
        volumes.setBackgroungVolume(80);
        String[] tags = {"music", "voice", "background"};
        for (String tag : tags) {
            File file = new File(FileUtil.getAudioFilePath(AppHarness.app(), audio, tag));
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        main = AppHarness.startMain();
        tap();
        for (int i = 0; i < 3; i++) {
            assertEquals(DataSource.toDataSource(FileUtil.getAudioFilePath(main, audio, tags[i])), players.get(i).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i).getState());
            // 0.2f*(1<<i) gives 0.2, 0.4 and 0.8, the stored 20, 40 and 80 divided by 100.
            assertEquals(0.2f * (1 << i), players.get(i).getLeftVolume(), 0.001f);
        }
        assertTrue(swinging());
        // No player may ever get a volume above 1, which catches a raw 0 to 100 value passed on
        // even briefly; the failure message shows the whole log.
        assertTrue(VolumeLog.VOLUMES.toString(), VolumeLog.VOLUMES.stream().allMatch(volume -> volume <= 1f));
    }
}
