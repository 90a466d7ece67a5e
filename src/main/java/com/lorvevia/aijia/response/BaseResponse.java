/*
 * Fields common to every reply: result, msg and code, where code "0" marks success.
 */
package com.lorvevia.aijia.response;

public class BaseResponse {
    public String result;
    public static final String Status_Success = "0";
    public String msg;
    public String code;
}
