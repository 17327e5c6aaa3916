/*
 * The one-argument constructor leaves the message null, and the code is fixed at construction.
 */
package com.melraro.dreamcloud.define;

/**
 * An app error with a numeric code.
 */
public class DJException extends Exception {
    private int code;

    public DJException(int code) {
        this(code, null);
    }

    public DJException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
