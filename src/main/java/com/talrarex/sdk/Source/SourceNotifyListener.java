package com.talrarex.sdk.Source;

/**
 * Source events from the middleware: messages 11 to 14.
 */
public interface SourceNotifyListener {
    /**
     * None of these callbacks take arguments, so query the source afterwards.
     */
    void onBeforeSourceSwitch();

    void onAfterSourceSwitch();

    void onSourceSignalChanged();

    void onAvailableInputsChanged();
}
