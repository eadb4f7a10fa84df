package unnamed;

import com.google.gson.JsonElement;

/** The meeting server's answer: code 0 with data, or another code with a message. */
public class ApiResponse {
    public int code;
    public String msg;
    /**
     * Kept raw so ApiObserver can convert it for each caller.
     */
    public JsonElement data;
}
