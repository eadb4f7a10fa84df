/*
 * Runs a four-part iperf3 network check against a host named in a JSON request and reports the
 * results back to the web page as an event. check reads host, port and bandwidth from
 * params.iperf, returns null at once and does the work on a new thread. There it runs UDP upload,
 * UDP download, TCP upload and TCP download one after another, turning each into a
 * NetworkCheckResultItem through getNetworkCheckResultItem and mapIperfItemToNetResult, then pings
 * once and copies that delay into all four items. The items are serialized with the shared Gson
 * into a notify.network.checkResult event pushed through the weakly held IWebEvent.
 */
package com.weldenor.browser.module;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.weldenor.browser.mode.CommonEvent;
import com.weldenor.browser.mode.IperfResult;
import com.weldenor.browser.mode.NetworkCheckResultItem;
import com.weldenor.browser.ui.IWebEvent;
import com.weldenor.browser.utils.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.CommandParcel;

public class Network extends BaseModule {
    // The board's iperf3; a setting, so that a run off the board can point it elsewhere.
    public static String IPERF3 = "/system/lib/modules/hisi3798/iperf3";

    /**
     * Held weakly so this module does not keep the web event sink alive; if the sink has been
     * collected by the time a check finishes, the result is dropped.
     */
    public WeakReference<IWebEvent> mWebEvent;

    public Gson mGson = new Gson();

    public Network(IWebEvent event) {
        mWebEvent = new WeakReference<>(event);
    }

