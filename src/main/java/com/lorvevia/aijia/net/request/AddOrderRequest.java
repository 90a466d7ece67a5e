/*
 * Request body for posting an order: the BaseRequest header fields plus user_id, token, order,
 * price, img_set, message and demand, all kept as strings.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.addOrder}. */
public class AddOrderRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String price;
    private String img_set;
    private String message;
    private String demand;

    /**
     * Takes twelve positional Strings. price is text, so this class does no number formatting or
     * rounding.
     */
    public AddOrderRequest(String app_key, String nonce, String sign, String version, String client,
            String user_id, String token, String order, String price, String img_set,
            String message, String demand) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.price = price;
        this.img_set = img_set;
        this.message = message;
        this.demand = demand;
    }
}
