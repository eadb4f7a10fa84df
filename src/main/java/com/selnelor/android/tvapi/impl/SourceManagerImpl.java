/*
 * Controls TV input sources by passing each request to the HitvManager singleton. The requests
 * cover source selection, window layout, video surfaces, closed captions, teletext, MHL status and
 * remote keys. Requests take one of three routes: a scalar get or set through
 * excuteCommandGet/excuteCommandSet, a Parcel sent through invoke, or a direct native surface
 * call. A Parcel request starts with an int command code followed by its arguments, and its reply
 * is read back in a fixed field order. Results are logged through CommandParcel helpers, with
 * retStatu turning the return code into text. One shared instance is built lazily by getInstance
 * and caches HitvManager's native context when it is constructed.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.SourceManager;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.TimingInfo;

import java.util.ArrayList;

import unnamed.CommandParcel;

/**
 * Stateless apart from the cached native context, so every query goes to HitvManager again rather
 * than being answered from fields here.
 */
public class SourceManagerImpl extends SourceManager {
    public static final String TAG = "HiMW@SourceManagerImpl";
    public static final boolean DEBUG = false;
    /**
     * Declared volatile so that the double-checked locking in getInstance never lets another
     * thread see a reference to a partly constructed object.
     */
    public volatile static SourceManagerImpl sourceManagerImplinstance;
    /**
     * Holds the native context taken from HitvManager when the singleton is built.
     */
    public long mNativeContext;
    /**
     * These constants are the values sendRcpKey passes with its command; RCP_KEY_BUTT (0xC) is the
     * fallback for any Android key code the switch does not map.
     */
    public static final int RCP_KEY_SELECT = 0x0;
    public static final int RCP_KEY_UP = 0x1;
    public static final int RCP_KEY_DOWN = 0x2;
    public static final int RCP_KEY_LEFT = 0x3;
    public static final int RCP_KEY_RIGHT = 0x4;
    public static final int RCP_KEY_ROOT_MENU = 0x5;
    public static final int RCP_KEY_EXIT = 0x6;
    public static final int RCP_KEY_PLAY = 0x7;
    public static final int RCP_KEY_STOP = 0x8;
    public static final int RCP_KEY_PAUSE = 0x9;
    public static final int RCP_KEY_REWIND = 0xA;
    public static final int RCP_KEY_FAST_FWD = 0xB;
    public static final int RCP_KEY_BUTT = 0xC;

    /**
     * Calls HitvManager.getInstance(), so HitvManager must be usable before the first getInstance
     * here.
     */
    public SourceManagerImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * The first null check skips locking once the instance exists; the second check, inside the
     * lock, stops two threads that both saw null from each creating their own instance.
     */
    public static SourceManagerImpl getInstance() {
        if (sourceManagerImplinstance == null) {
            synchronized (SourceManagerImpl.class) {
                if (sourceManagerImplinstance == null) {
                    sourceManagerImplinstance = new SourceManagerImpl();
                }
            }
        }
        return sourceManagerImplinstance;
    }

    /**
     * Yields "successed" only when ret is 0 and "failed" for any other value, followed by the raw
     * code; for example, -1 gives "failed" and then "ret = -1".
     */
    private String retStatu(int ret) {
        return CommandParcel.newBuilder(", execute ").append(
                ret == 0 ? "successed" : "failed").append("   ret = ")
                .append(ret).toString();
    }

