/*
 * Wraps a NotifyDetachParam under a params field and carries no method name of its own.
 */
package com.weldenor.browser.mode;

public class NotifyDetach {

    public NotifyDetachParam params;

    public NotifyDetachParam getParams() {
        return params;
    }

    public void setParams(NotifyDetachParam params) {
        this.params = params;
    }
}
