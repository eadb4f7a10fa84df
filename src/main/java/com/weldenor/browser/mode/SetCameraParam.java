/*
 * Selects a camera id with an isSave flag. The accessors spell the id as CameraID while the field
 * is cameraId.
 */
package com.weldenor.browser.mode;

public class SetCameraParam {

    public int cameraId;
    public boolean isSave;

    public SetCameraParam(int cameraId, boolean isSave) {
        this.cameraId = cameraId;
        this.isSave = isSave;
    }

    public int getCameraID() {
        return cameraId;
    }

    public void setCameraID(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * This getter can share its name with the isSave field because Java keeps method and field
     * names apart.
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }
}
