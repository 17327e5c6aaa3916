/*
 * The incoming intent's action and extras are ignored, so every broadcast delivered to this
 * receiver opens AlarmActivity in the same way, with no data passed along.
 */
package com.melraro.dreamcloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melraro.dreamcloud.activity.AlarmActivity;

/**
 * Fired by the PendingIntent AlarmMgr schedules; opens the alarm screen.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent alarmIntent = new Intent(context, AlarmActivity.class);
        // Started from a receiver, outside any activity, so it needs its own task.
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alarmIntent);
    }
}
