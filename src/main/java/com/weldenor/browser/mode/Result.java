package com.weldenor.browser.mode;

/**
 * Reply wrapper: serialises as {"result": value}.
 */
public class Result<T> {
    /**
     * The field name is the reply's key, so renaming it changes every reply.
     */
    public T result;

    public Result(T result) {
        this.result = result;
    }
}
