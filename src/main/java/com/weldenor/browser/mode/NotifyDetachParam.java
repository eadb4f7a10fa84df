package com.weldenor.browser.mode;

import java.util.ArrayList;

/**
 * Names of the notifications the page detaches from.
 */
public class NotifyDetachParam {
    /**
     * items is null until set, so callers of getItems must allow for null.
     */
    public ArrayList<String> items;

    public ArrayList<String> getItems() {
        return items;
    }
}
