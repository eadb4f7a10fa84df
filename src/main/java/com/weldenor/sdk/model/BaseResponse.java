/*
 * Generic holder that pairs a method name with a result of any type T; because the fields are
 * public, the accessors are optional.
 */
package com.weldenor.sdk.model;

public class BaseResponse<T> {
    public String method;
    public T result;

    public String getMethod() {
        return method;
    }

    public T getResult() {
        return result;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setResult(T result) {
        this.result = result;
    }

}
