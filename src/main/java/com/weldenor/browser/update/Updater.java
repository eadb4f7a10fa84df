/*
 * Downloads one of three kinds of update package (an app APK, a system update zip or a web-content
 * zip) and installs it once the caller's callback approves the finished download. update() picks a
 * download method by type string; each one starts a Downloader only when none is running, stores
 * the callback in mCallback and forwards progress and completion to it. A successful download
 * whose onFinish returns true leads to the matching install step: webUpZip unpacks the web zip and
 * ends the process, systemUpdate hands the zip to the platform's upgrade path, and installApk
 * launches a package installer. mDownloader acts as the shared busy marker, cleared by cancel()
 * and by each listener's onFinish so a later update can begin.
 */
package com.weldenor.browser.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.RecoverySystem;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnelor.android.hisysmanager.HiSysManager;
import com.weldenor.browser.R;
import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.utils.UpdateUtils;
import com.weldenor.browser.utils.ZipUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Updater {
    public Context mContext;
    public Downloader mDownloader;
    public NotificationManager notificationManager;
    public RemoteViews views;
    /**
     * One id is used for both notify and cancel, so each progress update replaces the same
     * notification instead of adding new ones.
     */
    public final int NOTIFICATION_ID = 222;
    public Notification notification;
    public Notification.Builder builder;
    public static final String NOTIFICATION_CHANNEL_ID = "com.weldenor.conferencesystem_update_notification";
    /**
     * The listeners read this field when an event fires rather than the callback captured at
     * start; each new download overwrites it before starting.
     */
    public UpdateCallback mCallback;

    /**
     * Both the download target and the install source for system updates on platforms other than
     * HISI3798; readZipFile checks this file before it is installed.
     */
    public static final String SYS_UPDATE_PATH_FOR_TS1500 = "/data/media/0/update.zip";

    /**
     * The boolean from onFinish gates installation: only true together with a successful download
     * installs, and false leaves the downloaded file where it is.
     */
    public interface UpdateCallback {
        void onDownloadProgress(int progress, int current, int total);
        boolean onFinish(boolean success);
    }

    public Updater(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Besides stopping the transfer, clearing mDownloader lets update() start a new download;
     * calling this while idle does nothing.
     */
    public void cancel() {
        if (mDownloader != null) {
            mDownloader.doCancel();
            mDownloader = null;
        }
    }

    /**
     * An unknown type string is ignored, and the callback is then never called.
     */
    public void update(String type, String src, UpdateCallback callback) {
        if ("app".equals(type)) {
            appDownload(src, callback);
        } else if ("system".equals(type)) {
            systemDownload(src, callback);
        } else if ("web".equals(type)) {
            webDownload(src, callback);
        }
    }

    /**
     * A call made while any download, of any type, is running is dropped without calling the
     * callback.
     */
    private void webDownload(String src, final UpdateCallback callback) {
        Log.d("Updater", "start download webDownload url = " + src);
        if (mDownloader == null) {
            mCallback = callback;
            // webUpZip later reads the same web.zip name from the app's private files directory.
            String path = mContext.getFilesDir() + "/" + "web.zip";
            mDownloader = new Downloader(src, path, new Downloader.DownLoadListener() {
                @Override
                public void onFinish(boolean bSuccess) {
                    mDownloader = null;   // this download is over: the next update may start
                    if (mCallback != null) {
                        if (mCallback.onFinish(bSuccess)) {
                            if (bSuccess) {
                                // install
                                webUpZip(mContext);
                            }
                        }
                    }
                }

                @Override
                public void onProgress(int progress, int current, int total) {
                    if (mCallback != null) {
                        mCallback.onDownloadProgress(progress, current, total);
                    }

                }
            });
            mDownloader.start(10485760);
        }
    }

    // 解压web升级包后结束进程
    public void webUpZip(Context context){
        try {
            String inputZip = new File(context.getFilesDir(), "web.zip").getAbsolutePath();
            String target = context.getFilesDir().getPath() + "/" + UpdateUtils.LOCAL_WEB_TEMP_ + "1";
            ZipUtils.zipUncompress(inputZip, target);
            Log.e(UpdateUtils.TAG, "unzip web.zip to " + UpdateUtils.LOCAL_WEB_TEMP_ + "1" + "  successful");
            UpdateUtils.deleteAllFile(new File(context.getFilesDir(), "web.zip"));
            // The rename returns the new folder path, or null when it fails; the value is only
            // logged, and the process is killed either way.
            Log.e(UpdateUtils.TAG, "rename " + UpdateUtils.LOCAL_WEB_TEMP_COMPLETE + ":  " + UpdateUtils.renameFolderLocalWebTempComplete(context, UpdateUtils.LOCAL_WEB_TEMP_+1, UpdateUtils.LOCAL_WEB_TEMP_COMPLETE));
            // 强制关闭应用
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (IOException e) {
            // If unzipping throws, the later steps are skipped: web.zip stays, nothing is renamed
            // and the process keeps running.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void systemDownload(String src, final UpdateCallback callback) {
        Log.d("Updater", "start download systemDownload url = " + src);
        if (mDownloader == null) {
            mCallback = callback;
            String path;
            // On HISI3798 the zip goes to /cache/update.zip, because systemUpdate_TS2000 upgrades
            // from "/cache"; every other platform uses the shared data path.
            if (Platform.isHISI3798()) {
                path = "/cache/update.zip";
            } else {
                path = SYS_UPDATE_PATH_FOR_TS1500;
            }
            mDownloader = new Downloader(src, path, new Downloader.DownLoadListener() {

                @Override
                public void onProgress(int progress, int current, int total) {
                    if (mCallback != null) {
                        mCallback.onDownloadProgress(progress, current, total);
                    }
                }

                @Override
                public void onFinish(boolean bSuccess) {
                    mDownloader = null;   // this download is over: the next update may start
                    if (mCallback != null) {
                        if (mCallback.onFinish(bSuccess)) {
                            if (bSuccess) {
                                //install
                                systemUpdate(mContext);
                            }
                        }
                    }
                }

            });
            mDownloader.start(241172480);
        }
    }

    /**
     * On a platform matching neither check, the system zip is downloaded but nothing installs it.
     */
    private void systemUpdate(Context context) {
        if (Platform.isHISI3798()) {
            systemUpdate_TS2000(context);
        } else if (Platform.isTS1500WHD()) {
            systemUpdate_TS1500(context);
        }
    }

    private void systemUpdate_TS1500(final Context context) {
        // new Handler() binds to the calling thread's Looper, so the thread running onFinish must
        // have one; the install runs 100 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean zipValid = false;
                try {
                    // A missing or unreadable file throws here, which leaves zipValid false and
                    // skips the install.
                    zipValid = readZipFile(SYS_UPDATE_PATH_FOR_TS1500);
                } catch (Exception e) {
                    Log.e("updater", "File : " + SYS_UPDATE_PATH_FOR_TS1500 +" not exist");
                    e.printStackTrace();
                }
                if (!zipValid) {
                    Log.e("updater", "zip is not a system update zip");
                    return;
                }
                File packageFile = new File(SYS_UPDATE_PATH_FOR_TS1500);
                try {
                    // RecoverySystem.installPackage reboots the device into recovery to apply the
                    // package; an IOException is only logged.
                    RecoverySystem.installPackage(context.getApplicationContext(), packageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Scans entries in archive order and stops at the first decisive name: a file entry containing
     * "../" gives false, and one containing "start_sonia" gives true. For example,
     * "a/start_sonia.sh" before "../x" gives true, while the reverse order gives false, and having
     * neither gives false. Open and read errors propagate to the caller.
     */
    public static boolean readZipFile(String file) throws Exception {
        BufferedInputStream in = null;
        ZipInputStream zin = null;
        in = new BufferedInputStream(new FileInputStream(file));
        zin = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zin.getNextEntry()) != null) {
            if (entry.isDirectory()) {
                continue;
            }
            if (entry.getName().contains("../")) {
                zin.close();
                return false;
            }
            if (entry.getName().indexOf("start_sonia") != -1) {
                zin.close();
                return true;
            }
        }
        zin.closeEntry();
        zin.close();
        Log.d("Updater", "can't found update.zip for ts1500");
        return false;
    }

    /**
     * Runs vcstool to close audio and waits 200 ms, deletes local_web_tv, asks HiSysManager to
     * upgrade from /cache, then broadcasts MASTER_CLEAR for /cache; a failure of exec or sleep is
     * logged and the later steps still run.
     */
    private void systemUpdate_TS2000(Context context) {
        try {
            Runtime.getRuntime().exec("/system/lib/modules/hisi3798/vcstool audio close");
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With local_web_tv gone, UpdateUtils.update returns null unless a completed web folder is
        // waiting to be promoted.
        UpdateUtils.deleteAllFile(new File(context.getFilesDir(), "local_web_tv"));

        HiSysManager manager = new HiSysManager();
        manager.upgrade("/cache");
        Intent intent = new Intent("android.intent.action.MASTER_CLEAR");
        intent.putExtra("mount_point", "/cache");
        context.sendBroadcast(intent);
    }

    private void appDownload(String src, final UpdateCallback callback) {
        if (mDownloader == null) {
            mCallback = callback;
            // installApk(Context) reads the APK back from this same external-storage path.
            String path = Environment.getExternalStorageDirectory() + "/yun.apk";
            mDownloader = new Downloader(src, path, new Downloader.DownLoadListener() {

                @Override
                public void onProgress(int progress, int current, int total) {
                    if (mCallback != null) {
                        mCallback.onDownloadProgress(progress, current, total);
                    }
                    // notification is non-null only after initDownloadNotification has run, so TV
                    // platforms never show progress; rebuilding and notifying with the same id
                    // updates the bar in place.
                    if (!Platform.isTV() && notification != null) {
                        builder.setProgress(100, progress, false);
                        builder.setContentText("下载进度：" + progress + "%");
                        notification = builder.build();
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }

                }

                @Override
                public void onFinish(boolean bSuccess) {
                    mDownloader = null;   // this download is over: the next update may start
                    // The notification is removed before the callback runs, on failure as well as
                    // on success.
                    if (!Platform.isTV() && notification != null) {
                        notificationManager.cancel(NOTIFICATION_ID);
                    }
                    if (mCallback != null) {
                        if (mCallback.onFinish(bSuccess)) {
                            if (bSuccess) {
                                installApk(mContext);
                            }
                        }
                    }
                }

            });
            // The notification is set up before start() so that the first progress event already
            // finds it non-null.
            if (!Platform.isTV()) {
                    initDownloadNotification();
                    Toast.makeText(mContext.getApplicationContext(), "后台正在下载...", Toast.LENGTH_SHORT).show();
            }
            mDownloader.start(10485760);
        }
    }

    /**
     * On API 26 and later a notification needs a registered channel; this one has low importance
     * with sound, vibration and lights off.
     */
    private void initDownloadNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "下载更新", NotificationManager.IMPORTANCE_LOW);
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            notificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(mContext.getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext.getApplicationContext());
        }
        builder.setTicker("视频会议更新")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在更新...")
                .setSmallIcon(R.drawable.ic_module_lingle_notification)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(false)
                .setContentText("下载进度：" + 0 + "%")
                .setProgress(100, 0, false);
        // The notification is only built here; the first notify happens in onProgress.
        notification = builder.build();
    }

    private void installApk(Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + "/yun.apk");
        installApk(context, file);
    }

    /**
     * HISI3798 and TS1500WHD use the custom install action, while other devices use ACTION_VIEW
     * for the standard installer. NEW_TASK is needed because the context may not be an Activity,
     * and the read grant lets the installer open the content URI.
     */
    public void installApk(Context context, File file) {
        Intent intent = new Intent();
        if (Platform.isHISI3798() || Platform.isTS1500WHD()) {
            intent.setAction("android.intent.action.weldenor.INSTALL");
        }
        else {
            intent.setAction("android.intent.action.VIEW");
        }
        intent.setDataAndType(getUriFromFile(context, file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M ) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }

    private Uri getUriFromFile(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            String authority = mContext.getApplicationContext().getPackageName() + ".dhFileProvider";
            fileUri = FileProvider.getUriForFile(mContext.getApplicationContext(), authority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    public void resetSystem(Context context) {

    }
}
