/*
 * Hosts the full-screen web client in a HiWebLayout and adapts it to the device platform. onCreate
 * picks the page to load and sets up platform-specific audio and video helpers. onResume sends
 * missing runtime permissions to PermissionsActivity, whose result in onActivityResult either
 * kills the process or reloads mServerUrl. Key and back events become injected function-key events
 * for the page. onFindModule hands the page native modules by name.
 */
package com.weldenor.conferencesystem;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.weldenor.browser.BrowserApplication;
import com.weldenor.browser.WebInterface;
import com.weldenor.browser.module.BaseModule;
import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.browser.utils.UpdateUtils;
import com.weldenor.conferencesystem.Settings.AudioManager;
import com.weldenor.conferencesystem.Settings.VideoConfigHelper;
import com.weldenor.conferencesystem.permission.PermissionChecker;
import com.weldenor.conferencesystem.permission.PermissionsActivity;
import com.weldenor.conferencesystem.utils.KeyboradUtils;
import com.weldenor.conferencesystem.utils.SpeakerUtils;
import com.weldenor.media.web.module.Camera;
import com.weldenor.media.web.module.General;
import com.weldenor.media.web.module.Mic;
import com.weldenor.media.web.module.Speaker;
import com.weldenor.media.web.module.Wnd;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.NotificationHelper;

public class WebContainerActivity extends AppCompatActivity implements WebInterface.WebOperator {

    /**
     * Matched in onActivityResult to pick out the PermissionsActivity result among all forwarded
     * results.
     */
    public static final int REQUEST_CODE = 0;
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_PARAMS = "extra_params";
    public HiWebLayout mWebLayout;
    public String mServerUrl = null;
    public String mExtraParams = null;
    /**
     * Application context set in onCreate and returned by getTopContext; null until the first
     * onCreate runs.
     */
    public static Context C;
    public PermissionChecker mChecker;
    public String TAG = "__" + WebContainerActivity.class.getSimpleName() + "__";

