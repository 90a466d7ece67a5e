/*
 * Generic read-only wrapper of a string code, a message and a payload whose type T fixes what
 * getData returns.
 */
package com.lorvevia.aijia.net.entity;

public class BaseResult<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
