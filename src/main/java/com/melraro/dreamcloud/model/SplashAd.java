/*
 * No setters exist, so only reflective deserialization fills the dates; if unfilled, both are
 * null.
 */
package com.melraro.dreamcloud.model;

import java.util.Date;

/**
 * A splash-screen ad, shown only between its start and end time. Stored as JSON by AdsMgr.
 */
public class SplashAd {
    private Date startTime;
    private Date endTime;

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
