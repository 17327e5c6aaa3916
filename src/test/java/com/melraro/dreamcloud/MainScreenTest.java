/*
 * Checks the main screen under Robolectric: the clock, the audio name and the alarm that setUp
 * saves as 07:30 and enabled; the first-run privacy dialog; how a destroyed screen reacts to later
 * view model changes; and the order in which back closes things. Each test keeps the screen it
 * started in main, so the click and visibility helpers act on it. click gives AppHarness.idle 1000
 * ms after each tap so the screen's reaction is in place before the checks.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.melraro.base.ViewModelMgr;
import com.melraro.dreamcloud.activity.WebActivity;
import com.melraro.dreamcloud.datamgr.AlarmMgr;
import com.melraro.dreamcloud.model.Alarm;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.viewModel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The main screen as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set by each test from startMain. The helpers read it, so they must not run before it is set.
     */
    private Activity main;

    @Before
    public void setUp() {
        // Saved before any screen starts, so the main screen loads an enabled 7:30 alarm. Each
        // test instance repeats this.
        Alarm alarm = new Alarm();
        alarm.setHour(7);
        alarm.setMinute(30);
        alarm.setEnable(true);
        new AlarmMgr(AppHarness.app()).saveAlarm(alarm);
    }


    private void click(int id) {
        main.findViewById(id).performClick();
        AppHarness.idle(1000);
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** Clock, audio name and alarm time show; the privacy dialog opens the policy page and, once agreed, is not shown again. */
    @Test
    public void mainScreenShowsClockAudioAlarmAndPrivacyOnce() throws Exception {
        main = AppHarness.startMain();
        long now = System.currentTimeMillis();
        String clock = ((TextView) main.findViewById(R.id.time)).getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // The clock may have been drawn in the minute before now, for example 07:59 read at
        // 08:00:00.2, so either minute is accepted.
        assertTrue(clock, clock.equals(format.format(new Date(now))) || clock.equals(format.format(new Date(now - 60000))));
        List<String> texts = AppHarness.texts(main.findViewById(R.id.rlContainer));
        assertTrue(texts.toString(), texts.contains("雨夜") && texts.contains("07:30"));

        // The privacy dialog is up on the first start.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.privacy_btn).performClick();
        // The policy link starts WebActivity through the application while the dialog stays open.
        assertEquals(WebActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isShowing());
        // Only the positive button agrees and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle(100);
        assertFalse(dialog.isShowing());

        main = AppHarness.startMain();
        assertTrue(AppHarness.texts(main.findViewById(R.id.rlContainer)).contains("雨夜"));
        // The latest alert is still the first dialog, so the second start created no new one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Closed main screen: its player and mixer no longer follow the view models, which live on (a download finishing). */
    @Test
    public void closedMainScreenStopsFollowingViewModels() throws Exception {
        main = AppHarness.startMain();
        click(R.id.btnMixer);
        MainViewModel mainVM = ViewModelMgr.getViewModel(MainViewModel.class);
        // The download starts before the screen is destroyed and finishes afterwards, so the view
        // model still changes with no screen attached.
        main.findViewById(R.id.btnDownload).performClick();
        AppHarness.controller(main).pause().stop().destroy();
        assertTrue(AppHarness.waitUntil(() -> FileUtil.localAudioFileExist(AppHarness.app(), mainVM.getCurrentAudio()), 10000));
        AppHarness.idle(1000);
        // Firing playing and currentAudio on the surviving view model must not reach the destroyed
        // screen's player and mixer. The test passes if nothing throws.
        mainVM.notifyPropertyChanged(BR.playing);
        mainVM.notifyPropertyChanged(BR.currentAudio);
    }

    /** Back saves and closes an open time picker, closes an open mixer, then needs two presses within 2 s to finish. */
    @Test
    public void backClosesPickerAndMixerThenTwicePressFinishes() throws Exception {
        main = AppHarness.startMain();
        click(R.id.btnAlarm);
        assertEquals(View.VISIBLE, visibility(R.id.frameLayout_timerpicker));
        // Toggling the switch disables the alarm inside the picker. Back must then save that
        // change and close the picker.
        click(R.id.switchAlarm);
        main.onBackPressed();
        AppHarness.idle(1000);
        assertEquals(View.GONE, visibility(R.id.frameLayout_timerpicker));
        Alarm alarm = new AlarmMgr(main).getAlarm();
        // 7 * 60 + 30 = 450 minutes, so the time is unchanged while only the enable flag changed.
        assertEquals(7 * 60 + 30, alarm.getHour() * 60 + alarm.getMinute());
        assertFalse(alarm.isEnable());
        // A disabled alarm hides its time text.
        assertEquals(View.GONE, visibility(R.id.alarmTimeText));

        click(R.id.btnMixer);
        assertEquals(View.VISIBLE, visibility(R.id.fl_mixerContainer));
        main.onBackPressed();
        AppHarness.idle(1000);
        assertEquals(View.GONE, visibility(R.id.fl_mixerContainer));

        // With nothing open, the first back only shows the toast. A second press within 2 s
        // finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
