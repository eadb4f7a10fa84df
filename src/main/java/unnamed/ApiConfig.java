package unnamed;

/** Settings of ApiClient, read each time it builds a service. */
public class ApiConfig {
    public String baseUrl;
    /** Connect and read timeout, in seconds. */
    public long timeout = 15;
    public boolean logBody;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * debug only switches body logging; it changes nothing else here.
     */
    public void setDebug(boolean debug) {
        this.logBody = debug;
    }
}
