/*
 * Holds a generic event as a method name plus its parameters as an untyped JSON object.
 */
package com.weldenor.browser.mode;

import com.google.gson.JsonObject;

public class CommonEvent {
    public String method;
    public JsonObject params;
}
