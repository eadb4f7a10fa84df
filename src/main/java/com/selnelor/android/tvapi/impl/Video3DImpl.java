/*
 * Presents 3D video controls (mode, 3D-to-2D, depth, view, left/right swap and enable state)
 * through one shared instance that forwards each call to HitvManager as a fixed numeric command.
 * Getters pass an id to excuteCommandGet and return or convert its int. Setters pass an id and the
 * argument to excuteCommandSet and return its status unchanged. No state is kept between calls,
 * and every call is logged under TAG.
 */
package com.selnelor.android.tvapi.impl;

import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.Video3D;

public class Video3DImpl extends Video3D {

    public static final String TAG = "HiMW@Video3DImpl";
    public static final boolean DEBUG = false;

    /**
     * Copied from HitvManager once, when the single instance is built on the first getInstance
     * call.
     */
    public long mNativeContext = HitvManager.getInstance().getNativeContext();

    /**
     * volatile lets a thread that skips the lock in getInstance see a fully built object.
     */
    public static volatile Video3DImpl tv3Dinstance;

    /**
     * Double-checked locking: the outer null test avoids locking once the instance exists, and the
     * inner test, under the class lock, stops two racing threads from each building one.
     */
    public static Video3DImpl getInstance() {
        if(tv3Dinstance == null) {
            synchronized(Video3DImpl.class) {
                if(tv3Dinstance == null) {
                    tv3Dinstance = new Video3DImpl();
                }
            }
        }
        return tv3Dinstance;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#get3dMode()
     */
    @Override
    public int get3dMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(12289);
        Log.d(TAG, "get3dMode, mode:" + ret);
        return ret;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#get3dto2d()
     */
    @Override
    public boolean get3dto2d() {
        int ret = HitvManager.getInstance().excuteCommandGet(12297);
        Log.d(TAG, "get3dto2d, mode:" + ret);
        // Only a result of exactly 1 counts as true; 0, 2 or -1 all give false.
        return (1==ret)? true : false;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#getDepth()
     */
    @Override
    public int getDepth() {
        int ret = HitvManager.getInstance().excuteCommandGet(12293);
        Log.d(TAG, "getDepth, depth:" + ret);
        return ret;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#getSwitchLR()
     */
    @Override
    public boolean getSwitchLR() {
        int ret = HitvManager.getInstance().excuteCommandGet(12291);
        Log.d(TAG, "getSwitchLR, enable:" + (1 == ret));
        return (1==ret)? true : false;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#getView()
     */
    @Override
    public int getView() {
        int ret = HitvManager.getInstance().excuteCommandGet(12295);
        Log.d(TAG, "getView, view:" + ret);
        return ret;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#is3dEnable()
     */
    @Override
    public boolean is3dEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(12298);
        Log.d(TAG, "is3dEnable, enable:" + (1 == ret));
        // Same rule as get3dto2d: any result other than 1 reads as not enabled.
        return (1==ret)? true : false;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#set3dMode(int)
     */
    @Override
    public int set3dMode(int mode) {
        // The manager's status is returned untouched; the log treats 0 as success and any other
        // value as failure.
        int ret = HitvManager.getInstance().excuteCommandSet(12288, mode);
        Log.d(TAG, "set3dMode, mode:" + mode + retStatu(ret));
        return ret;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#set3dto2d(int)
     */
    @Override
    public int set3dto2d(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(12296,mode);
        Log.d(TAG, "set3dto2d, mode:" + mode + retStatu(ret));
        return ret;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#setDepth(int)
     */
    @Override
    public int setDepth(int depth) {
        int ret = HitvManager.getInstance().excuteCommandSet(12292, depth);
        Log.d(TAG, "setDepth, depth:" + depth + retStatu(ret));
        return ret;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#setView(int)
     */
    @Override
    public int setView(int view) {
        int ret = HitvManager.getInstance().excuteCommandSet(12294, view);
        Log.d(TAG, "setView, view:" + view + retStatu(ret));
        return ret;
    }

    /* (non-Javadoc)
     * @see com.selnelor.android.tvapi.Video3D#switchLR(boolean)
     */
    @Override
    public int switchLR(boolean mode) {
        // true is sent as 1 and false as 0, matching the 1-means-true rule in getSwitchLR.
        int enable = mode == true? 1:0;
        int ret = HitvManager.getInstance().excuteCommandSet(12290,enable);
        Log.d(TAG, "switchLR, enable:" + mode + retStatu(ret));
        return ret;
    }

    /**
     * Builds the setter log suffix; ret -3 gives ", execute failed   ret = -3".
     */
    private String retStatu(int ret) {
        return ", execute " + ((ret == 0)? "successed" : "failed") + "   ret = " + ret;
    }
}
