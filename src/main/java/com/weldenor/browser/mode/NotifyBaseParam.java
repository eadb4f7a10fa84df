/*
 * Holds a list of NotifyParam items. The list passed in is stored by reference, not copied.
 */
package com.weldenor.browser.mode;

import java.util.ArrayList;

public class NotifyBaseParam {

    public NotifyBaseParam(ArrayList<NotifyParam> items) {
        this.items = items;
    }

    public ArrayList<NotifyParam> items;

    public ArrayList<NotifyParam> getItems() {
        return items;
    }

    public void setItems(ArrayList<NotifyParam> items) {
        this.items = items;
    }

    /**
     * The no-argument constructor leaves items null until setItems is called.
     */
    public NotifyBaseParam() {
    }
}
