package com.selnelor.android.tvapi.listener;

import android.os.Parcel;
import android.util.Log;

/**
 * @brief Description Factory listener interface.
 */
public abstract class OnFactoryListener implements ITVListener {

    public static final String TAG = "HiMW@OnFactoryListener";

    /**
     * Only one code is handled, and its single int is passed straight to the callback. Any other
     * code is only logged.
     */
    @Override
    public void notifyMessage(int msgWhat, int ext1, int ext2, Parcel parcel) {
        switch (msgWhat) {
        case 196610:
            onAutoCalibrationAdjustStatus(parcel.readInt());
            break;
        default:
            Log.e(TAG, "register post event callback error");
            break;
        }
    }

    /**
     * @brief To notify auto calibration adjust status.
     *
     * @param Status : Indicate the auto calibration adjust status.
     */
    public abstract void onAutoCalibrationAdjustStatus(
            int Status);

}
