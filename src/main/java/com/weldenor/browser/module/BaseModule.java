/*
 * Shared base for the JSON-RPC style modules. It reads the "params" member of a request, either as
 * text or by key, and builds error replies of the form {"error":{"code":n,"message":"..."}}.
 * Subclasses pass getParamStr to Gson to bind typed parameter objects.
 */
package com.weldenor.browser.module;

import org.json.JSONObject;

public class BaseModule {

    public static final String JSONRPC_METHOD = "method";
    public static final String JSONRPC_PARAMS = "params";
    public static final String JSONRPC_RESULT = "result";


    /**
     * Maps an error code to a fixed message. Codes outside 0 to 8 leave errMsg null and fall back
     * to "unknow", so resultError(42) gives code 42 with message "unknow".
     */
    public static String resultError(int errorId) {
        String errMsg = null;
        switch (errorId) {
            case 0: {
                errMsg = "unknow";
                break;
            }

            case 1: {
                errMsg = "with one exception";
                break;
            }

            case 2: {
                errMsg = "not right json";
                break;
            }

            case 3: {
                errMsg = "unknow method";
                break;
            }

            case 4: {
                errMsg = "not authorized";
                break;
            }

            case 5: {
                errMsg = "busy";
                break;
            }

            case 6: {
                errMsg = "time out";
                break;
            }

            case 7: {
                errMsg = "not support";
                break;
            }
            case 8: {
                errMsg = "params error";
                break;
            }
            default: {
                break;
            }
        }
        if (errMsg == null) {
            errMsg = "unknow";
        }
        return resultError(errorId, errMsg);
    }

    /**
     * Returns the JSON text of "params", or an empty string when the member is missing or reading
     * it throws. A primitive such as 3 comes back as "3".
     */
    public String getParamStr(JSONObject data) {
        String params = "";
        try {
            if (data.has("params"))
                params = data.get("params").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Returns params[key] as a string, or an empty string when params is missing or not an object,
     * lacks the key, or the read throws.
     */
    public String getStringInParamsByKey(JSONObject data, String key) {
        String result = "";
        try {
            if (data.has("params")) {
                JSONObject params = data.getJSONObject("params");
                if (params.has(key)) {
                    return params.getString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String resultError(int errorId, String errMsg) {
        return "{\"error\":" + "{\"code\":" + errorId + ", \"message\":\"" + errMsg + "\"}}";
    }
}
