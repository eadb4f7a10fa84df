/*
 * Decodes channel-scan events that arrive through notifyMessage and turns each one into a call on
 * one of four abstract callbacks a subclass supplies: start, locked program, progress and finish.
 * The message code picks the case. The lock and progress cases read their payload from the Parcel
 * in a fixed order, so this reader must match the sender's layout field by field. Unknown codes
 * are logged as errors and dropped.
 */
package com.selnelor.android.tvapi.listener;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.vo.ChannelScanInfo;
import com.selnelor.android.tvapi.vo.TvChannelAttr;
import com.selnelor.android.tvapi.vo.TvProgram;

import java.io.UnsupportedEncodingException;

public abstract class OnChannelScanListener implements ITVListener {

    public static final String TAG = "HiMW@OnChannelScanListener";


    /**
     * The lock and progress cases need a non-null parcel positioned at the start of their payload;
     * the start and finish cases never read it.
     */
    @Override
    public void notifyMessage(int msgWhat, int ext1, int ext2, Parcel parcel) {
        int i = 0;
        switch (msgWhat) {
            case 131074:
                onChannelScanStart();
                break;
            case 131076:
                TvProgram program = new TvProgram();
                program.setiId(parcel.readInt());
                program.setlFreq(parcel.readInt());
                program.setlFreqOffset(parcel.readInt());
                TvChannelAttr attr = new TvChannelAttr();
                // Parcel.readByte consumes a four-byte slot, so after each byte the position is
                // reset to one past that byte. This lets the five packed attribute bytes be read
                // back to back.
                int offset =  parcel.dataPosition();
                attr.setiVolComp(parcel.readByte());
                parcel.setDataPosition(offset +1);
                attr.setiAudioSys(parcel.readByte());
                parcel.setDataPosition(offset +2);
                attr.setiColorSys(parcel.readByte());
                parcel.setDataPosition(offset +3);
                attr.setiColorSysOriginal(parcel.readByte());
                parcel.setDataPosition(offset +4);
                // Bits 0 to 4 hold aft, skip, hide, lock and favorite; for example, flags 0x09
                // sets only aft and lock.
                byte flags = parcel.readByte();
                attr.setbAft(((flags  & 1) != 0)? true:false);
                attr.setbSkip(((flags >>> 1 & 1) != 0)? true:false );
                attr.setbHide(((flags >>> 2 & 1) != 0)? true:false );
                attr.setbLock(((flags >>> 3 & 1) != 0)? true:false );
                attr.setbFavorite(((flags >>> 4 & 1) != 0)? true:false );
                parcel.setDataPosition(offset +5);
                program.setStChannelAttr(attr);
                // The name is a fixed 10-byte field, read with the same one-byte stepping.
                byte[] temp = new byte[10];
                offset =  parcel.dataPosition();
                for(i=0;i<temp.length;i++) {
                    temp[i] = parcel.readByte();
                    offset += 1;
                    parcel.setDataPosition(offset);
                }
                String name;
                try {
                    // trim strips trailing NUL padding and spaces. If GB2312 is unsupported, the
                    // name stays unset but onChannelScanLock still runs.
                    name = new String(temp,"GB2312").trim();
                    program.setStrName(name);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                onChannelScanLock(program);
                break;
            case 131075:
                // percent is not in this payload and stays at its default of 0.
                ChannelScanInfo channelScanInfo = new ChannelScanInfo();
                channelScanInfo.setCurrFreq(parcel.readInt());
                channelScanInfo.setEnBand(parcel.readInt());
                channelScanInfo.setProgramCount(parcel.readInt());
                onChannelScanProgress(channelScanInfo);
                break;
            case 131077:
                onChannelScanFinish();
                break;
            default:
                Log.e(TAG, "register post event callback error");
                break;
        }
    }

    public abstract void onChannelScanStart();

    /**
     * value's name may be unset when decoding the name failed.
     */
    public abstract void onChannelScanLock(TvProgram value);

    public abstract void onChannelScanProgress(ChannelScanInfo value);

    public abstract void onChannelScanFinish();

}
