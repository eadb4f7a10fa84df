/*
 * Callback that runs once a secret key has been fetched for a trial-account request. It stores the
 * key, encrypts the password and wraps the request as method "contact.trialAcct". It then encrypts
 * the whole content and sends it through AccountService. TrialAccountObserver handles the reply,
 * while a key failure goes straight to the wrapped callback.
 */
package unnamed;

import cn.sh.ideal.unifiedmeeting.MyApp;

/**
 * 试用登录
 */
public final class TrialAccountLogin implements ResultCallback {
    public final TrialAccountRequest request;
    public final ResultCallback callback;

    public TrialAccountLogin(TrialAccountRequest request, ResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        SecretKeyResult resultData = (SecretKeyResult) result;
        // The key is stored before the encrypt calls below run.
        LocalStore.put(MyApp.secretKey, resultData.getSecretKey());
        String context = request.getPassword();
        // A null password is sent as an empty string rather than encrypted; the plaintext is kept
        // in context for the observer.
        request.setPassword(context == null ? "" : CommonUtils.encrypt(context));
        ApiRequest<TrialAccountRequest> requestData = new ApiRequest<TrialAccountRequest>();
        requestData.setMethod("contact.trialAcct");
        requestData.setParams(request);
        // The serialized content is encrypted and written back over itself, so the service
        // receives only the encrypted form.
        String reqStr = CommonUtils.encrypt(requestData.getContent());
        requestData.setContent(reqStr);
        ApiClient.subscribeAsync(ApiClient.getInstance().createService(AccountService.class).requestTrialAccount(requestData), new TrialAccountObserver(this, context));
    }

    @Override
    public void onFailure(String message, Throwable error) {
        callback.onFailure(message, error);
    }
}
