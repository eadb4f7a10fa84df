package unnamed;

/** Params of "contact.trialAcct": the password of the trial account to create. */
public class TrialAccountRequest {
    /**
     * Reachable both directly and through the getter and setter.
     */
    public String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
