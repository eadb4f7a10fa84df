package com.weldenor.browser.mode;

/**
 * Progress of one module in an upgrade task: status is "downloading", "success" or "failed".
 */
public class UpgradeEventInfo {
    public String name;
    public String status;
    /**
     * progress is an int, and nothing here limits its range.
     */
    public int progress;

    public UpgradeEventInfo(String name, String status, int progress) {
        this.name = name;
        this.status = status;
        this.progress = progress;
    }
}
