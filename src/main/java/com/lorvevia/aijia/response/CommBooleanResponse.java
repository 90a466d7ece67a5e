/*
 * Server reply carrying one boolean in data, such as whether a pay password exists.
 */
package com.lorvevia.aijia.response;

public class CommBooleanResponse extends BaseResponse {
    public boolean data;
}
