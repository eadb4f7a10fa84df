package com.weldenor.browser.data;

/**
 * One versioned part of the device (system, app or web) with its build date.
 */
public class Module {
    public String name;
    public String version;
    /**
     * date is a String kept as given; nothing parses or checks it.
     */
    public String date;

    public Module(String name, String version, String date) {
        this.name = name;
        this.version = version;
        this.date = date;
    }

    /**
     * Only version has a getter; name and date are read through the fields.
     */
    public String getVersion() {
        return version;
    }
}
