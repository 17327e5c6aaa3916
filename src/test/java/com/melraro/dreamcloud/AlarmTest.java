/*
 * Follows the alarm from the play button to the ring screen. Every MediaPlayer the app creates is
 * recorded, so the tests can find the ring's two players by creation order. Media info set on
 * ShadowMediaPlayer fixes how long each sound lasts, so idle can step past the end of the birds
 * track.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melraro.dreamcloud.datamgr.AlarmMgr;
import com.melraro.dreamcloud.model.Alarm;
import com.melraro.dreamcloud.receiver.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** The alarm scheduled while playing and its ring screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Registered before each test; the tests clear the list just before the ring, so indexes 0
        // and 1 are the ring's own players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        TimeZone.setDefault(zone);
        // Drops the file-descriptor transform set by asset so it does not carry into other tests.
        DataSource.reset();
    }

    /** Play schedules the receiver 21 min ahead, stop cancels; firing rings birds then bells until held. */
    @Test
    public void playScheduleRingAndStop() throws Exception {
        AppHarness.localTime(6, 0);
        Alarm alarm = new Alarm();
        alarm.setHour(7);
        alarm.setEnable(true);
        new AlarmMgr(AppHarness.app()).saveAlarm(alarm);
        Activity main = AppHarness.startMain();
        DataSource birds = asset("birds.mp3"), bells = asset("bells.mp3");
        // Birds lasts 5 s and every other source an hour, each prepared after 10 ms; comparing
        // with birds is how the two assets are told apart.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(s.equals(birds) ? 5000 : 3600000, 10));
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        View play = main.findViewById(R.id.rl_playerContainer).findViewById(R.id.root);
        long now = System.currentTimeMillis();
        play.performClick();
        assertTrue(AppHarness.waitUntil(() -> !alarms.getScheduledAlarms().isEmpty(), 5000));
        ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, next.type);
        // An alarm at 7:00, seen at 6:00:30, is 39 min ahead, as in AlarmMgrTest, here with a 2 s
        // margin. It must be an RTC_WAKEUP alarm aimed at AlarmReceiver.
        assertTrue(Math.abs(now + 39 * 60000 - next.triggerAtTime) < 2000);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        // A second click must cancel the alarm and a third must schedule it again, so the ring
        // below comes from the last one.
        play.performClick();
        assertTrue(AppHarness.waitUntil(() -> alarms.getScheduledAlarms().isEmpty(), 5000));
        play.performClick();
        assertTrue(AppHarness.waitUntil(() -> !alarms.getScheduledAlarms().isEmpty(), 5000));

        players.clear();
        // Sending the scheduled PendingIntent fires the alarm without moving the clock;
        // waitForNext then launches the activity it starts.
        alarms.peekNextScheduledAlarm().operation.send();
        Activity ring = AppHarness.waitForNext(5000);
        AppHarness.idle(100);
        List<String> texts = AppHarness.texts(ring.getWindow().getDecorView());
        // %tR formats the current time as HH:MM, which the ring screen must show along with the
        // morning greeting for 6:00.
        assertTrue(texts.contains(String.format("%tR", Calendar.getInstance())));
        assertTrue(texts.contains(ring.getString(R.string.morning)));
        MediaPlayer music = players.get(0), ringer = players.get(1);
        assertEquals(birds, shadowOf(music).getDataSource());
        assertTrue(music.isPlaying());
        // Once the 5 s birds track is over, the second player must hold the bells source and be
        // looping.
        AppHarness.idle(5000);
        assertEquals(bells, shadowOf(ringer).getDataSource());
        assertTrue(ringer.isPlaying() && ringer.isLooping());

        View timer = ring.findViewById(R.id.rl_timer);
        touch(timer, MotionEvent.ACTION_DOWN);
        // A 1 s hold is released too early: the ring goes on and the alarm stays active. A hold
        // kept for 3 s stops both players, finishes the screen and clears the schedule.
        AppHarness.idle(1000);
        touch(timer, MotionEvent.ACTION_UP);
        AppHarness.idle(3000);
        assertTrue(ringer.isPlaying() && !ring.isFinishing() && new AlarmMgr(ring).getAlarm().isActive());
        touch(timer, MotionEvent.ACTION_DOWN);
        AppHarness.idle(3000);
        assertFalse(ringer.isPlaying() || music.isPlaying());
        assertTrue(ring.isFinishing() && alarms.getScheduledAlarms().isEmpty());
        assertFalse(new AlarmMgr(ring).getAlarm().isActive());
    }

    /** Greeting afternoon from 12, night from 18; stopped during the birds (the bells not yet set up), both players are released and no bells follow. */
    @Test
    public void greetingAndStopDuringBirds() throws Exception {
        // host is called without startMain, so there is no main screen. The broadcast to
        // AlarmReceiver is what opens the ring screen, once at 12:00:30 and once at 18:00:30.
        AppHarness.host();
        for (int[] c : new int[][]{{12, R.string.afternoon}, {18, R.string.night}}) {
            AppHarness.localTime(c[0], 0);
            players.clear();
            AppHarness.app().sendBroadcast(new Intent(AppHarness.app(), AlarmReceiver.class));
            Activity ring = AppHarness.waitForNext(5000);
            assertTrue(AppHarness.texts(ring.getWindow().getDecorView()).contains(ring.getString(c[1])));
            touch(ring.findViewById(R.id.rl_timer), MotionEvent.ACTION_DOWN);
            // host's default media info makes birds 60 s long, so a 3 s hold stops it mid-track.
            // Idling 60 s more would reach any bells, and by then every player must be in END, the
            // released state.
            AppHarness.idle(3000);
            assertTrue(ring.isFinishing());
            AppHarness.idle(60000);
            for (MediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    /** Sets the default time zone so that the local time now is hour:minute:30. */

    private static DataSource asset(String name) throws Exception {
        // The transform names a source by its start offset alone, so two DataSources opened for
        // the same asset compare equal. The media info provider's equals and the getDataSource
        // checks rely on that.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        AssetFileDescriptor afd = AppHarness.app().getAssets().openFd(name);
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        // Sends one event at (100, 100), so a press and its release are separate calls; the hold
        // lasts as long as the test idles between them.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 100, 0));
    }

}
