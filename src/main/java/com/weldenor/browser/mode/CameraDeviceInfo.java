package com.weldenor.browser.mode;

/**
 * One camera as the page lists it; status is "online" or "offline".
 */
public class CameraDeviceInfo {
    public int id;
    public String name;
    public String type;
    public boolean enable;
    public String status;

    public CameraDeviceInfo(int id, String name, String type, boolean enable, String status) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.enable = enable;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    /**
     * status is the only field with a setter; pass "online" or "offline".
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
