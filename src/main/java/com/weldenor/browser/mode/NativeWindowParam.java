package com.weldenor.browser.mode;

import unnamed.IntentData;

/**
 * Names a target and carries an IntentData for it.
 */
public class NativeWindowParam {
    public String target;

    public IntentData intent;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
