/*
 * Runs the login and join-meeting screen. onCreate seeds the view model with the stored LoginInfo,
 * a test-mode flag and the app version. It then fills fields from any deep link and sends a
 * check.upgrade request whose reply goes to UpgradeCallback. Deep links that arrive later through
 * onNewIntent fill the same fields and also start joining, while onClick switches the join panel
 * between shown and hidden.
 */
package cn.sh.ideal.unifiedmeeting.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.sh.ideal.unifiedmeeting.MyApp;
import cn.sh.ideal.unifiedmeeting.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiObserver;
import unnamed.ApiRequest;
import unnamed.ApiService;
import unnamed.CommonUtils;
import unnamed.DataBindings;
import unnamed.LoginBinding;
import unnamed.LoginInfo;
import unnamed.LoginViewModel;
import unnamed.UpgradeCallback;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public LoginViewModel loginViewModel;
    public LoginBinding binding;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.setupStatusBar(this);
        binding = DataBindings.setContentView(this, R.layout.activity_login);

        loginViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(LoginViewModel.class);
        LoginInfo loginInfo = MyApp.createLoginInfo();
        // This must run before handleIntent below, which writes into this LoginInfo without a null
        // check.
        loginViewModel.getLoginInfo().setValue(loginInfo);
        // Test mode depends only on the package name: a name ending in .test gives true and any
        // other name gives false.
        loginViewModel.getTestMode().setValue(getPackageName().endsWith(".test"));
        binding.setViewModel(loginViewModel);
        binding.setVisible(true);
        binding.setActivity(this);

        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        // If the package lookup failed, the text shows null as the version.
        binding.versionText.setText(String.format("测试版本:%s", packageInfo == null ? null : packageInfo.versionName));
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Passing true means that on first launch the link only fills the fields and does not
        // start a join.
        handleIntent(getIntent(), true);

        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // From API 28 the long version code is used and below it the older int field; -1 marks a
        // failed lookup.
        long versionCode = info == null ? -1L : Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        UpgradeCallback callback = new UpgradeCallback(this);
        Map<String, Object> params = new HashMap<>();
        params.put("versionCode", versionCode);
        params.put("clientType", "android");

        ApiRequest req = new ApiRequest<>();
        req.setParams(params);
        // check.upgrade is on the plain-text list in MyApp, so this request is sent unencrypted
        // and needs no stored key.
        req.setMethod("check.upgrade");
        req.setSign(CommonUtils.sign(req.getMethod() + ""));
        ApiClient.subscribeAsync(ApiClient.getInstance().createService(ApiService.class).post(req), new ApiObserver(callback));

        findViewById(R.id.calling_activity_floatbox).setOnClickListener(this);
        findViewById(R.id.call_button).setOnClickListener(this);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, false);
    }

    /**
     * Fills the conference id, password and nickname from a deep link.
     */
    public void handleIntent(Intent intent, boolean isInit) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String confId = data.getQueryParameter("confId");
        String confPwd = data.getQueryParameter("confPwd");
        String nickname = data.getQueryParameter("nickname");
        // getQueryParameter returns null for an absent parameter, so a link without confId or
        // confPwd clears that field, while nickname only replaces the name when it is non-empty.
        loginViewModel.getLoginInfo().getValue().meetingNumber = confId;
        loginViewModel.getLoginInfo().getValue().confPwd = confPwd;
        if (!CommonUtils.isEmpty(nickname)) {
            loginViewModel.getLoginInfo().getValue().userName = nickname;
        }
        // A null view takes the else branch of onClick, so the join panel is shown before any
        // join.
        onClick(null);
        if (!isInit) {
            loginViewModel.joinMeeting(binding.root);
        }
    }

    @Override public void onClick(View v) {
        // Only the float box hides the panel; the call button, null and any other view show it.
        if (v != null && v.getId() == R.id.calling_activity_floatbox) {
            binding.setVariable(LoginBinding.BR_VISIBLE, false);
            binding.joinPanel.setVisibility(View.GONE);
        } else {
            binding.setVariable(LoginBinding.BR_VISIBLE, true);
            binding.joinPanel.setVisibility(View.VISIBLE);
        }
    }
}
