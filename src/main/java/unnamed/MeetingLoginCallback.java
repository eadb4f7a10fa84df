package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Join by meeting number ("conf.join") once the key has come; answers a LoginResult. */
public class MeetingLoginCallback extends SecretKeyCallback {

    public MeetingLoginCallback(String meetingNumber, String userName, ResultCallback callback) {
        // The params are fixed here but sent only after the key arrives, in
        // SecretKeyCallback.onSuccess.
        super("conf.join", params(meetingNumber, userName), callback, LoginResult.class);
    }

    private static Map<String, String> params(String meetingNumber, String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("meetingNumber", meetingNumber);
        params.put("userName", userName);
        return params;
    }
}
