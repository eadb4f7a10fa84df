/*
 * Holds a network test result. It has an error string and an end section with sent, received and
 * overall sums, each made of rate, jitter and loss values.
 */
package com.weldenor.browser.mode;

public class IperfResult {
    public String error;

    public End end;

    public static class End {
        public TcpSum sum_sent;
        public TcpSum sum_received;
        public TcpSum sum;
    }

    public static class UdpSum {
        public Double lost_percent;
        public Double jitter_ms;
        public Double bits_per_second;
    }

    public static class TcpSum {
        public Double bits_per_second;
        public Double jitter_ms;
        public Double lost_percent;
    }

    @Override
    public String toString() {
        // toString reports only the overall sum, never sum_sent or sum_received. It falls back to
        // a fixed message when end or its sum is null.
        if (end != null && end.sum != null) {
            return "lost_percent: " + end.sum.lost_percent + " bits_per_second: " + end.sum.bits_per_second + "jitter_ms: " + end.sum.jitter_ms;
        }
        return "network result is null";
    }
}
