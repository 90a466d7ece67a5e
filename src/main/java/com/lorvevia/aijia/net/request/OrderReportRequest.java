/*
 * Collects a report on one order, meaning an image set, a message, two demand fields and a count
 * price, with user id, token and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.orderReport}. */
public class OrderReportRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String img_set;
    private String message;
    /**
     * Two demand fields sit side by side as Strings; swapping increase_demand and demand at a call
     * site compiles without error.
     */
    private String increase_demand;
    private String demand;
    /**
     * The price is a String, so formatting and any arithmetic are done by the caller.
     */
    private String count_price;

    /**
     * Arguments follow field order: order, img_set, message, increase_demand, demand, count_price.
     */
    public OrderReportRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String img_set,
            String message, String increase_demand, String demand, String count_price) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.img_set = img_set;
        this.message = message;
        this.increase_demand = increase_demand;
        this.demand = demand;
        this.count_price = count_price;
    }
}
