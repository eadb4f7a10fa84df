/*
 * Declares input-source and video-window control: selecting and deselecting sources, reporting
 * signal, timing and MHL state, placing video windows with RectInfo, and closed captions and
 * teletext. Video and teletext output is bound to a surface given either as a SurfaceHolder or as
 * a Surface, with an overload for each, while captions take only a SurfaceHolder. Sources are int
 * ids, listed as ArrayList<Integer>, and most calls return an int status.
 */
package com.selnelor.android.tvapi;

import android.view.Surface;
import android.view.SurfaceHolder;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.TimingInfo;
import java.util.ArrayList;

/**
 * SourceManager commands of the TV middleware; SourceManagerImpl implements them.
 */
public abstract class SourceManager {
    /**
     * clearVideoDisplay, setVideoDisplay and setTTXSurface each have a Surface overload at the end
     * of the class, so an implementation must supply both forms.
     */
    public abstract int clearVideoDisplay(SurfaceHolder surfaceHolder);
    public abstract int deselectSource(int sourceId, boolean needRestart);
    public abstract int enableDualDisplay(boolean enable);
    public abstract ArrayList<Integer> getAvailSourceList();
    public abstract int getBootSource();
    public abstract int getCcChannel();
    public abstract int getCcEnable();
    public abstract ArrayList<Integer> getCcVchipInfo();
    /**
     * getCurSourceId takes an index, whereas getSelectSourceId takes no argument and returns a
     * single id.
     */
    public abstract int getCurSourceId(int index);
    public abstract boolean getGraphicMode();
    public abstract boolean getMhlCbusStatus();
    public abstract int getMhlSignalStatus();
    public abstract int getSelectSourceId();
    public abstract int getSignalStatus();
    public abstract ArrayList<Integer> getSourceList();
    public abstract int getTTXLanguage();
    public abstract TimingInfo getTimingInfo();
    public abstract int getVideoDefinition();
    /**
     * The rectangle is read and written per window type; note that setWindowRect takes the
     * RectInfo first and the window type second.
     */
    public abstract RectInfo getWindowRect(int WindowType);
    public abstract boolean isCcVisible();
    public abstract boolean isDVIMode();
    public abstract boolean isMHLPortInUse();
    public abstract boolean isMHLStatus();
    public abstract boolean isTTXAvailable();
    public abstract boolean isTTXVisible();
    /**
     * selectSource takes a source id and a mainWindow int; the three-argument overload further
     * down also passes an atvChannelId.
     */
    public abstract int selectSource(int sourceId, int mainWindow);
    public abstract int sendRcpKey(int keycode, boolean isUp);
    public abstract int setBootSource(int sourceID);
    public abstract int setCcChannel(int channel);
    public abstract int setCcEnable(int showType);
    public abstract int setCcSurface(SurfaceHolder surfaceHolder);
    public abstract int setDisplayOnLeft(boolean isLeft, int mainWindow);
    public abstract int setFocusWindow(int windowType);
    public abstract int setTTXCommand(int command);
    public abstract int setTTXLanguage(int language);
    public abstract int setTTXSurface(SurfaceHolder surfaceHolder);
    public abstract int setVideoDisplay(SurfaceHolder surfaceHolder);
    public abstract int setWindowRect(RectInfo videoRect, int windowType);
    public abstract int showCc(int show);
    public abstract int showSubtitle();
    public abstract int showTTX(int show);
    public abstract int selectSource(int sourceId, int mainWindow, int atvChannelId);
    public abstract int clearVideoDisplay(Surface surface);
    public abstract int setVideoDisplay(Surface surface);
    public abstract int setTTXSurface(Surface surface);
}
