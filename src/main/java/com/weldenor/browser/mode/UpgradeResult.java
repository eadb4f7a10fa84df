/*
 * Reports an upgrade task by its id together with a count and a size. The values come from the
 * three-argument constructor or from the setters.
 */
package com.weldenor.browser.mode;

public class UpgradeResult {

    /**
     * The empty form leaves taskid, count and size at 0.
     */
    public UpgradeResult() {
    }

    /**
     * All three are ints, so any value above 2147483647 cannot be held.
     */
    public int taskid;
    public int count;
    public int size;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public UpgradeResult(int taskid, int count, int size) {

        this.taskid = taskid;
        this.count = count;
        this.size = size;
    }
}
