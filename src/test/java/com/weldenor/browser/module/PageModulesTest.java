/*
 * Drives the page's camera, network, mic, stream-level and audio-route modules through a
 * PageHarness and checks what reaches the conference, the camera shadows, the native shadow, the
 * logs and the AudioManager. Each test builds its own harness after setting up device state the
 * app reads at start (cameras, sensors, the levels file), then sends page messages and waits or
 * runs the looper before checking. tearDown closes whichever harness the test left in the field.
 */
package com.weldenor.browser.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Environment;

import com.weldenor.browser.PageHarness;
import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.config.StreamConfig;
import com.weldenor.media.device.Conference_Android;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.sdk.ShadowWeldenorJni;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/** The page's camera, network and mic modules, the stream levels file and the phone's audio route. */
@RunWith(RobolectricTestRunner.class)
public class PageModulesTest {
    /**
     * How far the looper is run so that posted messages and broadcasts are handled before the
     * checks.
     */
    private static final Duration MOMENT = Duration.ofMillis(10);
    private PageHarness page;

    @After
    public void tearDown() {
        // Null when a test failed before its harness was built.
        if (page != null) {
            page.close();
        }
    }

    /**
     * The conference behind the page's web layout, as the Android conference that exposes output
     * streams and config.
     */
    private Conference_Android conf() {
        return (Conference_Android) page.activity.mWebLayout.mConference;
    }

    @Test
    public void camerasAreChosenAndZoomed() throws Exception {
        // Both cameras are listed before the harness starts, since the camera module reads the
        // device's cameras when it is built.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        page = new PageHarness();
        assertEquals("build-in_front", page.call("camera.getMainCamera", "{}").getJSONObject("result").getString("name"));
        assertEquals(0, page.call("camera.getExtraCamera", "{}").getJSONObject("result").getInt("id"));
        page.send("media.playCamera", "{\"rect\":{\"x\":0,\"y\":0,\"z\":0,\"w\":1,\"h\":1,\"winID\":1}}");
        // playCamera sets up the output stream on its own schedule, so the test polls until window
        // 1 has one.
        page.waitFor(() -> conf().getConfOutputStream(1) != null);
        VideoOutputStream stream = conf().getConfOutputStream(1);

        // The page picks the back camera: the preview's capture follows it.
        page.send("camera.setMainCamera", "{\"cameraId\":0,\"isSave\":true}");
        assertEquals(0, page.call("camera.getMainCamera", "{}").getJSONObject("result").getInt("id"));
        // After the switch the same stream object is also returned for index 0, so the preview is
        // not rebuilt.
        assertSame(stream, conf().getConfOutputStream(0));
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        assertEquals(0, capture.getCameraID());
        // The capture reopens the camera asynchronously; the test waits until the shadow camera is
        // actually previewing.
        page.waitFor(() -> capture.mCamera != null && shadowOf(capture.mCamera).isPreviewing());
        // A camera the device does not list changes nothing.
        page.send("camera.setMainCamera", "{\"cameraId\":5}");
        assertEquals(0, page.call("camera.getMainCamera", "{}").getJSONObject("result").getInt("id"));
        page.send("camera.setExtraCamera", "{\"cameraId\":1}");
        assertEquals(1, page.call("camera.getExtraCamera", "{}").getJSONObject("result").getInt("id"));

        // Zoom steps go to the camera control.
        page.send("camera.zoom", "1");
        page.send("camera.zoom", "1");
        page.send("camera.zoom", "-1");
        page.send("camera.zoom", "0");
        // The four steps net to one step up; the test waits until the native shadow's recorded
        // zoom matches.
        page.waitFor(() -> Math.abs(ShadowWeldenorJni.zoom - 0.036f) < 1e-6);
    }

    /**
     * Picks one measurement out of the check result, nested by protocol ("udp"/"tcp") and then
     * direction ("up"/"down").
     */
    private static JSONObject item(JSONObject result, String protocol, String direction) throws Exception {
        return result.getJSONObject(protocol).getJSONObject(direction);
    }

