/*
 * Bundles a port number, a logical address, a name string and a vendor id int, all supplied to the
 * only constructor and readable through getters or the public fields. The fields are declared
 * below the constructor, which Java allows.
 */
package com.selnelor.android.tvapi.vo;

public class HdmiCecDeviceInfo {

    public HdmiCecDeviceInfo(int iHdmiDevPort, int iLogicAddr, String strOsdName, int iDevVendID) {
        this.iHdmiDevPort = iHdmiDevPort;
        this.iLogicAddr = iLogicAddr;
        this.strOsdName = strOsdName;
        this.iDevVendID = iDevVendID;
    }

    public int iHdmiDevPort;

    public int iLogicAddr;

    public String strOsdName;

    public int iDevVendID;

    public int getDevVendID() {
        return iDevVendID;
    }

    public int getHdmiDevPort() {
        return iHdmiDevPort;
    }

    public int getLogicAddr() {
        return iLogicAddr;
    }

    /**
     * The getter and setter for the name spell osd in lower case; a null name is stored as given,
     * and toString then prints it as null.
     */
    public String getosdName() {
        return strOsdName;
    }

    public void setDevVendID(int iDevVendID) {
        this.iDevVendID = iDevVendID;
    }

    public void setHdmiDevPort(int iHdmiDevPort) {
        this.iHdmiDevPort = iHdmiDevPort;
    }

    public void setLogicAddr(int iLogicAddr) {
        this.iLogicAddr = iLogicAddr;
    }

    public void setosdName(String strOsdName) {
        this.strOsdName = strOsdName;
    }

    @Override
    public String toString() {
        return ("HdmiCecDeviceInfo [iHdmiDevPort: " + iHdmiDevPort + ", iLogicAddr: " + iLogicAddr + ", iDevVendID: "
                + iDevVendID + ", strOsdName: " + strOsdName + "]");
    }
}
