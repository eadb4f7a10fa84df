package com.talrarex.sdk.client;

/**
 * Receives every middleware message unchanged, before the typed audio and source routing.
 */
public interface NotifyListener {
    /**
     * Message ids 1 to 4 and 11 to 14 reach this method and the typed listeners as well.
     */
    void onNotify(int messageID, int param1, String param2);
}
