/*
 * Carries a new withdrawals password for a signed-in user, identified by user id and token, plus
 * the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.forgetWithdrawalsPassword}. */
public class ForgetWithdrawalsPasswordRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * Only the new value is sent; the class holds no old password or SMS code.
     */
    private String new_withdrawals_password;

    /**
     * The five shared values go to BaseRequest, then user_id, token and the new password are
     * stored in that order.
     */
    public ForgetWithdrawalsPasswordRequest(String app_key, String nonce, String sign,
            String version, String client, String user_id, String token,
            String new_withdrawals_password) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.new_withdrawals_password = new_withdrawals_password;
    }
}
