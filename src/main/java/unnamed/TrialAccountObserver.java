/*
 * Handles the trial-account reply by reading the new account name and fetching that account's
 * secret key, handing account, password and the caller's callback to AccountLoginCallback; a
 * failed reply goes straight to that same callback.
 */
package unnamed;

import com.google.gson.JsonElement;

/** Answer of "contact.trialAcct" ({account}): logs in to the new account with the plain password. */
public class TrialAccountObserver extends ApiObserver {

    public TrialAccountObserver(TrialAccountLogin login, String password) {
        super(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to a JsonElement, and a reply without an account member
                // throws here, because Gson's get returns null for it.
                String account = ((JsonElement) result).getAsJsonObject().get("account").getAsString();
                CommonUtils.fetchSecretKey(account, new AccountLoginCallback(account, password, login.callback));
            }

            @Override
            public void onFailure(String message, Throwable error) {
                login.callback.onFailure(message, error);
            }
        });
    }
}
