/*
 * Generic holder that pairs a boolean success flag in result with a payload of type T in params.
 */
package com.weldenor.sdk.model;

public class BaseResult<T> {

    public boolean result;
    public T params;

    public T getParams() {
        return params;
    }

    public boolean isResult() {
        return result;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
