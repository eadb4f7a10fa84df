/*
 * View model for the login screen; its methods take the clicked View and use its Context. The
 * LiveValue fields are created lazily by their getters. login and joinMeeting share one flow:
 * check input, show a loading dialog, fetch a secret key, then log in through a callback chain. On
 * success, a login handler chosen by the result's type takes over; on failure, the dialog is
 * hidden and the message is toasted.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.sh.ideal.unifiedmeeting.MyApp;
import cn.sh.ideal.unifiedmeeting.WebViewActivity;
import cn.sh.ideal.unifiedmeeting.WebViewPrivateActivity;
import cn.sh.ideal.unifiedmeeting.reg.RegisterActivity;

public class LoginViewModel extends BaseViewModel {

    /**
     * Created only by the getters; login and joinMeeting read loginInfo directly, so getLoginInfo
     * must have run and a value been set first.
     */
    public LiveValue<LoginInfo> loginInfo;
    public LiveValue<Boolean> loading;
    public LiveValue<Boolean> testMode;

    public void openWebView(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), WebViewActivity.class));
    }
    public void openPrivateWebView(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), WebViewPrivateActivity.class));
    }


    public LiveValue<Boolean> getLoading() {
        if (loading == null) {
            loading = new LiveValue<Boolean>();
        }
        return loading;
    }

    public LiveValue<Boolean> getTestMode() {
        if (testMode == null) {
            testMode = new LiveValue<Boolean>();
        }
        return testMode;
    }

    public LiveValue<LoginInfo> getLoginInfo() {
        if (loginInfo == null) {
            loginInfo = new LiveValue<LoginInfo>();
        }
        return loginInfo;
    }

    public void login(final View v) {
        final String account = loginInfo.getValue().account;
        final String password = loginInfo.getValue().password;
        // Both account and password must be non-empty; otherwise only a toast is shown and no
        // request is made.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            CommonUtils.showLoading(v.getContext(), "连接中...");
            // fetchSecretKey is called with the account. AccountLoginCallback holds the
            // credentials and this inner callback, which receives the final result.
            CommonUtils.fetchSecretKey(account, new AccountLoginCallback(account, password, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    LoginResult resultData = (LoginResult) result;
                    // The dialog is hidden before the handler runs, so a handler that opens a new
                    // screen does not leave it showing.
                    CommonUtils.hideLoading();
                    // The result's type picks which login handler finishes the login with the
                    // typed credentials.
                    CommonUtils.getLoginHandler(v.getContext(), resultData.getType()).login(resultData, account, password);
                    // Clears the stored login info only after the handler has been called.
                    MyApp.clearLoginInfo(loginInfo.getValue());
                }

                @Override
                public void onFailure(String message, Throwable error) {
                    CommonUtils.hideLoading();
                    ToastUtils.showToast(message);
                }
            }));
        } else {
            ToastUtils.showToast("账号或密码不能为空!");
        }
    }

    public void openRegister(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), RegisterActivity.class));
    }

    public void joinMeeting(final View v) {
        LoginInfo loginInfo = this.loginInfo.getValue();
        final String meetingNumber = loginInfo.meetingNumber;
        final String userName = loginInfo.userName;
        final String deviceName = loginInfo.deviceName;

        // An empty meeting number stops here, before the loading dialog is shown; an empty
        // userName is not checked.
        if (TextUtils.isEmpty(meetingNumber)) {
            ToastUtils.showToast("会议号不能为空!");
            return;
        }
        if (TextUtils.isEmpty(deviceName)) {
            // The default is written back into the LoginInfo, so the success callback later reads
            // the device model.
            loginInfo.deviceName = Build.MODEL;
        }
        CommonUtils.showLoading(v.getContext(), "连接中...");
        // Same flow as login, but the key is fetched for the meeting number and
        // MeetingLoginCallback carries the meeting number and userName.
        CommonUtils.fetchSecretKey(meetingNumber, new MeetingLoginCallback(meetingNumber, userName, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LoginResult resultData = (LoginResult) result;
                CommonUtils.hideLoading();
                CommonUtils.getLoginHandler(v.getContext(), resultData.getType()).login(resultData, meetingNumber, userName, loginInfo.deviceName);
            }

            @Override
            public void onFailure(String message, Throwable error) {
                CommonUtils.hideLoading();
                ToastUtils.showToast(message);
            }
        }));
    }
}
