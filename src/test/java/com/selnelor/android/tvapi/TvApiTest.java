/*
 * Exercises HitvManager's facades under Robolectric, with ShadowHitvManager in place of the
 * middleware, so that each setter followed by its getter checks a round trip. setUp clears the
 * shadow's state and the cached instance before each test, so no values, programs or listeners
 * carry over. Tests cover source selection and window rectangles; audio, picture, system, factory
 * and customer settings; analog program lists; HDMI, PC and 3D settings; and events delivered to
 * registered listeners through the main looper.
 */
package com.selnelor.android.tvapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnelor.android.tvapi.listener.OnPlayerListener;
import com.selnelor.android.tvapi.vo.AVCInfo;
import com.selnelor.android.tvapi.vo.AcmGainInfo;
import com.selnelor.android.tvapi.vo.AudioPreScalerInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.EuropeColorRGBInfo;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.TimingInfo;
import com.selnelor.android.tvapi.vo.TvProgram;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TV API's jobs through HitvManager's facades, against the middleware stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TvApiTest {
    private HitvManager tv;

    @Before
    public void setUp() {
        ShadowHitvManager.reset();
        // The static hitvManager field is nulled before getInstance so the test does not keep an
        // instance from an earlier test.
        HitvManager.hitvManager = null;
        tv = HitvManager.getInstance();
    }

    @Test
    public void sourceAndWindow() {
        SourceManager sm = tv.getSourceManager();
        // -1 is expected for a window with no source. Selecting source 9 on window 0 returns 0 and
        // leaves window 1 at -1.
        assertEquals(-1, sm.getCurSourceId(0));
        assertEquals(0, sm.selectSource(9, 0));
        assertEquals(9, sm.getCurSourceId(0));
        assertEquals(9, sm.getSelectSourceId());
        assertEquals(-1, sm.getCurSourceId(1));
        // Deselecting brings window 0 back to -1.
        sm.deselectSource(9, true);
        assertEquals(-1, sm.getCurSourceId(0));

        RectInfo rect = new RectInfo();
        rect.setX(10);
        rect.setY(20);
        rect.setW(1920);
        rect.setH(1080);
        sm.setWindowRect(rect, 0);
        RectInfo back = sm.getWindowRect(0);
        // The rectangles are compared by their toString text.
        assertEquals(rect.toString(), back.toString());
        // A window that was never set reads back a rectangle of width 0, not null.
        assertEquals(0, sm.getWindowRect(1).getW());

        sm.setTTXLanguage(3);
        assertEquals(3, sm.getTTXLanguage());
    }

    @Test
    public void audioSettings() {
        Audio audio = tv.getAudio();
        // Volume is kept per first argument: 30 under 0 and 12 under 1 read back separately.
        audio.setVolume(0, 30);
        audio.setVolume(1, 12);
        assertEquals(30, audio.getVolume(0));
        assertEquals(12, audio.getVolume(1));
        audio.setMute(0, true);
        assertTrue(audio.getMute(0));
        audio.setMute(0, false);
        assertFalse(audio.getMute(0));

        AVCInfo avc = new AVCInfo();
        avc.setAttackTime(5);
        avc.setReleaseTime(6);
        avc.setThresholdLevel(-20);
        avc.setGain(3);
        avc.setLimiterLevel(-2);
        audio.setAvcAttr(avc);
        assertEquals(avc.toString(), audio.getAvcAttr().toString());

        // The pre-scaler under index 1 keeps an integer and a decimal gain, read back as 4 and 25.
        audio.setPreScaler(1, new AudioPreScalerInfo(4, 25));
        AudioPreScalerInfo ps = audio.getPreScaler(1);
        assertEquals(4, ps.getIntegerGain());
        assertEquals(25, ps.getDecimalGain());
    }

    @Test
    public void pictureSettings() {
        Picture picture = tv.getPicture();
        picture.setBrightness(70);
        assertEquals(70, picture.getBrightness());
        picture.setColorTemp(2);
        assertEquals(2, picture.getColorTemp());
        // Six values in constructor order; the getters return the second as green gain 129 and the
        // sixth as blue offset 3.
        picture.setColorTempPara(new ColorTempInfo(128, 129, 130, 1, 2, 3));
        ColorTempInfo ct = picture.getColorTempPara();
        assertEquals(129, ct.getgGain());
        assertEquals(3, ct.getbOffset());

        EuropeColorRGBInfo rgb = picture.getEuropeRegionAvrRgb(0);
        // 20 rows are expected; reading RGB[19][31] also shows the last row has at least 32
        // entries.
        assertEquals(20, rgb.RGB.length);
        assertNotNull(rgb.RGB[19][31]);
    }

    @Test
    public void systemFactoryAndCustomerSettings() {
        SystemSetting sys = tv.getSystemSetting();
        sys.setCountry(44);
        assertEquals(44, sys.getCountry());
        // A boot version never set reads back as an empty string, not null.
        assertEquals("", sys.getBootVersion());

        Factory factory = tv.getFactory();
        factory.setPanelComVoltage(33);
        assertEquals(33, factory.getPanelComVoltage());
        factory.setMacAddress("00:11:22:33:44:55");
        assertEquals("00:11:22:33:44:55", factory.getMacAddress());
        // Likewise, the panel description is a one-element array holding an empty string.
        assertArrayEquals(new String[] {""}, factory.getPanelDescription());
        AcmGainInfo acm = new AcmGainInfo();
        // Only luminance and saturation gains are set; the remaining fields stay as constructed
        // and are compared through toString as well.
        acm.SetLumGain(7);
        acm.SetSatGain(9);
        factory.setAcmGain(acm);
        assertEquals(acm.toString(), factory.getAcmGain().toString());

        CusEx cus = tv.getCusEx();
        cus.cus_set_speaker_source(2);
        assertEquals(2, cus.cus_get_speaker_source());
        cus.cus_set_serialnumber("SN-0042");
        assertEquals("SN-0042", cus.cus_get_serialnumber());
    }

    @Test
    public void analogChannels() {
        // Programs are seeded straight into the shadow as number, frequency and name; getProgList
        // is expected to return them in insertion order.
        ShadowHitvManager.addProgram(1, 175250, "One");
        ShadowHitvManager.addProgram(2, 183250, "Two");
        AtvChannel atv = tv.getAtvChannel();
        List<TvProgram> list = atv.getProgList();
        assertEquals(2, list.size());
        assertEquals(183250, list.get(1).getlFreq());
        assertEquals("Two", list.get(1).getStrName());

        // Skip and rename are addressed by program number and must change only those entries.
        atv.skip(2, true);
        atv.rename(1, "News");
        assertTrue(atv.getProgInfo(2).getStChannelAttr().isbSkip());
        assertFalse(atv.getProgList().get(0).getStChannelAttr().isbSkip());
        assertEquals("News", atv.getProgInfo(1).getStrName());
    }

    @Test
    public void hdmiPcAnd3dSettings() {
        tv.getHdmiCEC().setUIStatus(4, true);
        assertTrue(tv.getHdmiCEC().getUIStatus(4));
        // UI status is kept per index: only 4 was set, so 5 reads false.
        assertFalse(tv.getHdmiCEC().getUIStatus(5));
        tv.getHdmiTx().setColorFormat(2);
        assertEquals(2, tv.getHdmiTx().getColorFormat());
        tv.getPCSetting().setClock(55);
        assertEquals(55, tv.getPCSetting().getClock());
        tv.getVideo3D().set3dMode(3);
        assertEquals(3, tv.getVideo3D().get3dMode());
    }

    @Test
    public void eventsReachRegisteredListeners() {
        List<String> seen = new ArrayList<>();
        Player first = new Player(seen, "a");
        // Two listeners under the same event id; both are expected, in registration order.
        tv.registerListener(65543, first);
        tv.registerListener(65543, new Player(seen, "b"));
        // Selecting source 5 on window 1 posts a completion with status 0, which is delivered only
        // when the main looper runs.
        tv.getSourceManager().selectSource(5, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a:5,1,0", "b:5,1,0"), seen);

        seen.clear();
        tv.unregisterListener(65543, first);
        // With first unregistered, only b sees the posted event's last three values 7, 0, 1 as
        // source, window and status. The next event uses an id no Player was registered for, so it
        // adds nothing to seen.
        ShadowHitvManager.postEvent(65543, 0, 0, 7, 0, 1);
        ShadowHitvManager.postEvent(65538, 0, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("b:7,0,1"), seen);
    }

    /**
     * Records only select-completion and signal callbacks, as strings tagged with the listener's
     * name; the other overrides do nothing.
     */
    private static class Player extends OnPlayerListener {
        final List<String> seen;
        final String name;

        Player(List<String> seen, String name) {
            this.seen = seen;
            this.name = name;
        }

        @Override
        public void onSelectSourceComplete(int source, int window, int status) {
            seen.add(name + ":" + source + "," + window + "," + status);
        }

        @Override
        public void onSignalStatus(int status) {
            seen.add(name + ":signal");
        }

        @Override
        public void onTimmingChanged(TimingInfo info) {
        }

        @Override
        public void onPCAutoAdjustStatus(int status) {
        }

        @Override
        public void onPlayLock(ArrayList<Integer> lockAttr) {
        }

        @Override
        public void onSelectSource(int id) {
        }

        @Override
        public void onSrcDetectPlugin(ArrayList<Integer> srcList) {
        }

        @Override
        public void onSrcDetectPlugout(ArrayList<Integer> srcList) {
        }

        @Override
        public void onAudioStreamChanged(int type, int value) {
        }
    }
}
