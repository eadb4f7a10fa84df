package unnamed;

/** Account login ("auth.login") once the key has come; answers a LoginResult. */
public class AccountLoginCallback extends SecretKeyCallback {

    public AccountLoginCallback(String account, String password, ResultCallback callback) {
        super("auth.login", request(account, password), callback, LoginResult.class);
    }

    /**
     * Static, because arguments to super cannot use instance methods; the password goes in as
     * given.
     */
    private static LoginRequest request(String account, String password) {
        LoginRequest request = new LoginRequest();
        request.setUser(account);
        request.setPasswd(password);
        return request;
    }
}
