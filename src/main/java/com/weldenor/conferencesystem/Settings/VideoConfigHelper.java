/*
 * Keeps one cached model per camera setting group, all behind a single instance. Callbacks from
 * initConfig may replace whole models at any time, which is why the fields are volatile. Each
 * setter edits the current model in place and sends the whole model. A change made before a
 * group's reply arrives is therefore overwritten when the loaded model replaces the default. The
 * page sees modes and focus ranges as list indexes, which this class maps to and from the models'
 * strings.
 */
package com.weldenor.conferencesystem.Settings;

import com.weldenor.sdk.impl.HVideoParser;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInDenoise;
import com.weldenor.sdk.model.VideoInExposure;
import com.weldenor.sdk.model.VideoInFocus;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoInSharpness;
import com.weldenor.sdk.model.VideoInWhiteBalance;
import com.weldenor.sdk.model.VideoWidget;
import com.weldenor.sdk.video.IVideoControl;

import java.util.Arrays;
import java.util.List;

/**
 * Camera image settings of the page. initConfig caches the camera's configuration models; getters
 * read the cache (the models' defaults until it is loaded), setters change the cached model and
 * send it to the camera. A model that has not been loaded is not sent.
 */
public class VideoConfigHelper {
    /** Focus limit modes and white balance modes, indexed by the page's numbers. */
    public static final List<String> FOCUS_RANGE_MODES = Arrays.asList("Auto", "Manual");
    public static final List<String> WHITE_BALANCE_MODES = Arrays.asList("Auto", "Indoor", "Outdoor", "ATW", "Manual");

    private static final VideoConfigHelper INSTANCE = new VideoConfigHelper();

    /**
     * Each field starts as a default model with no table. Only a model that came back from the
     * camera is sent by the setters.
     */
    public volatile VideoColor mColor = new VideoColor();
    public volatile VideoInDenoise mDenoise = new VideoInDenoise();
    public volatile VideoInExposure mExposure = new VideoInExposure();
    public volatile VideoInFocus mFocus = new VideoInFocus();
    public volatile VideoInOption mOption = new VideoInOption();
    public volatile VideoInSharpness mSharpness = new VideoInSharpness();
    public volatile VideoInWhiteBalance mWhiteBalance = new VideoInWhiteBalance();
    public volatile VideoWidget mWidget = new VideoWidget();

    /**
     * Every caller shares this one cache, so a value loaded or set through one caller is seen by
     * all.
     */
    public static VideoConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the camera for each model; each reply replaces the cached one (a failed reply keeps it).
     */
    public void initConfig() {
        // The eight requests are issued one after another without waiting. Each reply lands on its
        // own, so some groups may be loaded while others still hold defaults.
        HVideoParser p = HVideoParser.getInstance();
        p.getVideoColor(new IVideoControl.CallBack<VideoColor>() {
            @Override
            public void callback(VideoColor m) {
                if (m != null) mColor = m;
            }
        });
        p.getVideoInDenoise(new IVideoControl.CallBack<VideoInDenoise>() {
            @Override
            public void callback(VideoInDenoise m) {
                if (m != null) mDenoise = m;
            }
        });
        p.getVideoInExposure(new IVideoControl.CallBack<VideoInExposure>() {
            @Override
            public void callback(VideoInExposure m) {
                if (m != null) mExposure = m;
            }
        });
        p.getVideoInFocus(new IVideoControl.CallBack<VideoInFocus>() {
            @Override
            public void callback(VideoInFocus m) {
                if (m != null) mFocus = m;
            }
        });
        p.getVideoInOption(new IVideoControl.CallBack<VideoInOption>() {
            @Override
            public void callback(VideoInOption m) {
                if (m != null) mOption = m;
            }
        });
        p.getVideoInSharpness(new IVideoControl.CallBack<VideoInSharpness>() {
            @Override
            public void callback(VideoInSharpness m) {
                if (m != null) mSharpness = m;
            }
        });
        p.getVideoInWhiteBalance(new IVideoControl.CallBack<VideoInWhiteBalance>() {
            @Override
            public void callback(VideoInWhiteBalance m) {
                if (m != null) mWhiteBalance = m;
            }
        });
        p.getVideoWidget(new IVideoControl.CallBack<VideoWidget>() {
            @Override
            public void callback(VideoWidget m) {
                if (m != null) mWidget = m;
            }
        });
    }

