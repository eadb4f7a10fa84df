package unnamed;

/** Answer of "auth.skey": the AES key for the requests that follow. */
public class SecretKeyResult {
    /**
     * Used as the text of an AES key, so it must be 16, 24 or 32 UTF-8 bytes.
     */
    public String secretKey;

    public String getSecretKey() {
        return secretKey;
    }
}
