/*
 * Login reply whose data field carries a single String value.
 */
package com.lorvevia.aijia.response;

public class LoginResponse extends BaseResponse {
    public String data;
}