    // VideoColor
    public int getBrightness() {
        // Getters read the current model without waiting, so before initConfig's reply arrives
        // they return the default model's values.
        return mColor.getBrightness();
    }

    public int getContrast() {
        return mColor.getContrast();
    }

    public int getSaturation() {
        return mColor.getSaturation();
    }

    public int getGamma() {
        return mColor.getGamma();
    }

    public int getVideoColorStyle() {
        return mColor.getStyle();
    }

    public void setBrightness(int v) {
        // The model is changed even when it is unloaded; only the send is skipped, so the getter
        // still reflects the new value.
        mColor.setBrightness(v);
        sendColor();
    }

    public void setContrast(int v) {
        mColor.setContrast(v);
        sendColor();
    }

    public void setSaturation(int v) {
        mColor.setSaturation(v);
        sendColor();
    }

    public void setGamma(int v) {
        mColor.setGamma(v);
        sendColor();
    }

    public void setVideoColorStyle(int v) {
        mColor.setStyle(v);
        sendColor();
    }

    private void sendColor() {
        // Sends the whole colour model, so all five colour values go out together.
        if (mColor.table != null) HVideoParser.getInstance().setVideoColor(mColor);
    }

    // VideoInDenoise: 3D level and 2D (image) denoising
    public int get3DLevel() {
        return mDenoise.get3DLevel();
    }

    public int getImageDenoising() {
        return mDenoise.get2DLevel();
    }

    public void set3DLevel(int v) {
        mDenoise.set3DLevel(v);
        sendDenoise();
    }

    public void setImageDenoising(int v) {
        mDenoise.set2DLevel(v);
        sendDenoise();
    }

    private void sendDenoise() {
        if (mDenoise.table != null) HVideoParser.getInstance().setVideoInDenoise(mDenoise);
    }

    // VideoInExposure: the compensation mode is the backlight mode
    public int getAntiFlickerMode() {
        return mExposure.getAntiFlicker();
    }

    public int getGain() {
        return mExposure.getGain();
    }

    public int getCompensationMode() {
        return mExposure.getBacklight();
    }

    public void setAntiFlickerMode(int v) {
        mExposure.setAntiFlicker(v);
        sendExposure();
    }

    /**
     * Each exposure setter sends the full exposure model, so anti-flicker, gain and backlight
     * always travel together.
     */
    public void setGain(int v) {
        mExposure.setGain(v);
        sendExposure();
    }

    public void setCompensationMode(int v) {
        mExposure.setBacklight(v);
        sendExposure();
    }

    private void sendExposure() {
        // Nothing goes to the camera until initConfig's exposure reply has arrived. A value set
        // earlier stays only in the cached default and is lost when that reply replaces it.
        if (mExposure.table != null) HVideoParser.getInstance().setVideoInExposure(mExposure);
    }

    // VideoInFocus: the range is an index into FocusFarLimitRange, the range mode into FOCUS_RANGE_MODES
    public int getFocusMode() {
        return mFocus.getMode();
    }

    public int getFocusSensitivity() {
        return mFocus.getSensitivity();
    }

    public int getFocusRange() {
        // indexOf gives -1 for a limit not in FocusFarLimitRange, which is clamped to index 0, so
        // an unknown value reads as the first range.
        return Math.max(0, VideoInFocus.FocusFarLimitRange.indexOf(mFocus.getFocusFarLimit()));
    }

    public int getFocusRangeMode() {
        // Same clamp: "Manual" gives 1, and any other string, including a missing one, gives 0.
        return Math.max(0, FOCUS_RANGE_MODES.indexOf(mFocus.getFocusLimitSelectMode()));
    }

