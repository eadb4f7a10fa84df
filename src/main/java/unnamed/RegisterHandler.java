package unnamed;

import android.view.View;

/**
 * The register screen's actions: the verification code ("sms.code") for the phone number, then the register
 * request ("contact.register"), each sent encrypted after a key for the number; success of the latter closes the screen.
 */
public class RegisterHandler {
    private final RegisterBinding binding;

    public RegisterHandler(RegisterBinding binding) {
        this.binding = binding;
    }

    public void sendCode(View v) {
        send("sms.code", "验证码已发送", false);
    }

    public void register(View v) {
        send("contact.register", "注册成功", true);
    }

    private void send(String method, String done, boolean close) {
        // The view model's request must already be set. Its phone number is the id the key is
        // asked for.
        CodeRequest request = binding.request();
        // The same CodeRequest object is sent for both methods. A null type hands the raw answer
        // on.
        CommonUtils.fetchSecretKey(request.phone, new SecretKeyCallback(method, request, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(done);
                // Only register closes the screen; sending the code leaves it open.
                if (close) {
                    binding.getActivity().finish();
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                // message may be null when the error carries none.
                ToastUtils.showToast(message);
            }
        }, null));
    }
}
