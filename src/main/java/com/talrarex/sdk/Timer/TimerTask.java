package com.talrarex.sdk.Timer;

/**
 * A timed task handled by TimerHelper (whose methods do nothing yet).
 */
public class TimerTask {
}
