package com.selnelor.android.tvapi.listener;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.vo.TimingInfo;

import java.util.ArrayList;

/**
 * @brief Description Player listener interface.
 */
public abstract class OnPlayerListener implements ITVListener {

    public static final String TAG = "HiMW@OnPlayerListener";



    /**
     * Each case reads its payload in the exact order the sender wrote it. Reading one int too many
     * or too few shifts every later field.
     */
    @Override
    public void notifyMessage(int msgWhat, int ext1, int ext2, Parcel parcel) {
        switch (msgWhat) {
            case 65538:
                int status = parcel.readInt();
                Log.d(TAG,"notify to report signal status ["+status+"]");
                onSignalStatus(status);
                break;
            case 65541:
                TimingInfo info = new TimingInfo();
                info.setiWidth(parcel.readInt());  // 获取图像宽度
                info.setiHeight(parcel.readInt());  // 获取图像高度
                info.setiFrame(parcel.readInt());   // 获取帧率
                // Any nonzero int means true; the MHL flag below follows the same rule.
                info.setbInterlace((parcel.readInt() == 0) ? false: true);     // 获取是否隔行
                info.setiHDMIFmt(parcel.readInt());
                info.setI3dFmt(parcel.readInt());
                info.setiColorSpace(parcel.readInt());
                info.setbMHL((parcel.readInt() == 0) ? false: true);
                onTimmingChanged(info);
                Log.d(TAG,"notify timing changed, width = " + info.getiWidth()+"height"+info.getiHeight());
                break;
            case 65542:
                onPCAutoAdjustStatus(parcel.readInt());
                break;
            case 65543:
                // The ints arrive in this order: source, window, then state.
                int source = parcel.readInt();
                int window_id = parcel.readInt();
                int state = parcel.readInt();
                Log.d(TAG,"notify select source complete, source:"+source+", window:"+window_id+"status:"+state);
                onSelectSourceComplete(source, window_id, state);
                break;
            case 65544:
                // The lock status is always exactly three ints with no count in front, unlike the
                // plug lists below.
                ArrayList<Integer> array = new ArrayList<Integer>();
                for(int index = 0; index < 3; index++) {
                    array.add(parcel.readInt());
                }
                Log.d(TAG,"notify lock status changed, lock status list:"+array);
                onPlayLock(array);
                break;
            case 262145:
                ArrayList<Integer> plugin_array = new ArrayList<Integer>();
                // Plug lists start with a count, followed by that many ints. A count of 2 reads
                // two ids; a count of 0 or less gives an empty list.
                int plugin_number = parcel.readInt();
                for(int index = 0; index < plugin_number; index++) {
                    plugin_array.add(parcel.readInt());
                }
                onSrcDetectPlugin(plugin_array);
                Log.d(TAG,"notify plugin event on source detect");
                break;
            case 262146:
                ArrayList<Integer> plugout_array = new ArrayList<Integer>();
                int plugout_number = parcel.readInt();
                for(int index = 0; index < plugout_number; index++) {
                    plugout_array.add(parcel.readInt());
                }
                onSrcDetectPlugout(plugout_array);
                Log.d(TAG,"notify plugout event on source detect");
                break;
            case 524290:
                Log.d(TAG,"notify CEC select source");
                onSelectSource(parcel.readInt());
                break;
            case 393219:
                // Type comes before value in the parcel.
                int type = parcel.readInt();
                int value = parcel.readInt();
                onAudioStreamChanged(type, value);
                Log.d(TAG,"notify audio stream changed, type:"+type+", value:"+value);
                break;
            default:
                Log.e(TAG, "register post event callback error");
                break;
        }

    }

    /**
     * @brief To notify AV signal status.
     *
     * @param An : Indicates AV signal status.
     */
    public abstract void onSignalStatus(int An);

    /**
     * @brief To notify timing changed.
     *
     * @param info : timing info
     */
    public abstract void onTimmingChanged(TimingInfo info);


    /**
     * @brief To notify auto adjust status.
     *
     * @param Status : Indicate the auto adjust status.
     */
    public abstract void onPCAutoAdjustStatus(int Status);


    /**
     * @brief To notify on select source complete.
     *
     * @param source : Indicate the source
     * @param window : Indicate the window of source
     * @param status : Indicate select source status(success or not)
     */
    public abstract void onSelectSourceComplete(int source, int window, int status);

    /**
     * @brief To notify on play lock.
     *
     * @param lockAttr : Indicate the window attribute of lock
     */
    public abstract void onPlayLock(ArrayList<Integer> lockAttr);

    /**
     * @brief To notify on select source.
     *
     * @param id : Indicate the id of source switch.
     */
    public abstract void onSelectSource(int id);

    /**
     * @brief To notify source detect plugin.
     *
     * @param srcList : source detect plugin data.
     */
    public abstract void onSrcDetectPlugin(ArrayList<Integer> srcList);

    /**
     * @brief To notify source detect plugout.
     *
     * @param srcList : source detect plugout data.
     */
    public abstract void onSrcDetectPlugout(ArrayList<Integer> srcList);


    /**
     * @brief To notify audio stream changed.
     *
     * @param type : audio stream type.
     * @param value : audio stream value.
     */
      public abstract void onAudioStreamChanged(int type, int value);

}