    /**
     * Checked on every resume from API 23; if any is missing, PermissionsActivity is launched.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    public int naviSettingsCount = 0;
    /**
     * Built on the constructing thread's looper, so the reset task runs on the same thread as
     * dispatchKeyEvent.
     */
    public Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Used by DHNavigator; onCreate appends these params to the phone page URL.
     */
    public static Intent getCallingIntent(Context context, String params) {
        Intent intent = new Intent(context, WebContainerActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }

    public static Context getTopContext() {
        return C;
    }

    /**
     * Reports whether the app may post notifications and, from API 26, whether channelId is not
     * blocked. From API 24 it asks the helper's manager. Below that it calls checkOpNoThrow by
     * reflection. As a side effect, a missing channel is created with low importance.
     */
    public static boolean isNotificationEnabled(Context context, String channelId) {
        boolean enable = false;
        NotificationHelper mNotificationHelper = new NotificationHelper(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            enable = mNotificationHelper.manager.areNotificationsEnabled();
        } else {
            AppOpsManager opsManager = (AppOpsManager) mNotificationHelper.context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo currentApplication = mNotificationHelper.context.getApplicationInfo();
            String pkg = mNotificationHelper.context.getApplicationContext().getPackageName();
            int uid = currentApplication.uid;
            try {
                // Reached by reflection because checkOpNoThrow and OP_POST_NOTIFICATION are not in
                // the public SDK.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method method = appOpsClass.getMethod(
                        "checkOpNoThrow",
                        new Class[]{int.class, int.class, String.class}
                );
                Field field = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored.
                int value = (int) field.get(Integer.class);
                Object result = method.invoke(opsManager, value, uid, pkg);
                if (((Integer) result).intValue() == AppOpsManager.MODE_ALLOWED) {
                    enable = true;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                    | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // Any reflection failure counts as enabled, so onResume shows no settings prompt.
                enable = true;
            }
        }
        if (mNotificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                // Created so its importance can be read; a channel the user blocked reports
                // IMPORTANCE_NONE.
                channel = new NotificationChannel(channelId, "下载更新", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(channel);
                channel = mNotificationManager.getNotificationChannel(channelId);
            }
            return enable && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return enable;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent:" + event);
        // TS1500WHD key-downs only: codes 276 to 279 become F1, F10, F4 and F9 and are consumed,
        // while their key-ups still reach super.
        if (Platform.isTS1500WHD() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == 276) {
                KeyboradUtils.onKeyEvent(KeyEvent.KEYCODE_F1);
                return true;
            } else if (event.getKeyCode() == 277) {
                KeyboradUtils.onKeyEvent(KeyEvent.KEYCODE_F10);
                return true;
            } else if (event.getKeyCode() == 278) {
                KeyboradUtils.onKeyEvent(KeyEvent.KEYCODE_F4);
                return true;
            } else if (event.getKeyCode() == 279) {
                KeyboradUtils.onKeyEvent(KeyEvent.KEYCODE_F9);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // Pressing menu six times within five seconds opens the system settings
                if (0 == naviSettingsCount) {
                    // The reset is scheduled only on the first press, so the window runs from that
                    // press, not from the latest one.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            naviSettingsCount = 0;
                        }
                    }, 1000 * 5);
                }
                naviSettingsCount ++;
                // E.g. presses at 0 s and then every 0.8 s reach six at 4 s and open settings; if
                // the fifth press comes after 5 s, the count was already reset and starts over.
                if (naviSettingsCount >= 6) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    naviSettingsCount = 0;
                }
            }
        }
        // Menu presses, Home and every event on other platforms still go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the web layout first, including the permission result.
        if (mWebLayout != null) {
            mWebLayout.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_CODE) {
            Log.d(TAG, "onActivityResult permission define");
            // PERMISSION_DENIED ends the activity and kills the whole process.
            if (resultCode == PermissionsActivity.PERMISSION_DENIED) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                if (mWebLayout != null) {
                    // On grant, reloads the page chosen in onCreate.
                    mWebLayout.loadUrl(mServerUrl);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does not finish the activity. TS1500WHD gets F2, else
        // LangGuo gets Escape, else non-TV gets F2; other platforms ignore back.
        if (Platform.isTS1500WHD()) {
            KeyboradUtils.onKeyEvent(KeyEvent.KEYCODE_F2);
        } else if (Platform.isLangGuo()) {
            Log.d(TAG, "simulate esc key event");
            KeyboradUtils.onKeyEvent(KeyEvent.KEYCODE_ESCAPE);
        } else if (!Platform.isTV()) {
            KeyboradUtils.onKeyEvent(KeyEvent.KEYCODE_F2);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with BrowserApplication.release in onDestroy.
        BrowserApplication.init(getApplicationContext());
        C = getApplicationContext();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.weldenor_activity_web_container);
        mChecker = new PermissionChecker(this);

        // Non-TV devices are locked to portrait.
        if (!Platform.isTV()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mWebLayout = (HiWebLayout) findViewById(R.id.web_container_layout);
        // Makes this activity the WebOperator, whose onFindModule supplies native modules by name.
        mWebLayout.setWebOperator(this);
        mExtraParams = getIntent().getStringExtra(EXTRA_PARAMS);
        // HISI3798 boards set up the video config and set audio AI auto to false for TS4000 and
        // TS3000, true otherwise. Other platforms register the speaker listener instead.
        if (Platform.isHISI3798()) {
            VideoConfigHelper.getInstance().initConfig();
            if (Platform.isTS4000() || Platform.isTS3000()) {
                AudioManager.getInstance().setAudioAiAuto(false);
            } else {
                AudioManager.getInstance().setAudioAiAuto(true);
            }
        } else {
            SpeakerUtils.init(this);
            SpeakerUtils.registerListener();
        }
        mWebLayout.setWebViewConnectListener(new HiWebLayout.OnConnectionListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String url, String errorMsg) {
                Log.d(TAG, "onPageLoadErrorurl: " + url + "errorMsg: " + errorMsg);
            }
        });
        if (Platform.isTV()) {
            if(UpdateUtils.hasFolderLocalWebTv(C) ||
                    UpdateUtils.hasFolderLocalWebTempComplete(C)) {
                mServerUrl = "file://" + UpdateUtils.update(C) + "/index.html";
            } else {
                mServerUrl = Constant.ServerConfig.TV_LOCAL_URL;
            }
        } else {
            mServerUrl = TextUtils.isEmpty(mExtraParams) ? Constant.ServerConfig.PHONE_LOCAL_URL
                    : Constant.ServerConfig.PHONE_LOCAL_URL + "#/?params=" + mExtraParams;
        }
        Log.d(TAG, "webview load url = " +mServerUrl);
        // This load happens before onResume checks permissions; once they are granted,
        // onActivityResult loads the same URL again.
        mWebLayout.loadUrl(mServerUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserApplication.release();
        mWebLayout.destroy();
        // Mirrors the registration in onCreate: every platform that is not HISI3798.
        if (!Platform.isHISI3798()) {
            SpeakerUtils.unregisterListener();
        }
    }

    @Override
    public BaseModule onFindModule(String s) {
        // 对未知模块返回null
        switch(s) {
            // Each call builds a new module instance; only Wnd receives this activity.
            case "camera":{
                return new Camera();
            }
            case "mic":{
                return new Mic();
            }
            case "speaker":{
                return new Speaker();
            }
            case "general": {
                return new General();
            }
            case "wnd":{
                return new Wnd(this);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView with the activity; onResume resumes it.
        mWebLayout.getWebView().onPause();
    }

    /**
     * Limits the notification-settings prompt to once per activity instance; the flag is not
     * saved, so a recreated activity may prompt again.
     */
    public boolean mHadAlertRequestChannelPermission = false;

    @Override
    public void onResume() {
        super.onResume();
        mWebLayout.getWebView().onResume();

        // The early return skips the notification check until the resume after PermissionsActivity
        // returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mChecker.lackPermissions(permissions)) {
                PermissionsActivity.startActivity(this, REQUEST_CODE, permissions);
                return;
            }
        }
        String Channel_id = "com.weldenor.conferencesystem_update_notification";
        // Non-TV only: opens this app's notification settings when notifications or the update
        // channel are off.
        if (!Platform.isTV() && !mHadAlertRequestChannelPermission
                && !isNotificationEnabled(WebContainerActivity.this, Channel_id)) {
            Intent intent = new Intent();
            // Both branches send the same intent. Below API 21 nothing opens and the flag stays
            // false, so the check repeats on each resume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                startActivity(intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
                mHadAlertRequestChannelPermission = true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                startActivity(intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
                mHadAlertRequestChannelPermission = true;
            }
        }
    }
}
