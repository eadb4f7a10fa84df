/*
 * Names a target and carries an untyped JSON intent object. Only the target has accessors; intent
 * is reached through the field.
 */
package com.weldenor.browser.mode;

import com.google.gson.JsonObject;

public class NativeWindowParam {
    public String target;

    public JsonObject intent;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
