/*
 * A plain holder with no checks: hour and minute take any int, and both flags start false until
 * set.
 */
package com.melraro.dreamcloud.model;

/**
 * Alarm setting as AlarmMgr stores it: the wake-up time, whether the receiver is scheduled (active)
 * and whether the user has the alarm switched on (enable).
 */
public class Alarm {
    private int hour;
    private int minute;
    private boolean active;
    private boolean enable;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
