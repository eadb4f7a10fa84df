package com.talrarex.sdk.System;

/**
 * SDK copy of the middleware's EntitySystemErrorEvent.
 */
public class SystemErrorEvent {
    public String errorCode;
    public String errorDescription;
    /**
     * All fields, the timestamp included, are Strings and are null until set.
     */
    public String errorTimeStamp;
    public String errorStackTrace;
}
