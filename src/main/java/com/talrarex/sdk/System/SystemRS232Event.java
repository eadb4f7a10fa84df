package com.talrarex.sdk.System;

/**
 * SDK copy of the middleware's EntitySystemRS232Event: an RS232 item and its payloads.
 */
public class SystemRS232Event {
    public SystemRS232Item systemRS232Item;
    /**
     * Unset payloads stay null, 0, 0.0 and false.
     */
    public String StringPayload;
    public int IntPayload;
    public float FloatPayload;
    public boolean BooleanPayload;
}
