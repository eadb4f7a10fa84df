/*
 * Round-trips each image-setting group of HVideoParser through ShadowWeldenorJni. Each group is
 * built from a JSON literal with Gson, sent with its setter, read back with its getter into a
 * Reply, and compared as Gson trees. Every field Gson writes must therefore survive, and no equals
 * method is needed. Most groups nest table two arrays deep, while VideoInOption and VideoWidget
 * use one level. The last test removes a section from the shadow's configs and expects the getter
 * to answer null rather than stay silent.
 */
package com.weldenor.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.weldenor.sdk.Reply;
import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInDenoise;
import com.weldenor.sdk.model.VideoInExposure;
import com.weldenor.sdk.model.VideoInFocus;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoInSharpness;
import com.weldenor.sdk.model.VideoInWhiteBalance;
import com.weldenor.sdk.model.VideoWidget;
import com.weldenor.sdk.video.IVideoControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HVideoParserTest {
    private final Gson gson = new Gson();
    private final HVideoParser parser = HVideoParser.getInstance();

    @Before
    public void setUp() {
        ShadowWeldenorJni.reset();
        VideoControlImpl.ins = null;
    }

    /** Sets the settings given as JSON, reads them back, and checks the camera kept all of them. */
    private <T> T setThenGet(Class<T> type, String json, Consumer<T> set,
                             Consumer<IVideoControl.CallBack<T>> get) throws InterruptedException {
        T sent = gson.fromJson(json, type);
        set.accept(sent);
        Reply<T> reply = new Reply<>();
        get.accept(reply);
        T got = reply.get();
        // Comparing JsonElement trees checks every serialised field, including those the
        // single-field asserts in the test do not read.
        assertEquals(gson.toJsonTree(sent), gson.toJsonTree(got));
        return got;
    }

    @Test
    public void eachImageSettingGroupRoundTripsThroughTheCamera() throws Exception {
        assertEquals(61, setThenGet(VideoColor.class, "{\"table\":[[{\"Brightness\":61,\"Contrast\":40,\"Gamma\":7}]]}",
                parser::setVideoColor, parser::getVideoColor).getBrightness());
        VideoInDenoise denoise = setThenGet(VideoInDenoise.class,
                "{\"table\":[[{\"2DLevel\":30,\"3DLevel\":70,\"3DType\":\"Auto\"}]]}",
                parser::setVideoInDenoise, parser::getVideoInDenoise);
        assertEquals(30, denoise.get2DLevel());
        assertEquals(70, denoise.get3DLevel());
        assertEquals(12, setThenGet(VideoInExposure.class, "{\"table\":[[{\"Gain\":12,\"AntiFlicker\":1,\"SlowShutter\":true}]]}",
                parser::setVideoInExposure, parser::getVideoInExposure).getGain());
        assertEquals("Auto", setThenGet(VideoInFocus.class, "{\"table\":[[{\"Mode\":2,\"FocusLimitSelectMode\":\"Auto\"}]]}",
                parser::setVideoInFocus, parser::getVideoInFocus).getFocusLimitSelectMode());
        // NightOptions is a nested object in the JSON, yet its SwitchMode is read back through
        // getSwitchMode on the option itself.
        VideoInOption option = setThenGet(VideoInOption.class,
                "{\"table\":[{\"Rotate\":1,\"Flip\":true,\"Mirror\":false,\"NightOptions\":{\"SwitchMode\":3}}]}",
                parser::setVideoInOption, parser::getVideoInOption);
        assertTrue(option.isFlip());
        assertEquals(3, option.getSwitchMode());
        assertEquals(9, setThenGet(VideoInSharpness.class, "{\"table\":[[{\"Level\":9}]]}",
                parser::setVideoInSharpness, parser::getVideoInSharpness).getLevel());
        assertEquals(180, setThenGet(VideoInWhiteBalance.class, "{\"table\":[[{\"GainRed\":180,\"Mode\":\"Manual\"}]]}",
                parser::setVideoInWhiteBalance, parser::getVideoInWhiteBalance).getGainRed());
        // The asserted 0 is the Enable value sent in CustomTitle, so the round trip must keep an
        // explicit zero.
        assertEquals(0, setThenGet(VideoWidget.class,
                "{\"table\":[{\"CustomTitle\":[{\"Text\":\"Room 1\",\"Rect\":[10000,10000],\"Enable\":0}]}]}",
                parser::setVideoWidget, parser::getVideoWidget).getVideoWidgetEnable());
    }

    @Test
    public void sectionTheCameraLacksGivesNull() throws Exception {
        ShadowWeldenorJni.configs.remove("VideoInFocus");
        Reply<VideoInFocus> focus = new Reply<>();
        parser.getVideoInFocus(focus);
        // A null answer, not a timeout inside Reply.get, is the expected result for a section the
        // configs lack.
        assertNull(focus.get());
    }
}
