/*
 * Holds the login screen's entries plus the token, conference password and model, and
 * LoginBinding's watchers edit it in place.
 */
package unnamed;

/** The login form, saved between runs (LocalStore "login_2"). */
public class LoginInfo {
    public String account;
    public String password;
    public String meetingNumber;
    public String userName;
    public String deviceName;
    public String confPwd;
    public String token;
    public String model;

    public void setModel(String model) {
        this.model = model;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
