package com.weldenor.media.utils;

/**
 * Thins a frame stream down to a target rate: a frame is taken only when taking it keeps the count
 * of taken frames within fps per second of frame time.
 */
public class FrameRateController {
    public int mFps;
    public long mStartTime = -1;
    public long mCount;

    public FrameRateController(int fps) {
        mFps = fps;
    }

    /**
     * Example at fps 15: frames are due at 0, 66 and 133 ms (integer division), so a 30 fps source
     * passes every other frame. An fps of 0 or less passes none.
     */
    public boolean IsValidFrame(long timeMs) {
        if (mFps <= 0) {
            return false;
        }
        if (mStartTime < 0 || timeMs < mStartTime || timeMs - mStartTime >= 1000) {
            // A new one-second window starts with this frame.
            mStartTime = timeMs;
            mCount = 0;
        }
        // The n-th frame of the window is due (n * 1000 / fps) ms after its start.
        if (timeMs - mStartTime >= mCount * 1000 / mFps) {
            mCount++;
            return true;
        }
        return false;
    }
}
