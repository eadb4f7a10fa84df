package com.weldenor.browser.mode;

/**
 * One notification the page attaches to: get asks for one report, update for periodic reports
 * every interval ms.
 */
public class NotifyParam {
    public String name;
    public boolean get;
    public boolean update;
    /**
     * interval only matters when update is true, and it stays 0 when unset.
     */
    public long interval;

    public String getName() {
        return name;
    }

    public boolean isGet() {
        return get;
    }

    public boolean isUpdate() {
        return update;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * setInterval lets the interval be replaced after the object is built.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }
}