    /**
     * Returns -1 without reaching native code when the holder is null or its surface is not valid;
     * otherwise returns 0 after the native call, without reading any result from that call.
     */
    @Override
    public int clearVideoDisplay(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "clearVideoDisplay:surfaceHolder is null! ");
            return -1;
        }

        Surface surface = surfaceHolder.getSurface();
        if (!surface.isValid()) {
            Log.e(TAG, "clearVideoDisplay:surface if invalid, ignore it.");
            return -1;
        }
        Log.d(TAG, "clearVideoDisplay");
        HitvManager.getInstance().native_clearVideoDisplay(surface);
        return 0;
    }

    /**
     * Request layout is the command code, sourceId, then needRestart as 1 or 0; the log labels
     * that flag "destroy". Both parcels are recycled before logging, which uses only ret and the
     * arguments.
     */
    @Override
    public int deselectSource(int sourceId, boolean needRestart) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(28673);
        data.writeInt(sourceId);
        data.writeInt(needRestart ? 1 : 0);

        int ret = HitvManager.getInstance().invoke(data, reply);

        data.recycle();
        reply.recycle();

        CommandParcel.logAppend(new StringBuilder().append(
                "deselectSource, srcId:").append(sourceId).append(", destroy:")
                .append(needRestart), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int enableDualDisplay(boolean enable) {
        // The boolean travels as an int, 1 for true and 0 for false.
        int ret = HitvManager.getInstance().excuteCommandSet(28685,
                enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder(
                "enableDualDisplay, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Unlike getSourceList, this reply has no count prefix, so ints are read until dataAvail
     * reports nothing left. Three ints in the reply give a three-element list and a logged length
     * of 3.
     */
    @Override
    public ArrayList<Integer> getAvailSourceList() {
        ArrayList<Integer> availSourceList = new ArrayList<Integer>();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret = CommandParcel
                .invokeTransact(data, 28681, data, reply);
        int i = 0;
        while (reply.dataAvail() != 0) {
            availSourceList.add(reply.readInt());
            // i indexes the element just added, so get(i) logs the value read on this pass.
            Log.i(TAG, new StringBuilder().append("getAvailSourceList, source[")
                    .append(i).append("]:").append(availSourceList.get(i))
                    .toString());
            i++;
        }
        // The parcels are passed to this helper rather than recycled here, so they are not touched
        // after this call.
        CommandParcel.logAppendAndRecycle(
                CommandParcel.newBuilder("getAvailSourceList, length:", i),
                retStatu(ret), TAG, data, reply);
        return availSourceList;
    }

    @Override
    public int getBootSource() {
        // Returns the raw value from the command without checking it.
        int bootSource = HitvManager.getInstance().excuteCommandGet(
                28679);
        CommandParcel.logConcat("getBootSource, SourceId:", bootSource, TAG);
        return bootSource;
    }

    @Override
    public int getCcChannel() {
        int channel = HitvManager.getInstance().excuteCommandGet(28700);
        CommandParcel.logConcat("getCcChannel ,channel:", channel, TAG);
        return channel;
    }

    /**
     * Returns the raw int; only 1 is logged as enabled, and any other value, 2 included, is logged
     * as false.
     */
    @Override
    public int getCcEnable() {
        int isOpen = HitvManager.getInstance().excuteCommandGet(28696);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("getCcEnable ,enable:"),
                1 == isOpen, TAG);
        return isOpen;
    }

    /**
     * Reads exactly three ints from the reply, whatever it holds, and ignores the return value of
     * invoke.
     */
    @Override
    public ArrayList<Integer> getCcVchipInfo() {
        ArrayList<Integer> ccVchipList = new ArrayList<Integer>();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(28702);
        HitvManager.getInstance().invoke(data, reply);
        for (int i = 0; i < 3; i++) {
            ccVchipList.add(reply.readInt());
        }
        Log.d(TAG, "ccVchipList" + ccVchipList);
        data.recycle();
        reply.recycle();
        return ccVchipList;
    }

    @Override
    public int getCurSourceId(int index) {
        Parcel data = Parcel.obtain();
        // The reply parcel comes from CommandParcel.obtainParcel, which receives the data parcel,
        // the command code and index; the first int of the reply after invoke is returned as the
        // source id.
        Parcel reply = CommandParcel.obtainParcel(data, 28674, index);
        HitvManager.getInstance().invoke(data, reply);
        return reply.readInt();
    }

    /**
     * Only a value of exactly 1 becomes true; 0, 2 or a negative error code all become false.
     */
    @Override
    public boolean getGraphicMode() {
        int graphic = HitvManager.getInstance().excuteCommandGet(
                28703);
        CommandParcel.logAppend(CommandParcel.newBuilder("getGraphicMode "),
                1 == graphic ? "yes" : "no", TAG);
        return 1 == graphic;
    }

    @Override
    public boolean getMhlCbusStatus() {
        // The same rule holds: the status is true only when the command returns 1.
        int mlhStatus = HitvManager.getInstance().excuteCommandGet(28709);
        CommandParcel.logAppend(CommandParcel
                .newBuilder("getMhlCbusStatus, Cbus Status:"), 1 == mlhStatus ? "yes"
                : "no", TAG);
        return 1 == mlhStatus;
    }

    @Override
    public int getMhlSignalStatus() {
        int signalStatus = HitvManager.getInstance().excuteCommandGet(
                28708);
        CommandParcel.logConcat("getMhlSignalStatus, SignalStatus:",
                signalStatus, TAG);
        return signalStatus;
    }

    @Override
    public int getSelectSourceId() {
        // Logged at verbose level, unlike the other getters, which use CommandParcel helpers.
        int sourceId = HitvManager.getInstance().excuteCommandGet(28677);
        Log.v(TAG, new StringBuilder().append("getSelectSourceId, SourceId:")
                .append(sourceId).toString());
        return sourceId;
    }

    @Override
    public int getSignalStatus() {
        int signalStatus = HitvManager.getInstance().excuteCommandGet(
                28683);
        CommandParcel.logConcat("getSignalStatus, SignalStatus:", signalStatus,
                TAG);
        return signalStatus;
    }

    /**
     * The reply starts with a count followed by that many ints; [2, 5, 7] yields the list [5, 7].
     * A count of 0 or less leaves the list empty because the loop body never runs.
     */
    @Override
    public ArrayList<Integer> getSourceList() {
        ArrayList<Integer> sourceList = new ArrayList<Integer>();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret = CommandParcel
                .invokeTransact(data, 28680, data, reply);
        int length = reply.readInt();
        CommandParcel.logAppend(
                CommandParcel.newBuilder("getSourceList, lenght:", length),
                retStatu(ret), TAG);
        int i = 0;
        while (i < length) {
            sourceList.add(reply.readInt());
            i++;
        }
        data.recycle();
        reply.recycle();
        return sourceList;
    }

    @Override
    public int getTTXLanguage() {
        int language = HitvManager.getInstance().excuteCommandGet(
                28713);
        CommandParcel.logConcat("getTTXLanguage, language:", language, TAG);
        return language;
    }

    /**
     * Reads ten ints in a fixed order that must match the order the native side writes them. Four
     * of them (interlace, MHL, audio and the 1 == tests) become booleans true only for exactly 1.
     */
    @Override
    public TimingInfo getTimingInfo() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret = CommandParcel
                .invokeTransact(data, 28682, data, reply);
        TimingInfo timingInfo = new TimingInfo();
        timingInfo.setiWidth(reply.readInt());
        timingInfo.setiHeight(reply.readInt());
        timingInfo.setiFrame(reply.readInt());
        timingInfo.setbInterlace(1 == reply.readInt());
        timingInfo.setiHDMIFmt(reply.readInt());
        timingInfo.setI3dFmt(reply.readInt());
        timingInfo.setiColorSpace(reply.readInt());
        timingInfo.setbMHL(1 == reply.readInt());
        timingInfo.setiBitWidth(reply.readInt());
        timingInfo.setbHasAudio(1 == reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder().append(
                "getTimingInfo, ").append(timingInfo.toString()), retStatu(ret),
                TAG, data, reply);
        return timingInfo;
    }

    @Override
    public int getVideoDefinition() {
        int definition = HitvManager.getInstance().excuteCommandGet(
                28707);
        CommandParcel.logConcat("get video definition:", definition, TAG);
        return definition;
    }

    /**
     * The request is the command code then the window type, and the reply is read as x, y, w, h in
     * that order, the same order setWindowRect writes.
     */
    @Override
    public RectInfo getWindowRect(int WindowType) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        RectInfo rect = new RectInfo();
        data.writeInt(28676);
        data.writeInt(WindowType);
        int ret = HitvManager.getInstance().invoke(data, reply);
        rect.setX(reply.readInt());
        rect.setY(reply.readInt());
        rect.setW(reply.readInt());
        rect.setH(reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder().append(
                "getWindowRect, Window:").append(WindowType).append(
                rect.toString()), retStatu(ret), TAG, data, reply);
        return rect;
    }

    @Override
    public boolean isCcVisible() {
        // Visible is true only when the command returns 1; the same 1-only rule applies to each
        // is* query below.
        int visible = HitvManager.getInstance().excuteCommandGet(28698);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isCcVisible ,visible:"),
                1 == visible, TAG);
        return 1 == visible;
    }

    /**
     * Returns true only for 1; the log shows "yes" or "no" instead of the raw value.
     */
    @Override
    public boolean isDVIMode() {
        int isDVI = HitvManager.getInstance().excuteCommandGet(28684);
        CommandParcel.logAppend(CommandParcel.newBuilder("isDVIMode "),
                1 == isDVI ? "yes" : "no", TAG);
        return 1 == isDVI;
    }

    @Override
    public boolean isMHLPortInUse() {
        int isMHLPortInUse = HitvManager.getInstance().excuteCommandGet(
                28705);
        CommandParcel.logAppend(CommandParcel.newBuilder("isMHLPortInUse "),
                1 == isMHLPortInUse ? "yes" : "no", TAG);
        return 1 == isMHLPortInUse;
    }

    @Override
    public boolean isMHLStatus() {
        int isMHL = HitvManager.getInstance().excuteCommandGet(28704);
        CommandParcel.logAppend(CommandParcel.newBuilder("isMHLStatus "),
                1 == isMHL ? "yes" : "no", TAG);
        return 1 == isMHL;
    }

    /**
     * Same 1-only test, applied to teletext availability.
     */
    @Override
    public boolean isTTXAvailable() {
        int available = HitvManager.getInstance().excuteCommandGet(
                28694);
        CommandParcel.logAppend(CommandParcel.newBuilder("isTTXAvailable "),
                1 == available ? "yes" : "no", TAG);
        return 1 == available;
    }

    @Override
    public boolean isTTXVisible() {
        int isVisible = HitvManager.getInstance().excuteCommandGet(28689);
        CommandParcel.logAppend(CommandParcel.newBuilder("isTTXVisible "),
                1 == isVisible ? "yes" : "no", TAG);
        return 1 == isVisible;
    }

    /**
     * Delegates to the three-argument overload with atvChannelId fixed at -1.
     */
    @Override
    public int selectSource(int sourceId, int mainWindow) {
        return selectSource(sourceId, mainWindow, -1);
    }

    /**
     * The mapping covers eleven Android key codes. Play/pause maps to RCP_KEY_PLAY, and every
     * other code, such as a volume key, falls to RCP_KEY_BUTT. For example, KEYCODE_DPAD_LEFT
     * sends 0x3.
     */
    @Override
    public int sendRcpKey(int keycode, boolean isUp) {
        // Map the Android key code to an MHL RCP key value
        int rcpkey;
        switch (keycode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
            rcpkey = RCP_KEY_SELECT;
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            rcpkey = RCP_KEY_UP;
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            rcpkey = RCP_KEY_DOWN;
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            rcpkey = RCP_KEY_LEFT;
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            rcpkey = RCP_KEY_RIGHT;
            break;
        case KeyEvent.KEYCODE_MENU:
            rcpkey = RCP_KEY_ROOT_MENU;
            break;
        case KeyEvent.KEYCODE_BACK:
            rcpkey = RCP_KEY_EXIT;
            break;
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            rcpkey = RCP_KEY_PLAY;
            break;
        case KeyEvent.KEYCODE_MEDIA_STOP:
            rcpkey = RCP_KEY_STOP;
            break;
        case KeyEvent.KEYCODE_MEDIA_REWIND:
            rcpkey = RCP_KEY_REWIND;
            break;
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            rcpkey = RCP_KEY_FAST_FWD;
            break;
        // Unmapped keys still send a command, carrying RCP_KEY_BUTT, rather than returning early.
        default:
            rcpkey = RCP_KEY_BUTT;
            break;
        }

        // Only the mapped rcpkey is sent; the log records that value, not the Android key code.
        int ret = HitvManager.getInstance().excuteCommandSet(28706, rcpkey);
        CommandParcel.logAppend(CommandParcel.newBuilder(
                "MHL: sendRcpKey, KeyValue:", rcpkey), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setBootSource(int sourceID) {
        // The source id is passed through unchanged, and the return code is returned to the
        // caller.
        int ret = HitvManager.getInstance()
                .excuteCommandSet(28678, sourceID);
        CommandParcel
                .logAppend(CommandParcel.newBuilder(
                        "setBootSource, SourceId:", sourceID), retStatu(ret),
                        TAG);
        return ret;
    }

    @Override
    public int setCcChannel(int channel) {
        int ret = HitvManager.getInstance().excuteCommandSet(28699,
                channel);
        CommandParcel.logAppend(CommandParcel.newBuilder("setCcChannel ,channel:",
                channel), retStatu(ret), TAG);
        return ret;
    }

    /**
     * showType is passed as given, so it can carry more than an on/off value.
     */
    @Override
    public int setCcEnable(int showType) {
        int ret = HitvManager.getInstance().excuteCommandSet(28695,
                showType);
        CommandParcel.logAppend(CommandParcel.newBuilder("setCcEnable ,type:",
                showType), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Returns -1 for a null holder or invalid surface; otherwise writes the command code followed
     * by the surface and returns 0. That 0 does not depend on invoke, whose result is not kept.
     */
    @Override
    public int setCcSurface(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "setCcSurface:surfaceHolder is null! ");
            return -1;
        }

        Surface surface = surfaceHolder.getSurface();
        if (!surface.isValid()) {
            Log.e(TAG, "surface if invalid, ignore it.");
            return -1;
        }

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(28701);
        // PARCELABLE_WRITE_RETURN_VALUE is the standard Parcelable write flag; the surface must
        // come after the command code in the request.
        surface.writeToParcel(data, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        HitvManager.getInstance().invoke(data, reply);

        data.recycle();
        reply.recycle();
        Log.d(TAG, "setCcSurface: ret = 0.");
        return 0;
    }

    @Override
    public int setDisplayOnLeft(boolean isLeft, int mainWindow) {
        // Sends two values: isLeft as 1 or 0, then mainWindow, in that order.
        int ret = HitvManager.getInstance().excuteCommandSet(28686,
                isLeft ? 1 : 0, mainWindow);
        CommandParcel.logAppend(new StringBuilder().append(
                "setDisplayOnLeft, left:").append(isLeft).append(
                ", mainWindow:").append(mainWindow), retStatu(ret), TAG);
        return ret;
    }

    /**
     * The value sent and logged is windowType, even though the log label reads mainWindow.
     */
    @Override
    public int setFocusWindow(int windowType) {
        int ret = HitvManager.getInstance().excuteCommandSet(28687,
                windowType);
        CommandParcel.logAppend(CommandParcel.newBuilder("setFocusWindow, mainWindow:",
                windowType), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setTTXCommand(int command) {
        // command is forwarded as given; nothing here checks its range.
        int ret = HitvManager.getInstance().excuteCommandSet(28690,
                command);
        CommandParcel.logAppend(CommandParcel.newBuilder("setTTXCommand, command:",
                command), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setTTXLanguage(int language) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                28712, language);
        CommandParcel.logAppend(CommandParcel.newBuilder(
                "setTTXLanguage, language:", language), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Same steps as the Surface overload below, with an extra null check on the holder before it
     * reads the surface.
     */
    @Override
    public int setTTXSurface(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "setTTXSurface:surfaceHolder is null! ");
            return -1;
        }

        Surface surface = surfaceHolder.getSurface();
        if (!surface.isValid()) {
            Log.e(TAG, "setTTXSurface:surface if invalid, ignore it.");
            return -1;
        }

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(28691);
        surface.writeToParcel(data, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        HitvManager.getInstance().invoke(data, reply);

        data.recycle();
        reply.recycle();
        Log.d(TAG, "setTTXSurface: ret = 0");
        return 0;
    }

    /**
     * Returns -1 for a null holder or invalid surface; otherwise it hands the surface to native
     * code and returns 0.
     */
    @Override
    public int setVideoDisplay(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "setVideoDisplay:surfaceHolder is null! ");
            return -1;
        }

        Surface surface = surfaceHolder.getSurface();
        if (!surface.isValid()) {
            Log.e(TAG, "setVideoDisplay:surface if invalid, ignore it.");
            return -1;
        }
        Log.d(TAG, "setVideoDisplay");
        HitvManager.getInstance().native_setVideoDisplay(surface);
        return 0;
    }

    /**
     * Request layout is the command code, x, y, w, h, then windowType last, whereas getWindowRect
     * sends the window type first. videoRect must be non-null because its getters are called
     * directly.
     */
    @Override
    public int setWindowRect(RectInfo videoRect, int windowType) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(28675);
        data.writeInt(videoRect.getX());
        data.writeInt(videoRect.getY());
        data.writeInt(videoRect.getW());
        data.writeInt(videoRect.getH());
        data.writeInt(windowType);

        int ret = HitvManager.getInstance().invoke(data, reply);

        CommandParcel.logAppendAndRecycle(CommandParcel.newBuilder(
                "setWindowRect, Window:", windowType)
                .append(videoRect.toString()), retStatu(ret), TAG, data, reply);
        return ret;
    }

    @Override
    public int showCc(int show) {
        int ret = HitvManager.getInstance().excuteCommandSet(28697, show);
        CommandParcel.logAppend(
                CommandParcel.newBuilder("showCc ,show:", show),
                retStatu(ret), TAG);
        return ret;
    }

    /**
     * Performs a get, not a set: it reads a value through excuteCommandGet and returns it
     * unchanged.
     */
    @Override
    public int showSubtitle() {
        int subtitle = HitvManager.getInstance().excuteCommandGet(
                28714);
        CommandParcel.logConcat("show Subtitle:", subtitle, TAG);
        return subtitle;
    }

    @Override
    public int showTTX(int show) {
        // show is forwarded as an int, so callers choose its value.
        int ret = HitvManager.getInstance().excuteCommandSet(28688, show);
        CommandParcel.logAppend(CommandParcel.newBuilder("showTTX, show:",
                show), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Request layout is the command code, sourceId, mainWindow, then atvChannelId; the
     * two-argument overload supplies -1 for the last field.
     */
    @Override
    public int selectSource(int sourceId, int mainWindow, int atvChannelId) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(28672);
        data.writeInt(sourceId);
        data.writeInt(mainWindow);
        data.writeInt(atvChannelId);

        int ret = HitvManager.getInstance().invoke(data, reply);

        data.recycle();
        reply.recycle();

        CommandParcel.logAppend(new StringBuilder().append(
                "selectSource, srcId:").append(sourceId)
                .append(", mainWindow:").append(mainWindow).append(
                ", atvChannelId:").append(atvChannelId), retStatu(ret), TAG);
        return ret;
    }

    /**
     * The surface must be non-null, since isValid is called on it without a check; an invalid
     * surface returns -1.
     */
    @Override
    public int clearVideoDisplay(Surface surface) {
        if (!surface.isValid()) {
            Log.e(TAG, "clearVideoDisplay:surface if invalid, ignore it.");
            return -1;
        }
        Log.d(TAG, "clearVideoDisplay");
        HitvManager.getInstance().native_clearVideoDisplay(surface);
        return 0;
    }

    /**
     * Shares the rules of the holder overload, minus the null check: invalid gives -1, otherwise 0
     * after the native call.
     */
    @Override
    public int setVideoDisplay(Surface surface) {
        if (!surface.isValid()) {
            Log.e(TAG, "setVideoDisplay:surface if invalid, ignore it.");
            return -1;
        }

        Log.d(TAG, "setVideoDisplay");
        HitvManager.getInstance().native_setVideoDisplay(surface);
        return 0;
    }

    /**
     * Writes the same request as the holder overload, command code then surface, and returns 0
     * whatever invoke reports.
     */
    @Override
    public int setTTXSurface(Surface surface) {
        if (!surface.isValid()) {
            Log.e(TAG, "setTTXSurface:surface if invalid, ignore it.");
            return -1;
        }

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(28691);
        surface.writeToParcel(data, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        HitvManager.getInstance().invoke(data, reply);

        data.recycle();
        reply.recycle();
        Log.d(TAG, "setTTXSurface: ret = 0");
        return 0;
    }
}