    public void setFocusMode(int v) {
        mFocus.setMode(v);
        sendFocus();
    }

    public void setFocusSensitivity(int v) {
        // Mode, sensitivity, range and range mode share one focus model, so a change to one
        // resends the other three cached values.
        mFocus.setSensitivity(v);
        sendFocus();
    }

    public void setFocusRange(int v) {
        // An index outside FocusFarLimitRange is ignored: nothing changes and nothing is sent.
        if (v < 0 || v >= VideoInFocus.FocusFarLimitRange.size()) return;
        mFocus.setFocusFarLimit(VideoInFocus.FocusFarLimitRange.get(v));
        sendFocus();
    }

    public void setFocusRangeMode(int v) {
        // Index 0 selects "Auto" and 1 selects "Manual"; anything else returns without a change.
        if (v < 0 || v >= FOCUS_RANGE_MODES.size()) return;
        mFocus.setFocusLimitSelectMode(FOCUS_RANGE_MODES.get(v));
        sendFocus();
    }

    private void sendFocus() {
        if (mFocus.table != null) HVideoParser.getInstance().setVideoInFocus(mFocus);
    }

    // VideoInOption: inverted is flip and mirror together, 1 or 0
    public int getInversion() {
        return mOption.isInverted() ? 1 : 0;
    }

    public void setInversion(int v) {
        // Any non-zero value turns inversion on, so 2 reads back as 1.
        mOption.setInverted(v != 0);
        // Sent directly, with the same loaded check as the other groups.
        if (mOption.table != null) HVideoParser.getInstance().setVideoInOption(mOption);
    }

    // VideoInSharpness
    public int getSharpness() {
        return mSharpness.getLevel();
    }

    public void setSharpness(int v) {
        mSharpness.setLevel(v);
        if (mSharpness.table != null) HVideoParser.getInstance().setVideoInSharpness(mSharpness);
    }

    // VideoInWhiteBalance: the mode is an index into WHITE_BALANCE_MODES
    public int getWhiteBalanceMode() {
        // "ATW" maps to 3. An unrecognised mode reads back as 0, the same as "Auto".
        return Math.max(0, WHITE_BALANCE_MODES.indexOf(mWhiteBalance.getMode()));
    }

    public int getWhiteBalanceRedGain() {
        return mWhiteBalance.getGainRed();
    }

    public int getWhiteBalanceBlueGain() {
        return mWhiteBalance.getGainBlue();
    }

    public void setWhiteBalanceRedGain(int v) {
        mWhiteBalance.setGainRed(v);
        sendWhiteBalance();
    }

    public void setWhiteBalanceBlueGain(int v) {
        mWhiteBalance.setGainBlue(v);
        sendWhiteBalance();
    }

    public void setWhiteBalanceMode(int v) {
        // Example: 4 selects "Manual", while 5 or -1 are ignored without sending.
        if (v < 0 || v >= WHITE_BALANCE_MODES.size()) return;
        mWhiteBalance.setMode(WHITE_BALANCE_MODES.get(v));
        sendWhiteBalance();
    }

    private void sendWhiteBalance() {
        // Sends the mode and both gains together as one model.
        if (mWhiteBalance.table != null) HVideoParser.getInstance().setVideoInWhiteBalance(mWhiteBalance);
    }

    // VideoWidget: the OSD title
    public int getVideoWidgetEnabled() {
        return mWidget.getVideoWidgetEnable();
    }

    public void setVideoWidgetEnabled(int v) {
        // Enable and text share one model, so setting either one also resends the other's cached
        // value.
        mWidget.setVideoWidgetEnable(v);
        sendWidget();
    }

    public void setVideoWidgetText(String text) {
        mWidget.setVideoWidgetText(text);
        sendWidget();
    }

    private void sendWidget() {
        // Widget updates are dropped until the widget model has loaded.
        if (mWidget.table != null) HVideoParser.getInstance().setVideoWidget(mWidget);
    }
}
