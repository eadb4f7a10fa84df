/*
 * Builds an upgrade event message whose method both constructors set to event.sys.upgrade. Its
 * params hold a task id, a cancellable flag and a list of UpgradeEventInfo entries. The
 * three-argument constructor builds params in one step. The empty one leaves params null until
 * setParams is called.
 */
package com.weldenor.browser.mode;

import java.util.ArrayList;

public class UpgradeEvent {

    public String method;
    public Param params;
    public UpgradeEvent() {
        // setMethod can still overwrite this default afterwards.
        method = "event.sys.upgrade";
    }
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Param getParams() {
        return params;
    }

    public void setParams(Param params) {
        this.params = params;
    }

    public UpgradeEvent(int taskid, boolean cancellable, ArrayList<UpgradeEventInfo> info) {
        method = "event.sys.upgrade";
        // Param is an inner, non-static class, so it is created here from this event instance and
        // keeps a reference to it.
        this.params = new Param(taskid, cancellable, info);
    }

    /**
     * Code outside the event needs an enclosing UpgradeEvent to create a Param, as in event.new
     * Param().
     */
    public class Param {

        public int taskid;
        public boolean cancellable;
        public ArrayList<UpgradeEventInfo> info;

        public Param() {
        }

        public int getTaskid() {
            return taskid;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }

        public boolean isCancellable() {
            return cancellable;
        }

        public void setCancellable(boolean cancellable) {
            this.cancellable = cancellable;
        }

        public ArrayList<UpgradeEventInfo> getInfo() {
            return info;
        }

        public void setInfo(ArrayList<UpgradeEventInfo> info) {
            this.info = info;
        }

        /**
         * info is stored by reference, not copied.
         */
        public Param(int taskid, boolean cancellable, ArrayList<UpgradeEventInfo> info) {
            this.taskid = taskid;
            this.cancellable = cancellable;
            this.info = info;
        }

    }
}
