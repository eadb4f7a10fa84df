/*
 * Gathers the client's shared helpers: window and web view setup, a single app-wide loading
 * dialog, MD5 signing, AES encryption with the key kept in LocalStore, and the path for server
 * calls. post wraps a method and its params in an ApiRequest, signs it with the MD5 of the method
 * name, and hands the call to ApiClient with an ApiObserver that delivers the answer to the
 * ResultCallback. fetchSecretKey is the plain first step of the key exchange. encrypt needs the
 * key that a later step stores, so it throws until one is stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.sh.ideal.unifiedmeeting.MyApp;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

/** Helpers of the meeting client: screens, web views, the loading dialog, signing and encryption, server calls. */
public final class CommonUtils {

    /** Hook for the main-thread scheduler (none unless set). */
    public static Function<Scheduler, Scheduler> onMainThreadHandler;
    /**
     * The one loading dialog on screen, or null. showLoading replaces it and hideLoading clears
     * it, so at most one dialog is tracked at a time.
     */
    private static Dialog loading;

    public static void setupStatusBar(Activity activity) {
        // Setting the status bar colour needs API 21. The light-status-bar flag below needs API
        // 23, so on API 21 and 22 the bar turns white but that flag is not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This call replaces the decor view's whole set of system UI flags with this single
            // flag.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setupWebView(WebView webView, boolean javaScript) {
        webView.getSettings().setJavaScriptEnabled(javaScript);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps page navigations inside this web view instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** MD5 of the text, in hex. */
    public static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Digests the UTF-8 bytes. Each of the 16 digest bytes becomes two lowercase hex
            // digits through %02x, giving 32 characters; a byte of -1 formats as "ff".
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Wrapped unchecked so callers need no try block; a null text also ends up here as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB of the text with the stored key, in Base64, as MyApp encrypts requests. */
    public static String encrypt(String text) {
        try {
            // The key is the UTF-8 bytes of the stored key string. AES takes only 16, 24 or 32
            // bytes, so a key of another length, or no stored key, fails in init or here and
            // surfaces as IllegalStateException.
            SecretKeySpec spec = new SecretKeySpec(LocalStore.getString(MyApp.secretKey).getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            // NO_WRAP keeps the Base64 output on a single line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void showLoading(Context context, String message) {
        // Dismisses any earlier dialog first, so a second call doesn't leave the first one showing
        // and untracked.
        hideLoading();
        SpinnerDrawable spinner = new SpinnerDrawable(context);
        spinner.setStrokeStyle(0);
        ImageView image = new ImageView(context);
        image.setImageDrawable(spinner);
        TextView text = new TextView(context);
        text.setText(message);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(image, 80, 80);
        layout.addView(text);
        loading = new Dialog(context);
        loading.setContentView(layout);
        // Not cancelable: the back key and taps outside the dialog don't close it, and only
        // hideLoading does.
        loading.setCancelable(false);
        loading.show();
        spinner.start();
    }

    public static void hideLoading() {
        if (loading != null) {
            // Clearing the field makes a repeated hideLoading a no-op.
            loading.dismiss();
            loading = null;
        }
    }

    /** Sends method with params to the meeting server; the answer's data goes to callback as type (raw when null). */
    public static void post(String method, Object params, ResultCallback callback, Class<?> type) {
        ApiRequest<Object> request = new ApiRequest<>();
        request.setMethod(method);
        request.setParams(params);
        // The sign covers only the method name, not the params. For example, every "auth.skey"
        // request carries the MD5 hex of the text "auth.skey".
        request.setSign(sign(method));
        ApiClient.subscribeAsync(ApiClient.getInstance().createService(ApiService.class).post(request),
                new ApiObserver(callback, type));
    }

    /** Asks for a key ("auth.skey", sent plain); callback gets a SecretKeyResult. */
    public static void fetchSecretKey(String id, ResultCallback callback) {
        // The singleton map becomes the JSON params {"id": id}; the register screen passes the
        // phone number as id.
        post("auth.skey", Collections.singletonMap("id", id), callback, SecretKeyResult.class);
    }

    public static LoginHandler getLoginHandler(Context context, String type) {
        return new LoginHandler(context);
    }

    public static void onError(Throwable error) {
        // Passes the error to RxJava's global error handler.
        RxJavaPlugins.onError(error);
    }

    public static Scheduler apply(Function<Scheduler, Scheduler> handler, Scheduler scheduler) {
        try {
            // Checked exceptions thrown by the hook come back unchecked from Exceptions.propagate.
            // RuntimeExceptions and Errors are rethrown as they are, and anything else is wrapped
            // in a RuntimeException.
            return handler.apply(scheduler);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }
}
