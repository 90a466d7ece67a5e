/*
 * Wraps a cause with an integer code; getMessage returns the public message field, initially the
 * cause's message.
 */
package com.lorvevia.aijia.net;

public class ApiException extends RuntimeException {

    public int code;
    public String message;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.message = cause.getMessage();
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
