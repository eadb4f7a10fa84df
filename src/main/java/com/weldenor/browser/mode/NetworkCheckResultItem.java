package com.weldenor.browser.mode;

/**
 * One direction of a network check: result 0 is success, 1 failure; bandwidth in Kbit/s, delay in
 * ms (-1 when unknown); jitter and loss only for UDP.
 */
public class NetworkCheckResultItem {
    public int result;
    public double bandwidth;
    public double delay;
    /**
     * jitter and loss are boxed Doubles so they can stay null outside UDP.
     */
    public Double jitter;
    public Double loss;
    public String errMsg;
    public String rawData;
}
