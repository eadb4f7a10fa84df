package cn.sh.ideal.unifiedmeeting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sh.ideal.unifiedmeeting.login.LoginActivity;
import unnamed.LoginBinding;

/**
 * The meeting client's start (not part of the default test run):
 * mvn -q test -Dtest=MeetingStart [-Daccount=demo -Dpassword=demo123 | -Dmeeting=888888 [-Dname=Bob]]
 * Starts the stand-in server (account demo/demo123, meeting 888888), creates MyApp and LoginActivity as Android
 * would, points the client at the server and prints the login screen; with options it types them, presses the
 * button and prints the toast or the screen that opened.
 */
public class MeetingStart extends MeetingTestBase {

    @Test
    public void start() {
        // Seeds the same account and meeting that the banner below prints, so the command-line
        // options in the class comment work.
        server.accounts.put("demo", "demo123");
        server.meetings.add("888888");
        System.out.println("meeting server: " + server.server.url("/uaserv/") + " (account demo/demo123, meeting 888888)");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBinding screen = activity.binding;
        // The screen sends its upgrade check on start; waiting for that request lets the screen
        // settle before it is printed.
        await(() -> lastRequest("check.upgrade") != null);
        System.out.println("login screen: " + screen.versionText.getText() + ", "
                + (screen.joinPanel.getVisibility() == View.VISIBLE ? "join panel" : "account panel")
                + ", saved account '" + screen.account.getText() + "', meeting number '" + screen.meetingNumber.getText() + "'");

        String account = System.getProperty("account");
        String meeting = System.getProperty("meeting");
        if (account != null) {
            // The account fields sit on the login panel, and this tab shows that panel before
            // typing.
            activity.findViewById(R.id.calling_activity_floatbox).performClick();
            screen.account.setText(account);
            // A missing password becomes empty, which the screen refuses with a toast instead of a
            // request.
            screen.password.setText(System.getProperty("password", ""));
            activity.findViewById(R.id.login_button).performClick();
        } else if (meeting != null) {
            screen.meetingNumber.setText(meeting);
            screen.userName.setText(System.getProperty("name", ""));
            activity.findViewById(R.id.join_button).performClick();
        } else {
            // Without options, only the screen is printed.
            return;
        }
        // Either outcome ends the wait: a refusal toast or an activity that was started.
        await(() -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Takes the started intent; null means the toast was the outcome.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println(opened == null ? "toast: " + ShadowToast.getTextOfLatestToast()
                : "opened: " + opened.getComponent().getClassName() + " with params " + opened.getStringExtra("extra_params"));
    }
}
