package com.weldenor.sdk.model;

/**
 * Wrapper that pairs a method name with its typed parameters.
 */
public class BaseRequest<T> {
    public String method;
    public T params;

    public String getMethod() {
        return method;
    }

    public T getParams() {
        return params;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(T params) {
        this.params = params;
    }

}
