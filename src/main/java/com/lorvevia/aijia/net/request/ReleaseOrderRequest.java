/*
 * Collects a full order, meaning a service time window, an appointment flag, an address id,
 * images, a message, two prices, an insurance flag and a demand, with user id, token and the
 * shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.releaseOrder}. */
public class ReleaseOrderRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * The start and end of the service window are separate Strings; nothing here checks that start
     * comes before end or parses either value.
     */
    private String service_date_start;
    private String service_date_end;
    /**
     * Flags such as this and is_insurance are Strings, not booleans, so their JSON values are
     * whatever text the caller supplies.
     */
    private String is_appointment;
    private String address_id;
    private String img_set;
    private String message;
    private String price;
    /**
     * price and service_price are adjacent String fields; swapping them at a call site compiles
     * and only the server could notice.
     */
    private String service_price;
    private String is_insurance;
    private String demand;

    /**
     * Twelve String arguments follow the five shared ones in field order, so the whole order is
     * positional: start, end, appointment flag, address id, img_set, message, price,
     * service_price, insurance flag, demand.
     */
    public ReleaseOrderRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String service_date_start,
            String service_date_end, String is_appointment, String address_id, String img_set,
            String message, String price, String service_price, String is_insurance,
            String demand) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.service_date_start = service_date_start;
        this.service_date_end = service_date_end;
        this.is_appointment = is_appointment;
        this.address_id = address_id;
        this.img_set = img_set;
        this.message = message;
        this.price = price;
        this.service_price = service_price;
        this.is_insurance = is_insurance;
        this.demand = demand;
    }
}
