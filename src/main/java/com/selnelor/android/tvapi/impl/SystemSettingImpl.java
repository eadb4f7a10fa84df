/*
 * Implements the system-setting API as thin wrappers over HitvManager. Most methods pass a fixed
 * numeric command code, plus any arguments, to excuteCommandGet, excuteCommandSet or
 * excuteCommandGetStr. They log the outcome under TAG through CommandParcel helpers and return
 * either the raw result or a comparison of it with 1. Methods that exchange lists or records build
 * Parcels themselves, send them with invoke or invokeTransact, and read the reply fields back in a
 * fixed order. Hardware queries for the PC state, USB routing and touch go instead through the
 * CusEx object taken from HitvManager, and touch status is read back from a file produced by
 * commands sent to it.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.CusEx;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.SystemSetting;
import com.selnelor.android.tvapi.vo.Wakeup;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.CommandParcel;

public class SystemSettingImpl extends SystemSetting {

    public final static String TAG = "HiMW@SystemSettingImpl";
    /**
     * Held volatile so that getInstance, which reads it without a lock, sees a fully constructed
     * object once the field is non-null.
     */
    public static volatile SystemSettingImpl systemSettingImplinstance;
    public  final static boolean DEBUG  = false;

    /**
     * Copied from HitvManager once, when the singleton is constructed, so this field keeps the
     * value it had at that moment.
     */
    public long mNativeContext = HitvManager.getInstance().getNativeContext();

    public static SystemSettingImpl getInstance(){
        if(systemSettingImplinstance == null){
            synchronized (SystemSettingImpl.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if(systemSettingImplinstance == null){
                    systemSettingImplinstance = new SystemSettingImpl();
                }
            }
        }
        return systemSettingImplinstance;
    }

    @Override
    public boolean isScreenBlueEnable(){
        // Any reply other than exactly 1, including a negative error code, reads as disabled.
        // Every boolean getter here that wraps excuteCommandGet follows the same rule.
        int scbEn = HitvManager.getInstance().excuteCommandGet(32770);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isScreenBlueEnable, enable:"), (1 == scbEn), TAG);
        return (1 == scbEn);
    }
    @Override
    public int enableScreenBlue(boolean enable){
        int ret = -1;
        // Booleans travel as 1 for true and 0 for false, matching the 1 == test in the getters.
        int para = enable ? 1 : 0;
        // The raw return goes back to the caller unchanged; retStatu labels 0 as success and
        // anything else as failure, but only in the log text.
        ret = HitvManager.getInstance().excuteCommandSet(32769, para);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableScreenBlue, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean isPowerOnPanelEnable(){
        int enable = HitvManager.getInstance().excuteCommandGet(32775);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isPowerOnPanelEnable, enable:"), (1 == enable), TAG);

        return (1 == enable);
    }

    @Override
    public int enablePowerOnPanel(boolean enable){
        int ret = -1;
        int enbale_en = enable ? 1 : 0;
        ret = HitvManager.getInstance().excuteCommandSet(32774, enbale_en);
        CommandParcel.logAppend(CommandParcel.newBuilder("enablePowerOnPanel, enable:", enable), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public boolean isLSADCKeyEnable(){
        int enable = HitvManager.getInstance().excuteCommandGet(32777);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isLSADCKeyEnable, enable:"), (1 == enable), TAG);
        return (1 == enable);
    }
    @Override
    public int enableLSADCKey(boolean enable){
        int ret = -1;
        int enbale_en = enable ? 1 : 0;
        ret = HitvManager.getInstance().excuteCommandSet(32776, enbale_en);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableLSADCKey, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean isAPStandbyEnable(){
        int enable = HitvManager.getInstance().excuteCommandGet(32803);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isAPStandbyEnable, enable:"), (1 == enable), TAG);
        return (1 == enable);
    }

    @Override
    public int enableAPStandby(boolean enable ) {
        int ret = -1;
        int standBy = enable ? 1 : 0;
        ret = HitvManager.getInstance().excuteCommandSet(32802, standBy);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableAPStandby, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int getHdmirxEdidType(){
       // Returned unchanged with no range check, so callers see any error code as it comes.
       int ret = HitvManager.getInstance().excuteCommandGet(32782);
       CommandParcel.logConcat("getHdmirxEdidType, edidType:", ret, TAG);
       return ret;
    }

    @Override
    public int setHdmirxEdidType(int edidType){
        // edidType is forwarded without validation, and the command's return value, not the new
        // type, is returned.
        int ret = HitvManager.getInstance().excuteCommandSet(32781, edidType);
        CommandParcel.logAppend(CommandParcel.newBuilder("setHdmirxEdidType, edidType:", edidType), retStatu(ret), TAG);
        return ret;
    }
    @Override
    public int setResumeTimer(int second){
        // second is forwarded as given; zero or negative values are not filtered here.
        int ret = HitvManager.getInstance().excuteCommandSet(32780,second);
        CommandParcel.logAppend(CommandParcel.newBuilder("setResumeTimer, second:", second), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int setDispFixOutRate(int fixFrmRate){
        int ret = HitvManager.getInstance().excuteCommandSet(32779,fixFrmRate);
        CommandParcel.logAppend(CommandParcel.newBuilder("setDispFixOutRate, fixFrmRate:", fixFrmRate), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public String getBootVersion(){
        // The string from excuteCommandGetStr is logged with plain Log.i and returned as is.
        String version = HitvManager.getInstance().excuteCommandGetStr(32778);
        Log.i(TAG, "getBootVersion, version:" + version);
        return version;
    }

    @Override
    public int setParentUnRating(boolean Limit){
        int ret =  HitvManager.getInstance().excuteCommandSet(32795, Limit?1:0);
        CommandParcel.logAppend(CommandParcel.newBuilder("setParentUnRating, Limit:", Limit), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean getParentUnRating(){
        int enable = HitvManager.getInstance().excuteCommandGet(32796);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("getParentUnRating, enable:"), (1 == enable), TAG);
        return (1 == enable);
    }

    @Override
    public int restoreAud(){
        int restore = 0;
        // Restore commands send only the command code, with no argument; the initial 0 is always
        // overwritten by the call.
        restore = HitvManager.getInstance().excuteCommandSet(32798);
        CommandParcel.logAppend(CommandParcel.newBuilder("restoreAud"), retStatu(restore), TAG);
        return restore;
    }

    @Override
    public int restorePic(){
        int restore = 0;
        restore = HitvManager.getInstance().excuteCommandSet(32797);
        CommandParcel.logAppend(CommandParcel.newBuilder("restorePic"), retStatu(restore), TAG);
        return restore;
    }

    @Override
    public int restoreDefault(){
        int restore = 0;
        restore = HitvManager.getInstance().excuteCommandSet(32768);
        CommandParcel.logAppend(CommandParcel.newBuilder("restoreDefault"), retStatu(restore), TAG);
        return restore;
    }

    @Override
    public int restoreSys(){
        int restore = 0;
        restore = HitvManager.getInstance().excuteCommandSet(32799);
        CommandParcel.logAppend(CommandParcel.newBuilder("restoreSys"), retStatu(restore), TAG);
        return restore;
    }

    @Override
    public int shutdown() {
        // The starting value is overwritten by the call before it can be returned.
        int ret = -11;

        ret = HitvManager.getInstance().excuteCommandSet(32771);
        CommandParcel.logAppend(CommandParcel.newBuilder("shutdown"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int suspend() {
        int ret = -1;
        ret = HitvManager.getInstance().excuteCommandSet(32772);
        CommandParcel.logAppend(CommandParcel.newBuilder("suspend"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int resume(int powerType ){
        // powerType is forwarded unchanged as the single argument.
        int ret = HitvManager.getInstance().excuteCommandSet(32773, powerType);
        CommandParcel.logAppend(CommandParcel.newBuilder("resume, powerType:", powerType), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setCountry(int country){
        int ret = HitvManager.getInstance().excuteCommandSet(32783, country);
        CommandParcel.logAppend(CommandParcel.newBuilder("setCountry, country:", country), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int getCountry(){
        // Returns the country value read back, unchanged and unchecked.
        int ret = HitvManager.getInstance().excuteCommandGet(32784);
        CommandParcel.logConcat("setCountry, country:", ret, TAG);
        return ret;
    }

    @Override
    public boolean getLockEnable(int lockType){
        // lockType selects which lock is queried and is sent as the command's argument.
        int isTrue = HitvManager.getInstance().excuteCommandGet(32788, lockType);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("getLockEnable, lockType:", lockType, ", enable:"), (1 == isTrue), TAG);
        return (1 == isTrue);
    }

    @Override
    public int setLockEnable(int lockType,boolean enable){
        // Two arguments are sent: the lock type first, then 1 or 0 for the flag. setPwdStatus and
        // setSrcLockEnable use the same layout.
        int ret = HitvManager.getInstance().excuteCommandSet(32787,lockType,enable?1:0);
        CommandParcel.logAppend(new StringBuilder("setLockEnable, lockType:").append(lockType).append(", enable:").append(enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean getPwdStatus(int lockMode){
        int isTrue = HitvManager.getInstance().excuteCommandGet(32790, lockMode);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("getPwdStatus, lockMode:", lockMode, ", enable:"), (1 == isTrue), TAG);
        return (1 == isTrue);
    }

    @Override
    public int setPwdStatus(int lockMode,boolean enable){
        int ret = HitvManager.getInstance().excuteCommandSet(32789,lockMode,enable?1:0);
        CommandParcel.logAppend(new StringBuilder("setPwdStatus, lockMode:").append(lockMode).append(", enable:").append(enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean getSrcLockEnable(int sourceId){
        int isTrue = HitvManager.getInstance().excuteCommandGet(32792, sourceId);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("getSrcLockEnable, source:", sourceId, ", enable:"), (1 == isTrue), TAG);
        return (1 == isTrue);
    }

    @Override
    public int setSrcLockEnable(int sourceId,boolean enable){
        int ret = HitvManager.getInstance().excuteCommandSet(32791,sourceId,enable?1:0);
        CommandParcel.logAppend(new StringBuilder("setSrcLockEnable, source:").append(sourceId).append(", enable:").append(enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setParentLock(int index,ArrayList<Integer> parentLock){
        Parcel parcel = Parcel.obtain();
        // The list values are written after obtainParcel has been given the command code and
        // index, one int per entry in list order.
        Parcel reply = CommandParcel.obtainParcel(parcel, 32793, index);
        // A null list throws NullPointerException here; an empty list sends no values after the
        // index.
        int size = parentLock.size();
        for (int i=0;i<size;i++)
        {
            parcel.writeInt(parentLock.get(i));
            Log.i(TAG,"list["+i+"]:"+String.valueOf(parentLock.get(i)));
        }
        // invoke's result is returned as is and is also labelled in the log by retStatu.
        int ret = HitvManager.getInstance().invoke(parcel, reply);
        CommandParcel.logAppend(CommandParcel.newBuilder("setParentLock"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public ArrayList<Integer> getParentLock(int index){
        ArrayList<Integer> RetParentLock= new ArrayList<Integer>();
        Parcel parcel = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(parcel, 32794, index);
        int size=0;
        // The reply is read until dataAvail reports nothing left, so the list length follows the
        // reply; for example, a reply holding three ints yields three entries. ret is only logged,
        // so on failure the list holds whatever ints the reply carried, possibly none.
        int ret = HitvManager.getInstance().invoke(parcel, reply);
        while (reply.dataAvail() != 0)
        {
            RetParentLock.add(reply.readInt());
            Log.i(TAG,"parentLock["+size+"]:" + RetParentLock.get(size));
            size++;
        }

        // Both parcels are recycled only after the reply has been fully read.
        parcel.recycle();
        reply.recycle();
        CommandParcel.logAppend(new java.lang.StringBuilder("getParentLock"), retStatu(ret), TAG);
        return RetParentLock;
    }

    @Override
    public boolean isCapabilitySupport(int checkList){
        int isTrue = HitvManager.getInstance().excuteCommandGet(32805,checkList);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isCapabilitySupport, capability:", checkList, ", enable:"), (1 == isTrue), TAG);
        return (1 == isTrue);
    }

    @Override
    public ArrayList<Integer> isCurrentLocked(){
        ArrayList<Integer> RetCurrent= new ArrayList<Integer>();
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Unlike the other parcel calls, the command code is written straight into the request,
        // with no further argument.
        parcel.writeInt(32786);
        HitvManager.getInstance().invoke(parcel, reply);
            // Exactly three ints are read in a fixed order, which the log labels as source lock,
            // channel lock and parent lock, so indexes 0, 1 and 2 of the result keep those
            // meanings.
            RetCurrent.add(reply.readInt());
            RetCurrent.add(reply.readInt());
            RetCurrent.add(reply.readInt());

            Log.i(TAG,"isCurrentLocked, SrcLock:" + RetCurrent.get(0)+ ", ChannelLock:" + RetCurrent.get(1)+ "ParentLock" + RetCurrent.get(2));
        parcel.recycle();
        reply.recycle();

        return RetCurrent;
    }

    @Override
    public int getEepromData(int addr) {
        // addr is sent as the argument and the value read is returned unchanged, with no check on
        // the range of addr.
        int data = HitvManager.getInstance().excuteCommandGet(32801, addr);
        Log.i(TAG, "getEepromData, addr:" + addr + ", data:" + data);
        return data;
    }


    @Override
    public int setEepromData(int addr, int data) {
        // Address first, then data, as the two arguments of one set command.
        int ret = HitvManager.getInstance().excuteCommandSet(32800, addr, data);
        CommandParcel.logAppend(new StringBuilder("setEepromData, addr:").append(addr).append(", data:").append(data), retStatu(ret), TAG);
        return ret;

    }

    @Override
    public Wakeup getWakeup(){
        Parcel request = Parcel.obtain() ;
        Parcel reply = Parcel.obtain();
        int ret = CommandParcel.invokeTransact(request, 32785, request, reply);
        Wakeup wu = new Wakeup();
        // The reply fields are read in the order mode, source, value; reading them in any other
        // order would hand the values to the wrong setters.
        wu.SetWakeupMode(reply.readInt());
        wu.SetWakeupSource(reply.readInt());
        wu.SetWakeupValue(reply.readInt());
        // Both parcels go to logAppendAndRecycle together with the log text, after all reads from
        // reply are done.
        CommandParcel.logAppendAndRecycle(new StringBuilder("getWakeup ").append(wu.toString()), retStatu(ret), TAG, request, reply);
        return wu;
    }

    /**
     * Builds the log suffix. For example, ret 0 gives ", execute successed   ret = 0" and ret -1
     * gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
        StringBuilder str = CommandParcel.newBuilder(", execute ");
        str.append(((0==ret)?"successed":"failed"));
        str.append("   ret = ");
        str.append(ret);
        return str.toString() ;
    }

    @Override
    public int getPCState(){
        int partone = 0 ;
        // These defaults send a missing CusEx to -1, because a parttwo of 1 matches neither branch
        // below.
        int parttwo = 1 ;
        CusEx mCusEx = HitvManager.getInstance().getCusEx();
        if (mCusEx != null) {
            partone = mCusEx.cus_get_ops_power_status();
            parttwo = mCusEx.cus_get_ops_det_status();
        }
        // Only two pairs are recognised: both 0 gives 3, and parttwo 0 with partone 1 gives 0. Any
        // other pair, including any parttwo of 1, gives -1.
        if (parttwo == 0 && partone==0){
            return 3 ;
        }else if(parttwo == 0 && partone == 1){
            return 0;
        }else{
            return -1;
        }
    }

    @Override
    public int getUSBSource(){
        int partone = 0 ;
        // Both values start at 0, so with no CusEx this reports 0.
        int parttwo = 0 ;
        CusEx mCusEx = HitvManager.getInstance().getCusEx();
        if (mCusEx != null) {
            // Two GPIO readings are combined: both 0 gives 0, both 1 gives 1, and mixed or other
            // values give 2.
            partone = mCusEx.cus_get_gpio_value(8,2);
            parttwo = mCusEx.cus_get_gpio_value(7,7);
        }
        if (parttwo == 0 && partone==0){
            return 0 ;
        }else if(parttwo == 1 && partone == 1){
            return 1;
        }
        return 2;
    }

    @Override
    public boolean setUSBSource(int pcType){
        CusEx mCusEx = HitvManager.getInstance().getCusEx();
        int ret = 0;
        boolean ret_b = true;
        // Only 0 and 1 are handled; any other pcType logs a warning and returns false without
        // touching CusEx.
        switch (pcType) {
        case 0:
        	// A missing CusEx returns false before any routing step runs.
        	if ( mCusEx == null ) {
                return false;
            }
        	//1.set camera data  to android
        	ret = mCusEx.cus_set_usb_camera_to_android();
        	if ( ret != 0 )		{
                Log.d(TAG,"error!!! cus_set_usb_camera_to_android");
                ret_b = false;
            }
        	//2.set extend-usb data to android
        	ret = mCusEx.cus_set_ext_usb_to_android() ;
        	if ( ret != 0 )		{
                Log.d(TAG,"error!!! cus_set_ext_usb_to_android");
                ret_b = false;
            }
        	//3.set tp data to extend-usb
        	ret = mCusEx.cus_set_usb_tp_to_extend() ;
        	if ( ret != 0 )		{
                Log.d(TAG,"error!!! cus_set_usb_tp_to_extend");
                ret_b = false;
            }
        	break;
        case 1:
        	if ( mCusEx == null ) {
        		return false;
        	}
        	//1.set camera data to gpio module for ops
			ret = mCusEx.cus_set_usb_camera_to_ops();
			if (ret != 0) {
				Log.d(TAG, "error!!! cus_set_usb_camera_to_ops");
				ret_b = false;
			}
        	//2.set extend data to ops
			ret = mCusEx.cus_set_ext_usb_to_ops();
			if (ret != 0) {
				Log.d(TAG, "error!!! cus_set_ext_usb_to_ops");
				ret_b = false;
			}
        	//3.set tp data to ops
			ret = mCusEx.cus_set_usb_tp_to_ops();
			if (ret != 0) {
				Log.d(TAG, "error!!! cus_set_usb_tp_to_ops");
				ret_b = false;
			}
        	break ;
        default:
        	Log.d(TAG,"warning!!! setUSBSource,value:"+pcType);
        	ret_b = false;
        	break;
        }

        return ret_b;
    }

    /**
     * Reads the touch status file.
     * return:
     * 		1:status contains "1"
     * 		2:status contains "2"
     * 		0:otherwise
     */
    public int _getTouchStatus(){
    		// 0 is the result for a missing or unreadable file, an empty file, or a first line
    		// holding neither digit.
    		int touchStatus = 0 ;
    		try {  
    			BufferedReader mBuffer = new BufferedReader(new FileReader("/data/status"));
    			// Only the first line is read; readLine returns null for an empty file, which the
    			// checks below treat as 0.
    			String bufferRead  = mBuffer.readLine();
    	        mBuffer.close();
    	        Log.d("HiMW@SystemSettingImpl", "bufferRead: " + bufferRead);
    	        
    	        // "1" is tested first, so a line containing both digits, such as "12", gives 1.
    	        if(bufferRead != null && bufferRead.contains("1")) {
    	            touchStatus = 1 ;
    	        } else if(bufferRead != null && bufferRead.contains("2")) {
    	            touchStatus = 2 ;
    	        }
    	    } catch (IOException e) {  
    	        // IO errors are printed and swallowed, which leaves touchStatus at 0.
    	        e.printStackTrace();  
    	    }  
    	    	return touchStatus ;
    }
    @Override
    public boolean getTouchState(int touchType){
    	// Only touch types 0 and 4 are handled; any other type returns false.
    	boolean state = true ;
    	switch (touchType) {
    		case 0:
    			// The four command strings are sent in this fixed order, and only then is
    			// /data/status read, so the read below sees what these commands produced.
    			HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Status > /proc/zmsg_proc");//send string to touch module
    			HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc > /data/status");
    			HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("su");
    			HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("chmod 666 /data/status");
    			// For type 0 only status 1 reads as false; status 0 or 2 gives true.
    			state =_getTouchStatus() != 1? true:false;
    			break;
    		case 4:
    			HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Status > /proc/zmsg_proc");//send string to touch module
    			HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc > /data/status");
    			HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("su");
    			HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("chmod 666 /data/status");
    			int touchStatus = _getTouchStatus();
    			// For type 4 both 1 and 2 read as false; only 0, which includes a failed read,
    			// gives true.
    			state = touchStatus != 1 && touchStatus != 2;
    			break;
    		default:
    			state = false;
            	break;
    		}
    		return state;
    }
    @Override
     /*
      *
      * return:
      *			true	:	set SUCCEED ;
      *			false	:	set FAILED
      */
     public boolean setTouchState(int touchType, boolean enable){
        // The initial 1 is always replaced: each case assigns result, and the default sets -1,
        // which makes the method return false.
        int result = 1;
     	switch (touchType) {
     	case 0:
     		if (enable) {//enable
     			// The two results are ORed, so the method returns true only if both calls return
     			// 0. For example, 0|0 is 0 and gives true, while 0|1 is 1 and gives false.
     			result = HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Enable > /proc/zmsg_proc");
     			result |= HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc");
     		} else { //disable
     			result = HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Disable > /proc/zmsg_proc");
     			result |= HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc");
     		}
     		break;
     	case 4:
     		if (enable) {//enable
     			// Type 4 sends a different pair of command strings from type 0 but applies the
     			// same OR rule.
     			result = HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Start_Usb_Data > /proc/zmsg_proc");
     			result |= HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc");
     		} else {//disable
     			result = HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("echo Stop_Usb_Data > /proc/zmsg_proc");
     			result |= HitvManager.getInstance().getCusEx().cus_set_extra_shellexcute("cat /proc/zmsg_proc");
     		}
     		break;
     	default:
     		result = -1;
     		break;
     	}
     	return (0 == result);
     }

	@Override
	public boolean setWOLStatus(boolean enable) {
		int ret = -1;
		int para = enable ? 1 : 0;
		ret = HitvManager.getInstance().excuteCommandSet(32809, para);
		Log.i(TAG, "setWOLStatus, value:" + enable);
		// Unlike the int-returning setters, success here means the call returned exactly 1, not 0.
		return 1 == ret ;
	}

	@Override
	public boolean getWOLStatus() {
        int ret = HitvManager.getInstance().excuteCommandGet(32810);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("getWOLStatus, enable:"), (1 == ret), TAG);
        return 1 == ret ;
	}

	@Override
	public boolean setWOLMode(int value) {
		int ret = -1;
        ret = HitvManager.getInstance().excuteCommandSet(32811, value);
        // Only the value sent is logged, not the call's result.
        CommandParcel.logConcat("setWOLMode, value:", value, TAG);
		return 1 == ret;
	}

	@Override
	public int getWOLMode() {
		int ret = -1;
        // Returned unchanged; the -1 start value is always overwritten.
        ret = HitvManager.getInstance().excuteCommandGet(32812);
        CommandParcel.logConcat("getWOLMode, ret:", ret, TAG);
		return ret;
	}

    @Override
    public int setSrcWakeupEnable(int srcid,boolean enable) {
            // Source id first, then 1 or 0 for the flag, as two arguments of one set command.
            int ret = HitvManager.getInstance().excuteCommandSet(32807,srcid,enable?1:0);
            CommandParcel.logAppend(new StringBuilder("setSrcWakeupEnable, source:").append(srcid).append(", enable:").append(enable), retStatu(ret), TAG);
            return ret;
    }
    @Override
    public boolean getSrcWakeupEnable(int srcid) {
            int isTrue = HitvManager.getInstance().excuteCommandGet(32806, srcid);
            CommandParcel.logAppendBool(CommandParcel.newBuilder("getSrcWakeupEnable, source:", srcid, ", enable:"), (1 == isTrue), TAG);

            return 1 == isTrue;
    }

    @Override
    public int setNoSignalSuspend(int enable)
    {
       // enable is an int here and is forwarded unchanged, so values other than 0 and 1 reach the
       // command as given.
       int ret =  HitvManager.getInstance().excuteCommandSet(32808, enable);
       CommandParcel.logAppend(CommandParcel.newBuilder("setNoSignalSuspend, source:", enable), retStatu(ret), TAG);
       return ret;

    }

}
