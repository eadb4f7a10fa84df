/*
 * Manages web-content folders in the app's files directory: local_web_temp_N holds a freshly
 * unzipped package, local_web_temp_complete is the finished result, and local_web_tv is the folder
 * in use. update() promotes a completed folder to local_web_tv, purges the temporary folders and
 * returns the path to use, or null.
 */
package com.weldenor.browser.utils;

import android.content.Context;

import com.weldenor.media.log.MLog;

import java.io.File;

public class UpdateUtils {
    public final static String TAG = "UpdateUtils";  //自定义TAG
    public static final String LOCAL_WEB_TEMP_ = "local_web_temp_"; // 升级资源zip包解压出来的临时文件夹名称
    public static final String LOCAL_WEB_TEMP_COMPLETE = "local_web_temp_complete"; // 要使用的文件夹名称
    public static final String LOCAL_WEB_TV = "local_web_tv"; // 本地web原始文件夹

    // 删除路径下的所有文件
    public static void deleteAllFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteAllFile(f);
            }
        }
        file.delete();
    }

    // 删除所有创建zip包解压出来的临时文件夹
    public static void deleteFolderLocalWebTemp(Context context) {
        File fileTemp = context.getFilesDir();
        File[] files = fileTemp .listFiles();
        MLog.e(UpdateUtils.TAG, fileTemp .getPath() + ".listFiles: " + files .length);
        for (File file : files) {
            // The full path is matched on the prefix, so local_web_temp_complete is deleted too,
            // not only the numbered folders.
            if (file.getPath().contains(LOCAL_WEB_TEMP_) && file.isDirectory()) {
                deleteAllFile(file);
            }
        }
    }

    // 是否有已完成zip包解压的文件夹
    public static boolean hasFolderLocalWebTempComplete(Context context) {
        return new File(context.getFilesDir(), LOCAL_WEB_TEMP_COMPLETE).exists();
    }

    // 是否有本地原来的文件夹
    public static boolean hasFolderLocalWebTv(Context context) {
        return new File(context.getFilesDir(), LOCAL_WEB_TV).exists();
    }

    // 重命名已完成zip包解压的文件夹
    public static String renameFolderLocalWebTempComplete(Context context, String oldOnlyName, String newOnlyName) {
        String value = null;
        File newFile = new File(context.getFilesDir(), newOnlyName);
        if (newFile.exists()) {
            deleteAllFile(newFile);
        }
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        File oldFile = new File(context.getFilesDir(), oldOnlyName);
        if (oldFile.exists() && oldFile.renameTo(newFile)) {
            oldFile.delete();
            value = newFile.getPath();
        }
        return value; // 升级后文件夹的路径
    }

    // 返回值为升级后要使用的文件夹路径，有已完成解压的文件夹则用它替换原始文件夹，并删除本地所有创建zip包解压的文件夹
    public static String update(Context context) {
        String path = null;
        // If a completed folder exists it becomes local_web_tv and its path is returned; if only
        // local_web_tv exists, its path is returned; with neither, the result is null.
        if(UpdateUtils.hasFolderLocalWebTempComplete(context)){
            path = UpdateUtils.renameFolderLocalWebTempComplete(context, UpdateUtils.LOCAL_WEB_TEMP_COMPLETE, UpdateUtils.LOCAL_WEB_TV);
        }else if(UpdateUtils.hasFolderLocalWebTv(context)){
            path = context.getFilesDir() + "/" + UpdateUtils.LOCAL_WEB_TV;
        }
        // 删除所有 local_web_temp_N 临时文件夹
        UpdateUtils.deleteFolderLocalWebTemp(context);
        return path;
    }
}
