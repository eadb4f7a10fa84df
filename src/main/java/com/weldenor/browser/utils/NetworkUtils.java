/*
 * Runs a shell command and returns its standard output, then uses it to measure ping round-trip
 * time. doCommand joins the output lines without separators, and getPingDelay parses that joined
 * text by splitting on "/" and ",".
 */
package com.weldenor.browser.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetworkUtils {

    public static final String TAG = "NetworkUtils";

    /**
     * Lines are joined with no newline between them, so "a" and "b" become "ab". Stdout is drained
     * before waitFor so the child cannot block on a full pipe, and the process is destroyed in
     * finally.
     */
    public static String doCommand(String command) {
        BufferedReader reader = null;
        Process process = null;
        try {
            Log.d(TAG, "do command: " + command);
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            // Nulling the reader stops finally from closing it a second time.
            reader = null;
            process.waitFor();
            return sb.toString();
        } catch (IOException e) {
            // The tool is missing or cannot run: no output, which the callers read as a failure.
            Log.e(TAG, "command failed: " + command, e);
            return "";
        } catch (InterruptedException e) {
            // An interruption surfaces as an unchecked exception rather than as "".
            throw new RuntimeException(e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // 返回网络平均延迟，单位：ms
    public static double getPingDelay(String host) {
        // Sends one packet with a two-second deadline.
        String result = doCommand("ping -c 1 -w 2 " + host);
        String[] infos = result.split("/");
        String[] lines = result.split(",");
        // For a summary such as "1 packets transmitted, 1 received, 0% packet loss, time 0msrtt
        // min/avg/max/mdev = 0.040/0.050/0.060/0.000 ms", lines[1] is " 1 received" and infos[4]
        // is "0.050", the average.
        if (infos.length >= 5 && lines.length >= 4 && !" 0 received".equals(lines[1])) {
            return Double.parseDouble(infos[4]);
        }
        // An empty output from a failed command, a lost packet or an unexpected format all give
        // -1.
        return -1;
    }
}