    /**
     * Runs one shell command and parses its output as iperf3 JSON. A parse failure is printed and
     * leaves iperfResult null, which the mapper reports as result 1. The raw output is stored on
     * the item either way, so the page can see what iperf3 printed.
     */
    private NetworkCheckResultItem getNetworkCheckResultItem(String command) {
        String result = NetworkUtils.doCommand(command);
        IperfResult iperfResult = null;
        try {
            iperfResult = mGson.fromJson(result, IperfResult.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NetworkCheckResultItem networkCheckResultItem = mapIperfItemToNetResult(iperfResult);
        networkCheckResultItem.rawData = result;
        return networkCheckResultItem;
    }

    /**
     * Accepts only letters, digits, dot, underscore, colon and hyphen, and rejects a leading
     * hyphen, because the host is pasted into a command line where a value like -x would be read
     * as an iperf3 option.
     */
    private static boolean isHostAddress(String host) {
        return host != null && !host.startsWith("-") && host.matches("[A-Za-z0-9._:-]+");
    }

    /**
     * Handles three shapes of iperf3 JSON. An end.sum block gives result 0 with bandwidth, jitter
     * and loss. An end.sum_sent plus end.sum_received pair gives only the sent-side bandwidth.
     * Anything else is a failure carrying iperf3's error text.
     */
    private NetworkCheckResultItem mapIperfItemToNetResult(IperfResult iperfItem) {
        NetworkCheckResultItem networkCheckResultItem = new NetworkCheckResultItem();

        if(iperfItem == null) {
            networkCheckResultItem.result = 1;
        } else if(iperfItem.end != null && iperfItem.end.sum != null) {
            networkCheckResultItem.result = 0;
            // bits_per_second is divided by 1024, so 2,048,000 bit/s is stored as 2000.0.
            networkCheckResultItem.bandwidth = iperfItem.end.sum.bits_per_second/1024.0;
            networkCheckResultItem.jitter = iperfItem.end.sum.jitter_ms;
            networkCheckResultItem.loss = iperfItem.end.sum.lost_percent;
        } else if(iperfItem.end != null && iperfItem.end.sum_sent != null && iperfItem.end.sum_received != null) {
            networkCheckResultItem.bandwidth = iperfItem.end.sum_sent.bits_per_second/1024.0;
        } else {
            networkCheckResultItem.result = 1;
            networkCheckResultItem.errMsg = iperfItem.error;
        }
        return networkCheckResultItem;
    }

    /**
     * Missing or malformed fields fall back to the defaults above, and any exception stops parsing
     * where it happened: a request with a host but no port keeps the host and runs with port 0. A
     * host that fails isHostAddress becomes null. The method always returns null; the outcome
     * arrives later as an event.
     */
    public String check(JSONObject jsonObject) {
        String host = null;
        int port = 0;
        int bandWidth = 1000;
        try {
            if (jsonObject.has("params")) {
                JSONObject iperf = jsonObject.getJSONObject("params").getJSONObject("iperf");
                host = iperf.getString("host");
                if (!isHostAddress(host)) {
                    host = null;
                }
                port = iperf.getInt("port");
                if(iperf.has("bandwidth")) {
                    bandWidth = iperf.getInt("bandwidth");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final String finalServerHost = host;
        final int finalPort = port;
        // A bandwidth of 0 is treated as unset, so the UDP runs use 1000 with the K suffix, giving
        // -b 1000K.
        final int finalBandWidth = bandWidth == 0 ? 1000 : bandWidth;
        new Thread(new Runnable() {
            @Override
            public void run() {

                File file = new File("/sdcard/local/tmp");
                if(!file.exists()) {
                    file.mkdirs();
                }

                // -J asks iperf3 for JSON output, -u selects UDP and -R reverses the direction so
                // the server sends. The UDP download run also fixes the datagram length at 1380
                // bytes. The TCP runs carry no -b limit.
                String cmdT = CommandParcel.appendIntAndString(CommandParcel.newBuilder(IPERF3).append(" -J -u -c ").append(finalServerHost)
                                           .append(" -p ").append(finalPort).append(" -b "), finalBandWidth, "K");
                String cmdRT = CommandParcel.appendIntAndString(CommandParcel.newBuilder(IPERF3).append(" -J -R -u -c ").append(finalServerHost)
                                            .append(" -p ").append(finalPort).append(" -l 1380 -b "), finalBandWidth, "K");
                String tcpCmdT = CommandParcel.newBuilder(IPERF3).append(" -J -c ").append(finalServerHost).append(" -p ").append(finalPort).toString();
                String tcpCmdRT = CommandParcel.newBuilder(IPERF3).append(" -J -R -c ").append(finalServerHost).append(" -p ").append(finalPort).toString();

                // The four runs are sequential on this thread, so one check takes about the sum of
                // their durations plus the ping.
                NetworkCheckResultItem udpT = getNetworkCheckResultItem(cmdT);
                NetworkCheckResultItem udpRT = getNetworkCheckResultItem(cmdRT);
                NetworkCheckResultItem tcpT = getNetworkCheckResultItem(tcpCmdT);
                NetworkCheckResultItem tcpRT = getNetworkCheckResultItem(tcpCmdRT);

                // A single ping delay is measured after all runs and shared by the four items.
                double delay = NetworkUtils.getPingDelay(finalServerHost);
                udpT.delay = delay;
                udpRT.delay = delay;
                tcpT.delay = delay;
                tcpRT.delay = delay;

                CommonEvent event = new CommonEvent();
                event.method = "notify.network.checkResult";
                JsonObject jo = new JsonObject();

                // Each direction is added under up or down, with JsonNull substituted if
                // toJsonTree returns null, so the event always carries udp.up, udp.down, tcp.up
                // and tcp.down keys.
                JsonObject udpObj = new JsonObject();
                JsonElement udpUp = mGson.toJsonTree(udpT);
                udpObj.add("up", udpUp == null ? JsonNull.INSTANCE : udpUp);
                JsonElement udpDown = mGson.toJsonTree(udpRT);
                udpObj.add("down", udpDown == null ? JsonNull.INSTANCE : udpDown);
                jo.add("udp", udpObj);

                JsonObject tcpObj = new JsonObject();
                JsonElement tcpUp = mGson.toJsonTree(tcpT);
                tcpObj.add("up", tcpUp == null ? JsonNull.INSTANCE : tcpUp);
                JsonElement tcpDown = mGson.toJsonTree(tcpRT);
                tcpObj.add("down", tcpDown == null ? JsonNull.INSTANCE : tcpDown);
                jo.add("tcp", tcpObj);
                event.params = jo;

                IWebEvent webEvent = mWebEvent.get();
                if (webEvent != null) {
                    webEvent.pushEvent(mGson.toJson(event),true);
                }
            }
        }).start();
        return null;
    }
}
