package unnamed;

import cn.sh.ideal.unifiedmeeting.MyApp;

/**
 * Receives the key of "auth.skey", stores it where MyApp's handlers read it, then sends the request (encrypted with
 * that key) and hands its answer, as type, to the callback.
 */
public class SecretKeyCallback implements ResultCallback {
    public final String method;
    public final Object params;
    public final ResultCallback callback;
    public final Class<?> type;

    public SecretKeyCallback(String method, Object params, ResultCallback callback, Class<?> type) {
        this.method = method;
        this.params = params;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onSuccess(Object result) {
        // Must come before post, because encrypt reads the key from LocalStore under
        // MyApp.secretKey.
        LocalStore.put(MyApp.secretKey, ((SecretKeyResult) result).getSecretKey());
        CommonUtils.post(method, params, callback, type);
    }

    @Override
    public void onFailure(String message, Throwable error) {
        // A failed key request ends here, and the real request is never sent.
        callback.onFailure(message, error);
    }
}
