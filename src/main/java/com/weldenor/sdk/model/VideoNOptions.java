/*
 * Holds one switch-mode integer behind a plain getter and setter; VideoInOption reaches it through
 * NightOptions.
 */
package com.weldenor.sdk.model;

public class VideoNOptions {
    public int SwitchMode;
    
    public int getSwitchMode() {
        return SwitchMode;
    }
    
    
    public void setSwitchMode(int switchMode) {
        this.SwitchMode = switchMode;
    }
}
