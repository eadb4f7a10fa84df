/*
 * On creation the application runs the shared static init routine. That routine sets up WebRTC
 * and, when running as the system uid, installs a WebView provider by reflection. It then starts
 * the media SDK chosen by the Platform checks and records the device UI mode type in MODE_TYPE,
 * which isTVUiMode and getUiMode read. Because init is public and static, other code can call it
 * with any Context; release only calls releaseWebRtc.
 */
package com.weldenor.browser;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.weldenor.browser.platform.Platform;
import com.weldenor.media.MediaApplication;
import com.weldenor.sdk.Weldenor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BrowserApplication extends MediaApplication {

  @Override
  public void onCreate() {
      super.onCreate();
      Log.d("Browser", "Browser version=2020-01-07 12:44:41");
      init(this);
  }

  static public void release() {
      releaseWebRtc();
    //释放资源
  }

  static public void init(Context context) {
      initWebRtc(context);
      // Uid 1000 is the Android system uid; only in that process is the WebView provider built and
      // stored ahead of time by hookWebView.
      if (Process.myUid() == 1000) {

          hookWebView();
      }

      // 初始化音视频SDK
      if (Platform.isHISI3798()) {
          initWeldenor();
          // On HISI3798 boards the video input format is set right after the SDK starts, except on
          // TS1500.
          if (!Platform.isTS1500()) {
              Weldenor.getIVideoControl().setVIFormat(2, 1920, 1080, 30);
          }
      } else if (Platform.isLangGuo()) {
          initLangGuo(context);
      }

      // Defaults to the normal type, so isTVUiMode returns false when no UiModeManager service is
      // available; before init runs the field is 0, which also reads as not TV.
      MODE_TYPE = Configuration.UI_MODE_TYPE_NORMAL;
      UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
      if (uiModeManager != null) {
          MODE_TYPE = uiModeManager.getCurrentModeType();
      }
  }

    /**
     * 通过反射预先创建 WebView 的 provider 并写入 WebViewFactory.sProviderInstance
     */
    @SuppressLint("PrivateApi")
    public static void hookWebView() {
        // Each handled API level (23, 22 and 21) finds the provider class through a different
        // private WebViewFactory method, and any other level leaves sProviderInstance null, so
        // nothing is written. Any reflection failure is caught and printed, so init continues
        // without the hook.
        try {
            Class sFactoryClass = Class.forName("android.webkit.WebViewFactory");
            Object sProviderInstance = null;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                Method getProviderClassMethod = sFactoryClass.getDeclaredMethod("getProviderClass");
                getProviderClassMethod.setAccessible(true);
                // getProviderClass is static, so the receiver passed to invoke is ignored.
                Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(sFactoryClass);
                Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
                    delegateConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                Method getProviderClassMethod = sFactoryClass.getDeclaredMethod("getFactoryClass");
                getProviderClassMethod.setAccessible(true);
                Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(sFactoryClass);
                Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
                    delegateConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getProviderClassMethod = sFactoryClass.getDeclaredMethod("getFactoryClass");
                getProviderClassMethod.setAccessible(true);
                Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(sFactoryClass);
                // On API 21 the provider is built with its no-argument constructor instead of
                // taking a WebViewDelegate.
                sProviderInstance = factoryProviderClass.newInstance();
            }
            if (sProviderInstance != null) {
                Field sProviderInstanceField = sFactoryClass.getDeclaredField("sProviderInstance");
                sProviderInstanceField.setAccessible(true);
                // The field is static, so Field.set ignores its first argument and writes the
                // value onto WebViewFactory itself.
                sProviderInstanceField.set("sProviderInstance", sProviderInstance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 设备是否 是TV模式
     */
    static public boolean isTVUiMode() {
        // Compares against the value captured by init, not the current configuration, so a later
        // mode change is not seen.
        return MODE_TYPE == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static int MODE_TYPE;

    public static int getUiMode() {
        return MODE_TYPE;
    }
}
