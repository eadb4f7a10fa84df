/*
 * Facade that hands out the TV feature objects through the HitvManager singleton. Its constructor
 * stores that singleton in a static field shared by every Hitv object, and each getter forwards to
 * it. It exposes nine of the eleven feature getters HitvManager offers; HdmiTx and CusEx are
 * reachable only through HitvManager.
 */
package com.selnelor.android.tvapi;

public class Hitv {

    public static HitvManager hitvManager;

    /**
     * constructor
     */
    public Hitv() {
        this.hitvManager = HitvManager.getInstance();
    }

    public AtvChannel getAtvChannel() {
        return hitvManager.getAtvChannel();
    }

    public Audio getAudio() {
        return hitvManager.getAudio();
    }

    public Factory getFactory() {
        return hitvManager.getFactory();
    }

    public HdmiCEC getHdmiCEC() {
        return hitvManager.getHdmiCEC();
    }

    public PCSetting getPCSetting() {
        return hitvManager.getPCSetting();
    }

    public Picture getPicture() {
        return hitvManager.getPicture();
    }

    public SourceManager getSourceManager() {
        return hitvManager.getSourceManager();
    }

    public SystemSetting getSystemSetting() {
        return hitvManager.getSystemSetting();
    }

    public Video3D getVideo3D() {
        return hitvManager.getVideo3D();
    }

}
