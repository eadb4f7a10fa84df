/*
 * Configures a JavaScript-enabled WebView with DOM storage, caching and its own client and chrome
 * client, and pushes JSON-RPC style messages into pages through window.weldenorInfo.jsonrpc_event.
 * SafeWebViewClient injects the serialized HiInfo as window.weldenorInfo at page start, on the
 * first page finish and after each .js resource. mWebClientCallback is shared by both inner
 * clients: whichever fires first among page finish, main-frame error, an HTTP error on a "type="
 * URL or an error-looking title (below API 23) calls it and then clears it. onPause sends a hangup
 * notification before pausing timers, and onResume only resumes timers.
 */
package com.weldenor.browser.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldenor.browser.update.HiInfo;
import com.weldenor.media.log.MLog;

/**
 * WebView that injects the device description as window.weldenorInfo and reports the first page
 * finish or load error to a one-shot callback.
 */
public class HiWebView extends WebView implements View.OnKeyListener {

    /**
     * Set true by the first onPageFinished and not reset anywhere in this class, so later page
     * finishes skip the injection made there.
     */
    public boolean isLayoutFinished = false;
    /**
     * One-shot listener: every path that reports through it sets it to null right after, so a new
     * callback must be set before each load whose outcome should be reported.
     */
    public WebClientCallback mWebClientCallback;
    /**
     * Stays null with the XML constructors, and then setWeldenorInfo injects nothing.
     */
    public HiInfo mHiInfo;

    /**
     * The only constructor that receives a HiInfo; the inner clients read mHiInfo when they
     * inject, not when they are created.
     */
    public HiWebView(Context context, HiInfo info) {
        super(context);
        mHiInfo = info;
        init(context);
    }

