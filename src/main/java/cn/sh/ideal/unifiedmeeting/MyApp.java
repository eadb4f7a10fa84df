/*
 * Configures the shared ApiClient at application start and reads or clears the saved login record.
 * Each request gets fixed headers plus the current time. The interceptor turns outgoing JSON into
 * Base64 AES ciphertext unless its method is on a plain-text list, and the converter reverses this
 * for responses. Both lambdas read the key from LocalStore on every call, so onCreate initialises
 * LocalStore before initHttp.
 */
package cn.sh.ideal.unifiedmeeting;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.ApiRequest;
import unnamed.JsonUtils;
import unnamed.LocalStore;
import unnamed.LoginInfo;
import unnamed.ToastUtils;

public class MyApp extends MultiDexApplication {

    /** Name under which LocalStore keeps the AES key of the requests. */
    public static String secretKey = "secretKey";

    public final void initHttp() {
        ApiConfig httpConfig = ApiClient.getInstance().getConfig();
        httpConfig.setBaseUrl("https://conference.example/uaserv/");
        httpConfig.setDebug(true);

        ApiClient manager = ApiClient.getInstance();
        manager.setHeaderProvider(() -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            // This is computed inside the lambda, so each call of the provider stamps the current
            // milliseconds rather than the startup time.
            headers.put("time", System.currentTimeMillis() + "");
            headers.put("zone", "8");
            headers.put("vendor", "95");
            return headers;
        });
        manager.setInterceptor(jsonStr -> {
            Log.d("MyApp", "#加密前#" + jsonStr);

            ApiRequest req = JsonUtils.fromJson(jsonStr, ApiRequest.class);
            String action = req.getMethod();

            // these actions are sent as plain text
            List<String> withoutEncryptActions = Arrays.asList("", "auth.skey", "check.upgrade");
            if (withoutEncryptActions.contains(action)) {
                Log.d("MyApp", "本次请求 without encrypt!");
                return jsonStr;
            }

            // AES needs the key's bytes to be 16, 24 or 32 long; otherwise init throws, the
            // exception is printed and null is returned.
            String key = LocalStore.getString(secretKey);
            String encryptText = null;
            try {
                SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, spec);
                byte[] byteEncrypted1 = cipher.doFinal(jsonStr.getBytes(StandardCharsets.UTF_8));
                // NO_WRAP keeps the text on one line: a 20-byte body pads to 32 cipher bytes and
                // encodes to 44 characters.
                String encoded = new String(Base64.encode(byteEncrypted1, Base64.NO_WRAP));
                encryptText = encoded;
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("MyApp", "#加密后#" + encryptText);
            return encryptText;
        });
        manager.setConverterFactory(jsonStr -> {
            // plain JSON responses are passed through unchanged
            if (jsonStr.contains("{")) {
                return jsonStr;
            }
            Log.d("MyApp", "#解密前#" + jsonStr);

            String key = LocalStore.getString(secretKey);
            String decryptText = null;
            try {
                SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, spec);
                // A wrong key or damaged text makes decode or doFinal throw; the exception is
                // printed and null is returned.
                byte[] bs = cipher.doFinal(Base64.decode(jsonStr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                decryptText = new String(bs, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("MyApp", "#解密后#" + decryptText);
            return decryptText;
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These get the application context before the HTTP setup and before any activity reads
        // stored login data.
        LocalStore.init(this);
        ToastUtils.init(this);
        initHttp();
    }

    /**
     * Passes a LoginInfo holding the device model to LocalStore.get as the fallback for key
     * login_2, and returns whatever that call gives back.
     */
    public static LoginInfo createLoginInfo() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setModel(Build.MODEL);
        loginInfo = (LoginInfo) LocalStore.get("login_2", loginInfo);
        return loginInfo;
    }

    /**
     * Every other field is kept, then the object is written back under login_2; a null argument is
     * still stored.
     */
    public static void clearLoginInfo(LoginInfo loginInfo) {
        if (loginInfo != null) {
            loginInfo.setToken(null);
            loginInfo.setPassword(null);
        }
        LocalStore.put("login_2", loginInfo);
    }
}
