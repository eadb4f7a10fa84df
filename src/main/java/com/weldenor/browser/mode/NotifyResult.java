/*
 * Pairs a method name with typed stream status parameters, the same method-plus-params shape as
 * CommonEvent but with StreamStatusParam in place of raw JSON.
 */
package com.weldenor.browser.mode;

public class NotifyResult  {

    public String method;
    public StreamStatusParam params;

    public NotifyResult(String method, StreamStatusParam params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public StreamStatusParam getParams() {
        return params;
    }

    public void setParams(StreamStatusParam params) {
        this.params = params;
    }

    /**
     * The no-argument form leaves both fields null for later setter calls.
     */
    public NotifyResult() {
    }
}
