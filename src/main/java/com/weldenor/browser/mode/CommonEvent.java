package com.weldenor.browser.mode;

import unnamed.IntentData;

/**
 * Generic event with a method name and an IntentData payload.
 */
public class CommonEvent {
    public String method;
    public IntentData params;
}