    @Test
    public void networkCheckMeasuresWithIperf3() throws Exception {
        // Points the module at the host's iperf3 binary so real measurements run.
        Network.IPERF3 = "iperf3";
        int port;
        // The socket is closed right away, which leaves a port that is free and that nothing
        // listens on.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String iperf = "{\"iperf\":{\"host\":\"127.0.0.1\",\"port\":" + port + ",\"bandwidth\":500}}";
        page = new PageHarness();
        page.send("network.check", iperf);
        JSONObject result = page.await("notify.network.checkResult").getJSONObject("params");
        for (String protocol : new String[]{"udp", "tcp"}) {
            for (String direction : new String[]{"up", "down"}) {
                // No server on the port: each measurement is marked failed with iperf3's error.
                assertEquals(1, item(result, protocol, direction).getInt("result"));
                assertTrue(item(result, protocol, direction).getString("errMsg").endsWith("Connection refused"));
            }
        }
        // The first logged command is UDP upload; the page's bandwidth of 500 is passed as "-b
        // 500K".
        assertTrue(commands().get(0).endsWith("-u -c 127.0.0.1 -p " + port + " -b 500K"));

        // A host that reads as an option is not handed to the tool.
        ShadowLog.clear();
        page.send("network.check", "{\"iperf\":{\"host\":\"--logfile=/x\",\"port\":5201}}");
        page.await("notify.network.checkResult");
        // The host is logged as null, and with no bandwidth given the default 1000K is used.
        assertTrue(commands().get(0).endsWith("-u -c null -p 5201 -b 1000K"));

        // A local server: iperf3 measures each direction, all share the one ping.
        Process server = new ProcessBuilder("iperf3", "-s", "-p", String.valueOf(port), "--forceflush").start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // Sending the check before the banner appears could race the server's startup.
            while (!out.readLine().startsWith("Server listening")) {
                // its banner, until it listens
            }
            page.send("network.check", iperf);
            result = page.await("notify.network.checkResult").getJSONObject("params");
        } finally {
            // Destroyed in finally so a failed check does not leave the server running on the
            // port.
            server.destroy();
        }
        double delay = item(result, "udp", "up").getDouble("delay");
        assertTrue(delay >= 0);
        for (String protocol : new String[]{"udp", "tcp"}) {
            for (String direction : new String[]{"up", "down"}) {
                assertEquals(0, item(result, protocol, direction).getInt("result"));
                assertTrue(item(result, protocol, direction).getDouble("bandwidth") > 0);
                // The same delay value is repeated in all four entries.
                assertEquals(delay, item(result, protocol, direction).getDouble("delay"), 0);
            }
        }
    }

    /**
     * The shell commands the module ran, in order, taken from its "do command: " log lines under
     * the NetworkUtils tag.
     */
    private static List<String> commands() {
        return ShadowLog.getLogsForTag("NetworkUtils").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("do command: ")).collect(Collectors.toList());
    }

    @Test
    public void micMixGoesToTheConference() throws Exception {
        page = new PageHarness();
        // Conference calls made from here on are appended to this list as "name[args]".
        List<String> calls = page.recordConference();
        page.send("mic.setMix", "{\"mixSrc\":[\"hdmi\"],\"enable\":true}");
        // The mix request is handled on the looper, so it only reaches the conference once time is
        // run.
        page.run(MOMENT);
        assertEquals(List.of("setMixHDMIAudio[true]"), calls);
    }

    /**
     * Writes the levels file to external storage; it must exist before the harness starts, since
     * it is read only then.
     */
    private static void levelsFile(String json) throws Exception {
        Files.write(new File(Environment.getExternalStorageDirectory(), "video_resolution.json").toPath(),
                json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void streamLevelsFileIsReadAtStart() throws Exception {
        levelsFile("[{\"width\":320,\"height\":240,\"bmin\":100,\"bmax\":2000,\"target\":1000,\"fps\":10}]");
        page = new PageHarness();
        StreamConfig levels = conf().getConfig().mStreamConfig;
        assertEquals(1, levels.video_list.size());
        // With a single level, any bitrate lookup returns it; here 1500 falls within its 100–2000
        // range.
        assertEquals(240, levels.getMainStreamLevelByBitrate(null, 1500).height);
        // Closed before the next harness so the second start reads the rewritten file.
        page.close();

        // A file that is no list keeps the built-in levels.
        levelsFile("{\"width\":320");
        page = new PageHarness();
        // Truncated JSON is ignored and the 7 built-in levels remain.
        assertEquals(7, conf().getConfig().mStreamConfig.video_list.size());
    }

    @Test
    public void headsetAndProximityRouteThePhonesAudio() throws Exception {
        // The sensor is registered before the harness so the app finds it and listens to it at
        // start.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(proximity);
        page = new PageHarness();
        AudioManager audio = page.app.getSystemService(AudioManager.class);
        assertTrue(audio.isSpeakerphoneOn());

        // Held to the ear: the earpiece, in call mode.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0}).build());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertEquals(AudioManager.STREAM_VOICE_CALL, page.activity.getVolumeControlStream());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5}).build());
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        // A wired headset takes the sound, and the sensor leaves it there.
        audio.setWiredHeadsetOn(true);
        // The shadow's headset flag is set first so the receiver sees a consistent state when the
        // plug broadcast arrives.
        page.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        page.run(MOMENT);
        assertFalse(audio.isSpeakerphoneOn());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5}).build());
        // With the headset in, a far reading does not turn the speaker back on.
        assertFalse(audio.isSpeakerphoneOn());
        audio.setWiredHeadsetOn(false);
        page.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        page.run(MOMENT);
        // Unplugging returns the sound to the speaker.
        assertTrue(audio.isSpeakerphoneOn());
    }
}
