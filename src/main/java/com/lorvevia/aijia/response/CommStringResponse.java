/*
 * Server reply whose data field holds a single String value.
 */
package com.lorvevia.aijia.response;

public class CommStringResponse extends BaseResponse {
    public String data;
}
