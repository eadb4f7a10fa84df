package unnamed;

/** The register form: the verification-code request ("sms.code") and the register request ("contact.register"). */
public class CodeRequest {
    /**
     * Written by RegisterTextWatcher as it is typed, and also sent as the id of the "auth.skey"
     * request.
     */
    public String phone;
    public String code;
    public String password;
}
