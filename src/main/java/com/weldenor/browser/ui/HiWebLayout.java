/*
 * Hosts a web view and a native conference engine in a RelativeLayout. It exposes named native
 * modules to the page through a JavaScript bridge called "android" and relays native events back
 * to the page as JSON through runJavaScript. Construction inflates the layout, builds the
 * IConference, registers the modules, keeps the web view hidden until a page finishes, applies an
 * optional stream-level file, sets audio routing and registers broadcast receivers. loadUrl either
 * loads the page at once or, on LangGuo, first runs a retrying NetSDK login that loads the page
 * when it succeeds. destroy undoes construction, and screen sharing is a two-step exchange between
 * onRequestScreenCapture and onActivityResult.
 */
package com.weldenor.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldenor.browser.R;
import com.weldenor.browser.WebInterface;
import com.weldenor.browser.broadcast.DebugReceiver;
import com.weldenor.browser.broadcast.HeadsetPlugReceiver;
import com.weldenor.browser.module.BaseModule;
import com.weldenor.browser.module.Camera;
import com.weldenor.browser.module.Db;
import com.weldenor.browser.module.Debug;
import com.weldenor.browser.module.Media;
import com.weldenor.browser.module.Mic;
import com.weldenor.browser.module.Monitor;
import com.weldenor.browser.module.Network;
import com.weldenor.browser.module.Notify;
import com.weldenor.browser.module.Ptz;
import com.weldenor.browser.module.Sys;
import com.weldenor.browser.platform.ConHelper;
import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.update.HiInfo;
import com.weldenor.dahuanet.EncodeModule;
import com.weldenor.dahuanet.NetSDKLib;
import com.weldenor.dahuanet.OSDModule;
import com.weldenor.langguo.DeviceType;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.device.IConference;
import com.weldenor.media.device.IConferenceCb;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiStreamLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HiWebLayout extends RelativeLayout implements IWebEvent, IConferenceCb, Media.MediaCallback {

    public static final String TAG = HiWebLayout.class.getSimpleName();

    /**
     * Set to null in destroy; the code below checks for null before most uses, so later calls
     * become no-ops.
     */
    public HiWebView mWebView;
    public WebInterface mWebInterface = new WebInterface();
    public IConference mConference;
    /**
     * Created only on HISI3798, so it stays null on other platforms.
     */
    public HiTS2000Event mEvent;
    /**
     * Main-looper handler that moves work from background threads onto the UI thread and schedules
     * NetSDK retries.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper());
    public Gson gson = new Gson();
    public DebugReceiver mDebugReceiver;
    public HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * Stays null when the context is not an Activity, which leaves the screen-on flag unset and
     * turns requestScreenCapture into a no-op.
     */
    public Activity mLocalActivity = null;
    /**
     * Last requested URL, kept so the NetSDK path can load it later, possibly from a delayed
     * retry.
     */
    public String loadUrl;
    /**
     * Created only on LangGuo; a centred status line for NetSDK connection messages.
     */
    public TextView mMegText;

    /**
     * Matched in onActivityResult to pick out the screen-capture permission result from other
     * activity results.
     */
    public static final int RECORD_REQUEST_CODE = 201;
    public MediaProjectionManager projectionManager;
    /**
     * mid and bitrate are saved by onRequestScreenCapture and read when the asynchronous
     * permission result arrives; a second request before that result overwrites them.
     */
    public long mid;
    public int bitrate;

    /**
     * Each constructor ends in init, so every inflation path gets the same wiring.
     */
    public HiWebLayout(Context context) {
        super(context);
        init(context);
    }

    public HiWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HiWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The SDK listeners are released first so no hardware event reaches a destroyed view. The web
     * view is removed from the layout before WebView.destroy, as Android requires. The web view,
     * conference and receivers are nulled after release, so a second call skips them.
     */
    public void destroy() {
        if (Platform.isHISI3798()) {
            if (mEvent != null) {
                mEvent.release();
            }
        }
        if (mWebView != null) {
            removeView(mWebView);
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        if (mConference != null) {
            mConference.release();
            mConference = null;
        }
        unregisterHeadsetPlugReceiver();
        unregisterDebugReceiver();
        netSDKRelease();
    }

    private void showView() {
        if (mWebView != null) {
            if (mWebView.getVisibility() != View.VISIBLE)
                mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The single Camera instance is shared by the SDK event bridge and the camera and media
     * modules, so zoom updates and page calls act on the same object.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_web, this);
        HiStreamLayout streamLayout = findViewById(R.id.stream_layout);
        HiInfo info = new HiInfo(context);
        mConference = ConHelper.getIConferenceImpl(context);
        mConference.setIConferenceCb(this);
        Camera camera = new Camera(gson);
        // The ptz and monitor modules and the SDK event bridge exist only on HISI3798.
        if (Platform.isHISI3798()) {
            Ptz ptz = new Ptz(gson);
            mWebInterface.addWebClass("ptz", ptz);
            mWebInterface.addWebClass("monitor", new Monitor(gson));

            mEvent = new HiTS2000Event(this, ptz, camera);
            mEvent.init();
        }
        if (context instanceof Activity) {
            mLocalActivity = (Activity) context;
            mLocalActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            MLog.e("context is not Activity!!!");
        }
        mWebInterface.addWebClass("camera", camera);
        // Media receives this layout as a callback, and screen capture requests from the page
        // reach onRequestScreenCapture this way.
        mWebInterface.addWebClass("media", new Media(mConference, streamLayout, mUIHandler, camera, this));
        mWebInterface.addWebClass("db", new Db(context.getApplicationContext()));
        mWebInterface.addWebClass("debug", new Debug(mConference));
        mWebInterface.addWebClass("notify", new Notify(mConference, this, mUIHandler, gson));
        mWebInterface.addWebClass("sys", new Sys(context.getApplicationContext(), this, info, mUIHandler, mLocalActivity));
        mWebInterface.addWebClass("mic", new Mic(mConference, mUIHandler, gson));
        mWebInterface.addWebClass("network", new Network(this));
        // Built from the application context rather than the Activity.
        mWebView = new HiWebView(getContext().getApplicationContext(), info);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Every module is reachable from the page under the name "android"; addWebClass calls made
        // later still go into the same WebInterface.
        mWebView.addJavascriptInterface(mWebInterface, "android");

        // Kept hidden until the first page has finished loading
        mWebView.setVisibility(View.INVISIBLE);
        // Removes the searchBoxJavaBridge_ and accessibility interfaces that older system WebViews
        // inject, leaving "android" as the only bridge added here.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        if (Platform.isLangGuo()) {
            mMegText = new TextView(context);
            mMegText.setTextColor(Color.WHITE);
            mMegText.setTextSize(20);
            mMegText.setVisibility(View.GONE);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(mMegText, layoutParams);
        }

        mWebView.setWebClientCallback(new HiWebView.WebClientCallback() {
            @Override
            public void onPageFinished() {
                // Only the first finished page makes the view visible; the listener's onSuccess
                // fires on every finished page, including later navigations.
                if (mWebView.getVisibility() == View.INVISIBLE) {
                    showView();
                }
                if (onConnectionListener != null) {
                    onConnectionListener.onSuccess();
                }
            }

            @Override
            public void onPageLoadError(String failingUrl, String description) {
                if (onConnectionListener != null) {
                    onConnectionListener.onFailed(failingUrl, description);
                }
            }
        });

        // The debug receiver is registered here, the headset receiver through audioInit().
        initStreamConfig();
        // Registered once here and unregistered in destroy. Calling registerDebugReceiver again
        // reuses the instance but registers it a second time.
        registerDebugReceiver();
        audioInit();
    }

    private void registerDebugReceiver() {
        if (mDebugReceiver == null) {
            mDebugReceiver = new DebugReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("debug");
        getContext().registerReceiver(mDebugReceiver, intentFilter);
    }

    /**
     * Switches to communication audio mode and routes to the speaker unless a wired headset is
     * already plugged in. Later plug changes go to HeadsetPlugReceiver.
     */
    private void audioInit() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (audioManager.isWiredHeadsetOn()) {
                audioManager.setSpeakerphoneOn(false);
            } else {
                audioManager.setSpeakerphoneOn(true);
            }
        }
        registerHeadsetPlugReceiver();
    }

    private void registerHeadsetPlugReceiver() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        getContext().registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    private void unregisterDebugReceiver() {
        if (mDebugReceiver != null) {
            getContext().unregisterReceiver(mDebugReceiver);
            mDebugReceiver = null;
        }
    }

    // Optional stream level list read from external storage
    private void initStreamConfig() {
        // Looks for video_resolution.json at the root of external storage; if it is missing, the
        // conference keeps its default config.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/video_resolution.json");
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] data = new byte[1024];
                int len;
                StringBuilder builder = new StringBuilder();
                // Reads until read reports end of stream, appending each chunk to one string.
                while ((len = fileInputStream.read(data)) > 0) {
                    String str = new String(data, 0, len);
                    builder.append(str);
                }
                String json = builder.toString();
                Gson gson = new Gson();
                // Expects a JSON array of StreamLevel objects. A read or parse exception is
                // printed and leaves the conference config unchanged.
                ArrayList<StreamLevel> levels = gson.fromJson(json, new TypeToken<ArrayList<StreamLevel>>() {
                }.getType());
                if (mConference != null) {
                    mConference.updateConfig(levels);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether parsing succeeded or not.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Branches on DeviceType.isUseNetSDK. A negative result shows the usb_change message and
     * retries in 10 s. A result of 1 initialises NetSDKLib and logs in. Any other value, such as
     * 0, cleans up NetSDK and loads the page directly. With -1 then 1, for example, the page loads
     * only after the retry 10 s later succeeds in logging in.
     */
    private void netSDKInit() {
        android.util.Log.d(TAG, "NetSDKLib");
        int connected = DeviceType.isUseNetSDK(getContext());
        if (connected < 0) {
            if (mMegText != null) {
                mMegText.setVisibility(View.VISIBLE);
                mMegText.setText(R.string.usb_change);
            }
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    netSDKInit();
                }
            }, 10 * 1000);
        } else if (connected == 1) {
            NetSDKLib.getInstance().init();
            // On a successful login, encoder and OSD setup run on a background thread named
            // "NetSDKInit", and the page loads only after that, back on the UI thread.
            if (NetSDKLib.getInstance().doLoginDefault()) {
                if (mMegText != null) {
                    mMegText.setVisibility(View.GONE);
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Locks the NetSDKLib singleton, the same lock netSDKRelease holds, so a
                        // release cannot run between the isInit check and the module setup. If
                        // cleanup already happened, the thread returns without loading the page.
                        synchronized (NetSDKLib.getInstance()) {
                            if (!NetSDKLib.getInstance().isInit())
                                return;
                            EncodeModule encodeModule = NetSDKLib.getInstance().getEncodeModule();
                            if (encodeModule != null) {
                                encodeModule.initEncodeData();
                            }
                            OSDModule osdModule = NetSDKLib.getInstance().getOSDModule();
                            if (osdModule != null) {
                                osdModule.setChannelTitle(0, false);
                                osdModule.setTimeTitle(0, false, false);
                            }
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mConference != null) {
                                        // The 1080p limit is applied before the page loads, so the
                                        // page starts with the limited config.
                                        mConference.getConfig().setLimit1080P();
                                    }
                                    if (mWebView != null) {
                                        mWebView.loadUrl(loadUrl);
                                    }
                                }
                            });
                        }
                    }
                }, "NetSDKInit").start();
            } else {
                // A failed login shows the ipc_link message, cleans up the library and retries
                // every 3 s until a branch that loads the page is reached.
                if (mMegText != null) {
                    mMegText.setVisibility(View.VISIBLE);
                    mMegText.setText(R.string.ipc_link);
                }
                NetSDKLib.getInstance().cleanup();
                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        netSDKInit();
                    }
                }, 3 * 1000);
            }
        } else {
            android.util.Log.d(TAG, "NetSDKLib cleanup");
            NetSDKLib.getInstance().cleanup();
            if (mWebView != null) {
                mWebView.loadUrl(loadUrl);
            }
            if (mMegText != null) {
                mMegText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only LangGuo uses NetSDK. Logout and cleanup happen under the singleton lock so they do not
     * overlap the setup thread.
     */
    private void netSDKRelease() {
        if (Platform.isLangGuo()) {
            synchronized (NetSDKLib.getInstance()) {
                NetSDKLib.getInstance().logout();
                NetSDKLib.getInstance().cleanup();
            }
        }
    }

    private void unregisterHeadsetPlugReceiver() {
        if (mHeadsetPlugReceiver != null) {
            getContext().unregisterReceiver(mHeadsetPlugReceiver);
            mHeadsetPlugReceiver = null;
        }
    }

    public void addWebClass(String name, BaseModule webClass) {
        mWebInterface.addWebClass(name, webClass);
    }

    public void loadUrl(String url) {
        Log.d(TAG, "loadUrl:" + url);
        // Stored before branching because the NetSDK path may load it later from another callback.
        loadUrl = url;
        if (Platform.isLangGuo()) {
            netSDKInit();
        } else {
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }
    }

    public HiWebView getWebView() {
        return mWebView;
    }

    /**
     * Does nothing when the web view has no history to go back to.
     */
    public void goBack() {
        if (mWebView != null) {
            if (mWebView.canGoBack())
                mWebView.goBack();
        }
    }

    @Override
    public void pushEvent(String event) {
        pushEvent(event, true);
    }

    /**
     * Events coming from SDK threads are posted to the main thread before runJavaScript runs.
     * mWebView is checked again inside the Runnable because destroy may null it before the post
     * runs. The one-argument overload always passes log as true.
     */
    @Override
    public void pushEvent(final String event, final boolean log) {
        if (mWebView != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.runJavaScript(event, log);
                        }
                    }
                });
            } else {
                if (mWebView != null) {
                    mWebView.runJavaScript(event, log);
                }
            }
        }
    }

    @Override
    public void onNetConnectState(boolean pass) {

    }

    public interface OnConnectionListener {
        void onSuccess();

        void onFailed(String failingUrl, String description);
    }

    public OnConnectionListener onConnectionListener;

    /**
     * Holds one listener; a new call replaces the previous one, and null stops the notifications.
     */
    public void setWebViewConnectListener(OnConnectionListener listener) {
        onConnectionListener = listener;
    }

    public void setWebOperator(WebInterface.WebOperator webOperator) {
        mWebInterface.setWebOperator(webOperator);
    }

    @Override
    public void onEventNotify(int type, String param) {
        // Only types 3 and 6 are forwarded, as netBandwidthChange and streamContentChange; all
        // other types are dropped. param is inserted verbatim, so it must already be JSON: {"x":1}
        // yields {"method": "...", "params": {"x":1}}.
        switch (type) {
            case 3:
                pushEvent("{\n" +
                        "    \"method\": \"notify.media.netBandwidthChange\",\n" +
                        "    \"params\": " + param + "}");
                break;
            case 6:
                pushEvent("{\n" +
                        "    \"method\": \"notify.media.streamContentChange\",\n" +
                        "    \"params\": " + param + "}");
                break;
            default:
                break;
        }
    }

    /**
     * Saves the stream parameters first, because the capture grant arrives later through
     * onActivityResult.
     */
    @Override
    public void onRequestScreenCapture(long mid, int bitrate) {
        this.mid = mid;
        this.bitrate = bitrate;
        requestScreenCapture();
    }

    /**
     * Acts only on a granted RECORD_REQUEST_CODE result on Lollipop or later, and needs the
     * projectionManager set by requestScreenCapture. The grant becomes a MediaProjection passed
     * with the saved mid and bitrate. A denied request does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mConference != null && projectionManager != null) {
                    MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                    mConference.startUpScreenVideo(mediaProjection, mid, bitrate);
                }
            }
        }
    }

    /**
     * Starts the system screen-capture consent screen through the host Activity. The result
     * reaches this layout only if that Activity forwards its onActivityResult here.
     */
    public void requestScreenCapture() {
        if (mLocalActivity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                projectionManager = (MediaProjectionManager) mLocalActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                if (projectionManager != null) {
                    Intent intent = projectionManager.createScreenCaptureIntent();
                    mLocalActivity.startActivityForResult(intent, RECORD_REQUEST_CODE);
                }
            }
        }
    }
}
