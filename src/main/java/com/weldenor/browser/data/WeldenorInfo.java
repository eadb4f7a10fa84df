/*
 * Plain data holder describing one device by platform, model, bom number and sn string, plus a
 * nested Version with its module list.
 */
package com.weldenor.browser.data;

public class WeldenorInfo {

    public String platform;
    public String model;
    public int bom;
    public String sn;
    /**
     * Null until setVersion is called; getVersion then returns that same object.
     */
    public Version version;


    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getBom() {
        return bom;
    }

    public void setBom(int bom) {
        this.bom = bom;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }
}
