/*
 * Fixes the local clock, calls AlarmMgr.startAlarm and reads the next alarm from the shadowed
 * AlarmManager to check when it was scheduled.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.melraro.dreamcloud.datamgr.AlarmMgr;
import com.melraro.dreamcloud.model.Alarm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

/** The time at which AlarmMgr schedules the alarm receiver. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMgrTest {
    /**
     * The default zone is saved here and restored after each test, because localTime replaces it
     * for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** AlarmMgr: 21 min before a later time, the same time next day when passed, in 10 s when too close or now. */
    @Test
    public void timeRules() {
        AppHarness.localTime(6, 0);
        // At 6:00:30, 7:00 less 21 min is 6:39, which is 39 min ahead. 5:00 has passed, so the
        // alarm is 5:00 tomorrow, 23 h ahead. 6:10 is under 21 min away and 6:00 is now, so both
        // give 10 s. The offsets count from 6:00, so with the 1 s margin the first trigger must
        // land at 6:39:30, not 6:39:00.
        assertTrigger(alarm(7, 0), 39 * 60000);
        assertTrigger(alarm(5, 0), 23 * 3600000);
        assertTrigger(alarm(6, 10), 10000);
        assertTrigger(alarm(6, 0), 10000);
    }

    private static void assertTrigger(Alarm alarm, long in) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) AppHarness.app().getSystemService(Context.ALARM_SERVICE));
        long now = System.currentTimeMillis();
        new AlarmMgr(AppHarness.app()).startAlarm(alarm);
        assertTrue(Math.abs(now + in - alarms.getNextScheduledAlarm().triggerAtTime) < 1000);
    }

    /** Sets the default time zone so that the local time now is hour:minute:30. */

    private static Alarm alarm(int hour, int minute) {
        Alarm alarm = new Alarm();
        alarm.setHour(hour);
        alarm.setMinute(minute);
        return alarm;
    }
}