    public HiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so views built from XML get the same clients and settings.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init(Context context) {
        // Color 0 is fully transparent, so whatever is behind the view shows until the page
        // paints.
        setBackgroundColor(0);
        // Both clients are inner classes, so they read and clear this view's mHiInfo,
        // isLayoutFinished and mWebClientCallback fields directly.
        setWebViewClient(new SafeWebViewClient());
        setWebChromeClient(new SafeWebChromeClient());
        // Static call, so in debuggable builds it turns on remote debugging for every WebView in
        // the process, not just this one.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setDefaultTextEncodingName("utf-8");
            settings.setJavaScriptEnabled(true); //允许js代码
            settings.setDomStorageEnabled(true);//是否开启本地DOM存储
            settings.setDatabaseEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAppCacheEnabled(true);//是否使用缓存
            settings.setAppCachePath(context.getCacheDir().getAbsolutePath());//设置缓存路径
            settings.setSavePassword(false);
            settings.setSupportZoom(true);//是否可以缩放
            // WebSettings treats an empty user agent string as a request for the default user
            // agent.
            settings.setUserAgentString(""); //设置用户代理
            settings.setAllowFileAccess(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Local file loading stays allowed, but scripts in file: pages get no access to other
            // files or to other origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }


    public void setWebClientCallback(WebClientCallback webClientCallback) {
        mWebClientCallback = webClientCallback;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The back key goes back in history only when there is history; returning false otherwise
        // leaves the key to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }


    @Override
    public void onResume() {
        // resumeTimers is process-wide, so it restarts JavaScript timers for every WebView in the
        // process.
        resumeTimers();
    }

    @Override
    public void onPause() {
        Log.d("HiWebView", "hangupDial  --- native");
        // Passed as the argument of window.weldenorInfo.jsonrpc_event, so it needs weldenorInfo to exist
        // in the page.
        runJavaScript("{\n  \"method\":\"notify.media.hangup\",\n  \"params\":{\n    \"status\":\"lost\"\n  }\n}");
        // pauseTimers also acts on the whole process, pausing layout, parsing and JavaScript
        // timers of every WebView, not only this one.
        pauseTimers();
    }

    public class SafeWebViewClient extends WebViewClient {

        /**
         * The guard in the script keeps an existing window.weldenorInfo, so repeated calls do not
         * replace it.
         */
        private void setWeldenorInfo(WebView webView) {
            MLog.e("setWeldenorInfo 1111111111111111111111111");
            if (mHiInfo != null) {
                // The JSON from Gson becomes a JavaScript object literal, and assigning it without
                // var makes it a global, that is, window.weldenorInfo.
                String script = "javascript:if(!window.weldenorInfo){weldenorInfo=" + mHiInfo.getWeldenorInfoJson() + "}";
                MLog.d(script);
                webView.evaluateJavascript(script, null);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Injected at start, again on the first finish and after each .js resource, because a
            // new document starts without window.weldenorInfo.
            setWeldenorInfo(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isLayoutFinished) {
                isLayoutFinished = true;
                setWeldenorInfo(view);
            }
            // Runs on every finish, not only the first, but the callback is cleared after one
            // call, so each callback hears about at most one finish.
            if (mWebClientCallback != null) {
                mWebClientCallback.onPageFinished();
                mWebClientCallback = null;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            MLog.d("onLoadResource url =" + url);
            // Each script loaded gets another chance to find weldenorInfo before it runs.
            if (!TextUtils.isEmpty(url) && url.endsWith(".js")) {
                setWeldenorInfo(view);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("webrequest", "onReceivedError WebResourceRequest");
            // Only main-frame errors are reported; subresource errors are ignored, and the error
            // code is passed as empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
                Log.d("webrequest", "onReceivedError" + request.getUrl().toString());
                if (mWebClientCallback != null) {
                    mWebClientCallback.onPageLoadError(request.getUrl().toString(), "");
                    mWebClientCallback = null;
                }
            }
            super.onReceivedError(view, request, error);
        }

        /**
         * Older overload; here the failing URL and the description text go to the callback, the
         * description in the code slot.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("webrequest", "onReceivedError request:" + description + "failingUrl: " + failingUrl);
            if (mWebClientCallback != null) {
                mWebClientCallback.onPageLoadError(failingUrl, description);
                mWebClientCallback = null;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.d("webrequest", "onReceivedHttpError called");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.d("webrequest", "onReceivedHttpError request:" + request.getUrl() + "errorResponse: " + errorResponse.getReasonPhrase());
                // Only URLs containing "type=" are reported; HTTP errors on other URLs, such as
                // images or scripts, leave the callback in place.
                if (mWebClientCallback != null && request.getUrl().toString().contains("type=")) {
                    Log.d("webrequest", "onReceivedHttpError request:" + request.getUrl() + "errorResponse: " + errorResponse.getReasonPhrase());
                    mWebClientCallback.onPageLoadError(request.getUrl().toString(), errorResponse.getReasonPhrase());
                    mWebClientCallback = null;
                }
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("webrequest", "shouldOverrideUrlLoading: " + url);
            // Returning false lets the WebView load the favicon itself; other URLs take the
            // default handling.
            if (url.endsWith("favicon.ico")) {
                return false;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    }

    public class SafeWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("webrequest", "onReceivedTitle");
            // The title match runs only below API 23, the releases where the request-based
            // onReceivedError above is not delivered.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // A substring match, so any title containing these words counts, for example "HTTP
                // 500" or a normal page whose title happens to include "Error".
                if (title.contains("404") || title.contains("500")
                        || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    // The error page is replaced with a blank page, and the callback gets an empty
                    // URL with "title" as the code, so listeners can tell this path from a network
                    // error.
                    view.loadUrl("about:blank");
                    if (mWebClientCallback != null) {
                        mWebClientCallback.onPageLoadError("", "title");
                        mWebClientCallback = null;
                    }
                }
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * onPageFinished and onPageLoadError are each called at most once per registration, because
     * the view clears the field after either one.
     */
    public interface WebClientCallback {

        void onPageFinished();

        void onPageLoadError(String url, String code);
    }

    public class Console {

        public static final String TAG = "[WebView]";

        /**
         * Discards its message; nothing is logged.
         */
        public void log(String message) {
        }
    }

    /**
     * params must be a JavaScript expression, such as a JSON object literal, since it is pasted in
     * as the call's argument; if the page has no window.weldenorInfo the call throws inside the
     * page and, with a null result callback, nothing is reported back.
     */
    public void runJavaScript(String params) {
        MLog.d("runJavaScript=" + params);
        evaluateJavascript("javascript:window.weldenorInfo.jsonrpc_event(" + params + ")", null);
    }

    /**
     * Same call as the one-argument form, with needPrint deciding whether the payload is logged.
     */
    public void runJavaScript(String params, boolean needPrint) {
        if (needPrint) {
            MLog.d("runJavaScript=" + params);
        }

        evaluateJavascript("javascript:window.weldenorInfo.jsonrpc_event(" + params + ")", null);
    }
}
