/*
 * Drives the alarm picker on the main screen with real touch events and clicks. It checks the
 * tvSleepTime label, the on/off switch, and the main screen's alarm row and icon. It also checks
 * that the choice survives a fresh process.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.melraro.dreamcloud.datamgr.AlarmMgr;
import com.melraro.dreamcloud.model.Alarm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.TimeZone;

/** The alarm time picker opened from the main screen, saved by a tap outside. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPickerTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        // Pending main-looper work runs before the zone is restored, so it still sees the test's
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
        TimeZone.setDefault(zone);
    }

    /** First use: on at 00:00; wheels (wrapping) and switch change the label; saved, shown after a restart. */
    @Test
    public void pickSwitchSaveAndRestart() throws Exception {
        // At 21:59:30, the first-use time of 00:00 is about 2.0 hours away. One row down makes it
        // 23:00 (1.0). Three rows up wrap through 00 and 01 to 02, and six minute rows reach 30.
        // That gives 02:30, which is 4.5 hours after 21:59:30.
        AppHarness.localTime(21, 59);
        Activity main = AppHarness.startMain();
        View picker = open(main);
        TextView sleep = picker.findViewById(R.id.tvSleepTime);
        View hour = picker.findViewById(R.id.timepicker_hour);
        SwitchButton onOff = picker.findViewById(R.id.switchAlarm);
        assertTrue(onOff.isChecked());
        assertEquals("睡眠时间约2.0小时", sleep.getText().toString());
        drag(hour, -1);
        assertEquals("睡眠时间约1.0小时", sleep.getText().toString());
        drag(hour, 3);
        drag(picker.findViewById(R.id.timepicker_minute), 6);
        assertEquals("睡眠时间约4.5小时", sleep.getText().toString());

        // Switching off replaces the label and disables the hour wheel, so the drag below changes
        // nothing; switching back on shows 4.5 again.
        onOff.performClick();
        assertEquals("闹钟已关闭", sleep.getText().toString());
        assertFalse(hour.isEnabled());
        drag(hour, 1);
        assertEquals("闹钟已关闭", sleep.getText().toString());
        onOff.performClick();
        assertEquals("睡眠时间约4.5小时", sleep.getText().toString());

        picker.findViewById(R.id.root).performClick();
        // One second lets the closing run to its end before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, picker.getVisibility());
        assertMain(main, true, "02:30");

        // host drops the app's singletons as a new process would. After the splash hands over to
        // the main screen, 02:30 can therefore only come from stored data.
        AppHarness.host();
        AppHarness.launchApp();
        main = AppHarness.waitForNext(15000);
        assertMain(main, true, "02:30");
        sleep = open(main).findViewById(R.id.tvSleepTime);
        assertEquals("睡眠时间约4.5小时", sleep.getText().toString());
    }

    /** A stored alarm that is off: off icon, 闹钟已关闭, wheels disabled; closing untouched keeps it. */
    @Test
    public void storedOffAlarmIsShownAndKept() throws Exception {
        // The alarm is saved before startMain without setEnable. It must read back as off on
        // screen, and again after the picker closes untouched.
        Alarm alarm = new Alarm();
        alarm.setHour(7);
        alarm.setMinute(30);
        new AlarmMgr(AppHarness.app()).saveAlarm(alarm);
        Activity main = AppHarness.startMain();
        assertMain(main, false, null);
        View picker = open(main);
        assertEquals("闹钟已关闭", ((TextView) picker.findViewById(R.id.tvSleepTime)).getText().toString());
        assertFalse(((SwitchButton) picker.findViewById(R.id.switchAlarm)).isChecked());
        assertFalse(picker.findViewById(R.id.timepicker_minute).isEnabled());

        picker.findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, picker.getVisibility());
        Alarm saved = new AlarmMgr(main).getAlarm();
        assertEquals(7, saved.getHour());
        assertEquals(30, saved.getMinute());
        assertFalse(saved.isEnable());
    }

    /** Sets the default time zone so that the local time now is hour:minute:30. */

    private static View open(Activity main) {
        main.findViewById(R.id.btnAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = main.findViewById(R.id.frameLayout_timerpicker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        return picker;
    }

    /** Drags the wheel slowly by the given number of rows upwards (to later labels). */
    private static void drag(View wheel, int rows) {
        // Each row is taken as 40 dp. With density 1, rows 3 puts the finger at y -20, 120 px
        // above the press at 100; negative rows move it down.
        float y = 100 - rows * 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        // The move comes 5 s after the press so the wheel sees a slow drag with no fling. The 500
        // ms idle afterwards lets it settle on a row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 40, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5100, MotionEvent.ACTION_UP, 40, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void assertMain(Activity main, boolean on, String time) {
        // A condition that never holds turns this into a 100 ms pause that keeps running the main
        // looper, so the main screen can refresh first.
        AppHarness.waitUntil(() -> false, 100);
        View row = main.findViewById(R.id.alarmTimeText);
        assertEquals(on ? View.VISIBLE : View.GONE, row.getVisibility());
        assertTrue(!on || AppHarness.texts(row).contains(time));
        ImageView icon = main.findViewById(R.id.ivAlarm);
        assertEquals(on ? R.drawable.btn_alarm_on : R.drawable.btn_alarm_off,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
