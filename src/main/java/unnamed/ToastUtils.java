/*
 * Shows short toasts from any thread through a stored application context. init must run before
 * showToast, which shows the toast at once on the main thread and otherwise posts a ToastRunnable
 * to a main-looper handler. showToastNow cancels the toast it showed last before showing a new
 * one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext; //获取全局的Application context
    public static Toast toast;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        // Keeping the application context avoids holding an Activity in a static field.
        appContext = context.getApplicationContext();
    }

    public static void showToast(CharSequence text) {
        if (appContext == null) {
            throw new RuntimeException("未初始化,需传入上下文");
        }
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            showToastNow(appContext, text, Toast.LENGTH_SHORT);
        } else {
            mainHandler.post(new ToastRunnable(appContext, text, Toast.LENGTH_SHORT));
        }
    }

    @SuppressLint("ShowToast")
    public static void showToastNow(Context appContext, CharSequence text, int length) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(appContext, text, length);
        toast.show();
    }
}
