/*
 * Runs an LG TV variant of the TV media proxy that keeps its layout in texture mode and manages
 * outgoing camera video streams. createVideoView reuses or builds output views through the shared
 * HiStreamLayout. setCookie pushes a fixed encoder setup through NetSDKLib once a cookie is
 * present. upVideo starts, retunes or tears down a camera's outgoing stream depending on the
 * bitrate and on whether a capture already exists, and upVideoExtra sends its request to camera 1.
 */
package com.weldenor.browser.device;

import android.view.View;

import com.weldenor.browser.mode.UpVideoParam;
import com.weldenor.browser.module.Camera;
import com.weldenor.dahuanet.EncodeModule;
import com.weldenor.dahuanet.NetSDKLib;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiSurfaceViewLG;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;

public class MediaProxy_TV_LG extends MediaProxy_TV {

    /**
     * Encoder module fetched in setCookie; it stays null until a non-empty cookie arrives and the
     * library returns a module.
     */
    public EncodeModule mEncodeModule;

    public MediaProxy_TV_LG(HiStreamLayout mHiStreamLayout, IConference mConference,
            Camera camera) {
        super(mHiStreamLayout, mConference, camera);
        // Texture use is switched on right after the parent constructor has set up the proxy with
        // this layout.
        mHiStreamLayout.setUseTexture(true);
    }

    @Override
    public void adjustRect(Rect rect) {
        super.adjustRect(rect);
    }

    @Override
    public void createOutStream(VideoOutputStream stream, long mid, int bitrate,
                                StreamLevel level, boolean bHwEnable, int protocol) {
        super.createOutStream(stream, mid, bitrate, level, bHwEnable, protocol);
    }

    @Override
    public HiVideoView createVideoView(Rect rect, boolean isOutput) {
        HiVideoView textureView = null;
        // For output views, an existing view at the same rect is reused, and a new output-flagged
        // HiSurfaceViewLG is built only when none is found; the view returned by addStreamLayout
        // is the one handed back.
        if (isOutput) {
            textureView = mHiStreamLayout.getStreamViewByRect(rect);
            if (textureView == null) {
                textureView = new HiSurfaceViewLG(mHiStreamLayout.getContext());
                textureView.setOutput(true);
            }
            textureView = mHiStreamLayout.addStreamLayout(textureView, rect);
        } else {
            textureView = mHiStreamLayout.addStreamLayout(rect, isOutput, false);
        }
        return textureView;
    }

    @Override
    public void setCookie(String cookie) {
        super.setCookie(cookie);
        // Encoder setup happens only for a non-null, non-empty cookie, and always after
        // super.setCookie has run.
        if(cookie != null && !cookie.isEmpty()) {
            mEncodeModule = NetSDKLib.getInstance().getEncodeModule();
            if(mEncodeModule != null) {
                // The settings on channel 2 are rewritten and pushed once, only when isResolveSame
                // reports false; a repeat call at 640x360 skips all of them, even the frame rate
                // and bitrate.
                if (!mEncodeModule.isResolveSame(640, 360, 2)) {
                    mEncodeModule.updateResolve(640, 360, 2);
                    mEncodeModule.updateFps(10, 2);
                    mEncodeModule.updateBitRate(256, 2);
                    mEncodeModule.updateMode("H.264", 2);
                    mEncodeModule.updateIFrameInterval(150, 2);
                    mEncodeModule.updateBitRateControl(0, 2);
                    MLog.d(TAG, "setCookie setEncodeConfig 640*360");
                    mEncodeModule.setEncodeConfig();
                }
            }
        }
    }

    @Override
    public void upVideo(int cameraID, long mid, int bitrate, int source) {
        // Bitrates below 10 mean stop; e.g. 5 becomes 0 and the release branch runs.
        if (bitrate < 10) {
            bitrate = 0;
        }
        VideoOutputStream outputStream = mConference.getConfOutputStream(cameraID);
        if (bitrate == 0) {
            // The output for this mid is dropped; the whole capture is released and its view
            // removed only when no outputs remain and the view is absent or allows release.
            outputStream = mConference.releaseOutStream(outputStream, mid);
            if (outputStream != null && outputStream.getOutStreamSize() == 0) {
                HiVideoView textureView = (HiVideoView) outputStream.getTextureView();
                if (textureView == null || textureView.canRelease()) {
                    mConference.releaseOutStream(outputStream);
                    mHiStreamLayout.removeStreamView(textureView);
                    MLog.d(TAG, "upVideo release stream all cameraID="+ outputStream.getCameraID());
                }
            }
        } else if(outputStream != null) {
            MLog.d(TAG, "upVideo cameraID=" + cameraID + " capture had");
            // A capture already exists: an output already present for mid gets the new bitrate,
            // otherwise a new output is added to the same capture.
            if(outputStream.getOutputStream(mid) != null) {
                mConference.changeOutStream(outputStream, mid, bitrate, null);
            } else {
                createOutStream(outputStream, mid, bitrate, null, true, source);
            }
        } else {
            MLog.d(TAG, "upVideo cameraID=" + cameraID + " capture create");
            // New captures start at 80 or more; e.g. 50 becomes 80, while 300 stays 300.
            if (bitrate < 80) {
                bitrate = 80;
            }
            HiVideoView textureView = null;
            // Only camera 0 gets a view, at a zero-size rect and marked releasable so the release
            // branch may remove it later; other cameras pass a null view to the capture.
            if(cameraID == 0) {
                textureView = createVideoView(new Rect(0, 0, 0, 0, 0), true);
                textureView.setCameraID(cameraID);
                textureView.setRelease(true);
            }
            outputStream = mConference.createOutStreamCapture(cameraID, (View) textureView);
            createOutStream(outputStream, mid, bitrate, null, true, source);
        }
    }

    @Override
    public void upVideoExtra(UpVideoParam upVideoParam) {
        // The param object itself is zeroed below 10, so the caller sees the change; the stream
        // always goes to camera 1 with the param type as source.
        if (upVideoParam.getBitrate() < 10) {
            upVideoParam.setBitrate(0);
        }
        MLog.d(TAG, "upVideoExtra=" + upVideoParam.getMid() + " bitrate=" + upVideoParam.getBitrate());
        upVideo(1, upVideoParam.getMid(), upVideoParam.getBitrate(), upVideoParam.getType());
    }
}
