/*
 * Persists one alarm's hour, minute, active and enabled flags in the "setting" shared preferences,
 * and schedules or cancels a wake-up broadcast to AlarmReceiver. startAlarm schedules first and
 * then records active as true. stopAlarm cancels first and then records false. Scheduling and
 * cancelling build equal PendingIntents (request code 0, same receiver). Because of this, a cancel
 * matches the earlier schedule, and a new schedule replaces the old one.
 */
package com.melraro.dreamcloud.datamgr;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.melraro.dreamcloud.model.Alarm;
import com.melraro.dreamcloud.receiver.AlarmReceiver;

import java.util.Calendar;

public class AlarmMgr {
    public AlarmMgr(Context context) {
        this.context = context;
    }

    public Alarm getAlarm() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        int hour = sharedPreferences.getInt(ALARM_HOUR, -1);
        int minute = sharedPreferences.getInt(ALARM_MINUTE, -1);

        // -1 is the default for a missing key. If either hour or minute was never saved, the
        // method returns null, so callers must handle null.
        if (hour <= -1 || minute <= -1)
            return null;

        // Each successful read also replaces the cached alarm field.
        this.alarm = new Alarm();
        boolean active = sharedPreferences.getBoolean(ALARM_ACTIVE, false);
        boolean enable = sharedPreferences.getBoolean(ALARM_STATUS, false);

        this.alarm.setHour(hour);
        this.alarm.setMinute(minute);
        this.alarm.setActive(active);
        this.alarm.setEnable(enable);
        return alarm;
    }

    public void saveAlarm(Alarm alarm) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ALARM_HOUR, alarm.getHour());
        editor.putInt(ALARM_MINUTE, alarm.getMinute());
        editor.putBoolean(ALARM_ACTIVE, alarm.isActive());
        editor.putBoolean(ALARM_STATUS, alarm.isEnable());

        // commit writes synchronously, so a getAlarm right after this sees the new values.
        editor.commit();
    }

    public void startAlarm(Alarm alarm) {
        activeAlarm(alarm);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the active flag is written here. Hour, minute and enable are persisted only by
        // saveAlarm.
        editor.putBoolean(ALARM_ACTIVE, true);

        editor.commit();
    }

    public void stopAlarm(Alarm alarm) {
        cancelAlarm();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ALARM_ACTIVE, false);

        editor.commit();
    }

    // schedule the receiver 21 minutes before the alarm time, at the same time tomorrow if it has passed,
    // or 10 seconds from now if the alarm time is too close
    private void activeAlarm(Alarm alarm) {
        this.alarm = alarm;

        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        Calendar calendar = Calendar.getInstance();
        long triggerAt = calendar.getTimeInMillis();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // When the current hour and minute already equal the alarm's, the alarm is set 10 seconds
        // from now.
        if (hour != alarm.getHour() || minute != alarm.getMinute()) {
            calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
            calendar.set(Calendar.MINUTE, alarm.getMinute());
            calendar.set(Calendar.MILLISECOND, 0);

            long triggerAtTemp = calendar.getTimeInMillis();
            if (triggerAtTemp < triggerAt) {
                // 86,400,000 ms is one day, so a time already passed today fires at exactly that
                // time tomorrow, with no 21-minute lead.
                triggerAt = triggerAtTemp + 24 * 60 * 60 * 1000;
            } else if (triggerAtTemp - triggerAt >= 21 * 60 * 1000) {
                triggerAt = triggerAtTemp - 21 * 60 * 1000;
            } else {
                triggerAt = triggerAt + 10 * 1000;
            }
        } else {
            triggerAt = triggerAt + 10 * 1000;
        }

        // From KITKAT on, set() is inexact, so use setExact there
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager
                    .RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    private void cancelAlarm() {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // Cancel the alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels whatever alarm was registered with an equal PendingIntent.
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Holds the alarm last read by getAlarm or last scheduled by activeAlarm.
     */
    private Alarm alarm;
    private Context context;

    /**
     * These keys are shared by getAlarm, saveAlarm, startAlarm and stopAlarm. ALARM_STATUS stores
     * the enable flag, and ALARM_ACTIVE stores whether the alarm is scheduled.
     */
    private static final String ALARM_HOUR = "ALARM_HOUR";
    private static final String ALARM_MINUTE = "ALARM_MINUTE";
    private static final String ALARM_ACTIVE = "ALARM_ACTIVE";
    private static final String ALARM_STATUS = "ALARM_STATUS";
}
