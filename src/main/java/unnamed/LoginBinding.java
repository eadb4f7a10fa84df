/*
 * Looks up the login screen's views and links them to a LoginViewModel by hand. Each edit writes
 * its text straight into the view model's current LoginInfo. executeBindings copies that LoginInfo
 * back into the inputs and, from the visible flag, shows either the login panel or the join panel.
 * The buttons forward to the view model, and every listener does nothing until setViewModel has
 * been called.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.sh.ideal.unifiedmeeting.R;
import cn.sh.ideal.unifiedmeeting.login.LoginActivity;

/**
 * Binding of layout activity_login, written as the binding compiler would: the inputs two-way to
 * viewModel.loginInfo, the buttons to the view model, variable visible (BR 13) to the panels.
 */
public class LoginBinding extends ViewDataBinding {
    /**
     * The only variable id that setVariable accepts; any other id is refused.
     */
    public static final int BR_VISIBLE = 13;

    public final View root;
    public final TextView versionText;
    public final TextView agreementText;
    public final View loginPanel;
    public final View joinPanel;
    public final EditText account;
    public final EditText password;
    public final EditText meetingNumber;
    public final EditText userName;
    public final EditText deviceName;
    private LoginViewModel viewModel;
    private Boolean visible;
    private LoginActivity activity;

    public LoginBinding(View root) {
        this.root = root;
        versionText = root.findViewById(R.id.version_text);
        agreementText = root.findViewById(R.id.agreement_text);
        loginPanel = root.findViewById(R.id.login_panel);
        joinPanel = root.findViewById(R.id.join_panel);
        account = root.findViewById(R.id.account);
        password = root.findViewById(R.id.password);
        meetingNumber = root.findViewById(R.id.meeting_number);
        userName = root.findViewById(R.id.user_name);
        deviceName = root.findViewById(R.id.device_name);
        // Each watcher reads the LoginInfo again on every change, so it writes into whatever value
        // the view model holds at that moment. Text typed while there is no view model or no value
        // is dropped.
        account.addTextChangedListener(new TextSetter() {
            @Override public void set(String text) { LoginInfo info = info(); if (info != null) info.account = text; }
        });
        password.addTextChangedListener(new TextSetter() {
            @Override public void set(String text) { LoginInfo info = info(); if (info != null) info.password = text; }
        });
        meetingNumber.addTextChangedListener(new TextSetter() {
            @Override public void set(String text) { LoginInfo info = info(); if (info != null) info.meetingNumber = text; }
        });
        userName.addTextChangedListener(new TextSetter() {
            @Override public void set(String text) { LoginInfo info = info(); if (info != null) info.userName = text; }
        });
        deviceName.addTextChangedListener(new TextSetter() {
            @Override public void set(String text) { LoginInfo info = info(); if (info != null) info.deviceName = text; }
        });
        // Clicks that come before setViewModel are ignored rather than failing.
        root.findViewById(R.id.login_button).setOnClickListener(v -> { if (viewModel != null) viewModel.login(v); });
        root.findViewById(R.id.join_button).setOnClickListener(v -> { if (viewModel != null) viewModel.joinMeeting(v); });
        root.findViewById(R.id.register_button).setOnClickListener(v -> { if (viewModel != null) viewModel.openRegister(v); });
        root.findViewById(R.id.password_button).setOnClickListener(v -> { if (viewModel != null) viewModel.openWebView(v); });
        agreementText.setOnClickListener(v -> { if (viewModel != null) viewModel.openPrivateWebView(v); });
    }

    private LoginInfo info() {
        return viewModel == null ? null : viewModel.getLoginInfo().getValue();
    }

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        // Running the bindings again fills the inputs from the new view model's LoginInfo.
        executeBindings();
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
        executeBindings();
    }

    public void setActivity(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR_VISIBLE) {
            setVisible((Boolean) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only Boolean.TRUE shows the join panel; false and null both hide it and show the login
        // panel.
        boolean join = Boolean.TRUE.equals(visible);
        joinPanel.setVisibility(join ? View.VISIBLE : View.GONE);
        loginPanel.setVisibility(join ? View.GONE : View.VISIBLE);
        LoginInfo info = info();
        if (info != null) {
            String[] values = {info.account, info.password, info.meetingNumber, info.userName, info.deviceName};
            EditText[] inputs = {account, password, meetingNumber, userName, deviceName};
            for (int i = 0; i < inputs.length; i++) {
                // setText fires the text watchers, which write the same text back into info. The
                // fields are read into values before the loop, so each input gets the value it had
                // when executeBindings began.
                inputs[i].setText(values[i]);
            }
        }
    }
}
