/*
 * Holds the middleware interface obtained through ApiApplication.getApi and offers task methods
 * that take or return TimerTask objects, task IDs and group IDs.
 */
package com.talrarex.sdk.Timer;

import android.content.Context;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import java.util.List;

import xbh.platform.middleware.IMiddleWareAidlInterface;

/**
 *
 * &#064;description 定时操作
 */

public class TimerHelper {

    /**
     * Null until the connect callback runs: set before the constructor returns if getApi already
     * has the interface, otherwise later, when the service binds.
     */
    public IMiddleWareAidlInterface mSDKManager;

    /**
     * getApi uses ApiApplication's stored context, so ApiApplication.init or its onCreate must run
     * before this helper is built.
     */
    public TimerHelper(Context mContext) {
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface mManager) {
                mSDKManager = mManager;
            }
        });
    }

    /**
     * 添加一个定时任务
     */
    public boolean addTask(TimerTask task) {
        return false;
    }

    /**
     * 删除所有任务
     */
    public boolean deleteAllTasks() {
        return false;
    }

    /**
     * 通过任务ID删除任务
     */
    public boolean deleteTaskById(int taskId) {
        return false;
    }

    /**
     * 获取当前定时任务列表
     */
    public List<TimerTask> getAllTinmerTasks() {
        return null;
    }

    /**
     * 通过ID获取任务
     */
    public TimerTask getTaskById(int taskId) {
        return null;
    }

    /**
     * 获取组内任务列表
     */
    public List<TimerTask> getTasksByGroupId(int groupId) {
        return null;
    }

    /**
     * 更新任务
     */
    public boolean updateTask(TimerTask newTask) {
        return false;
    }

}
