/*
 * Wraps a NotifyBaseParam under a params field, one nesting level above the item list.
 */
package com.weldenor.browser.mode;

public class NotifyBParam {
    public NotifyBaseParam params;

    public NotifyBaseParam getParams() {
        return params;
    }

    public void setParams(NotifyBaseParam params) {
        this.params = params;
    }
}
