package unnamed;

import cn.sh.ideal.unifiedmeeting.reg.RegisterActivity;

/** Writes the phone number, as it is typed, into the register form's request. */
public class RegisterTextWatcher extends TextSetter {
    private final RegisterActivity activity;

    public RegisterTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void set(String text) {
        // The binding is looked up on each change, so the view model set by then is used. Typing
        // before that is not stored.
        CodeRequest request = ((RegisterBinding) RegisterActivity.getInputBinding(activity)).request();
        if (request != null) {
            request.phone = text;
        }
    }
}
