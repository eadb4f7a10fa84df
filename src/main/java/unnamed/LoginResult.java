package unnamed;

/** Answer of an account login or a meeting join: what the conference is opened with. */
public class LoginResult {
    /**
     * The fields go by name into the params that LoginHandler opens the conference with.
     */
    public String type;
    public String token;

    public String getType() {
        return type;
    }
}
