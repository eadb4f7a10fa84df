/*
 * Tests registration against MeetingServer. In the first test, the login screen's register button
 * opens RegisterActivity, a code is requested for a phone number, the code the server issued is
 * typed back, and the account is created. In the second, a wrong code leaves the screen open and
 * no account is created.
 */
package cn.sh.ideal.unifiedmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sh.ideal.unifiedmeeting.login.LoginActivity;
import cn.sh.ideal.unifiedmeeting.reg.RegisterActivity;
import unnamed.RegisterBinding;

public class RegisterActivityTest extends MeetingTestBase {

    @Test
    public void codeThenRegisterCreatesTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_button).performClick();
        Intent opened = awaitStarted();
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());

        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
        // The cast gives typed access to the phone, code and password fields.
        RegisterBinding binding = (RegisterBinding) RegisterActivity.getBinding(activity);
        binding.editText.setText("13800000000");
        activity.findViewById(R.id.send_code_button).performClick();
        assertEquals("验证码已发送", awaitToast());
        // The code request is expected to be sent encrypted, with plain false.
        assertFalse(lastRequest("sms.code").get("plain").getAsBoolean());

        // Clears the code-sent toast so that awaitToast waits for the registration answer instead
        // of returning the earlier text at once.
        ShadowToast.reset();
        binding.codeText.setText(server.codes.get("13800000000"));
        binding.passwordText.setText("pw123");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("注册成功", awaitToast());
        assertTrue(activity.isFinishing());
        assertEquals("pw123", server.accounts.get("13800000000"));
    }

    @Test
    public void wrongCodeIsRefusedAndTheScreenStays() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        RegisterBinding binding = (RegisterBinding) RegisterActivity.getBinding(activity);
        binding.editText.setText("13800000000");
        // Here the activity is built directly, without the login screen, and no code is requested
        // before registering.
        binding.codeText.setText("000000");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("验证码错误", awaitToast());
        assertFalse(activity.isFinishing());
        assertFalse(server.accounts.containsKey("13800000000"));
    }
}
