/*
 * Carries a withdrawal, meaning an amount, an account, a type and the withdrawals password, for a
 * user identified by id, token and user type, plus the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.OrderForUserWithdrawals}. */
public class OrderForWithdrawalsRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * The amount is a String and passes through unparsed, so its decimal format is entirely the
     * caller's.
     */
    private String money;
    private String account;
    private String type;
    private String withdrawals_password;
    private String user_type;

    /**
     * After user_id and token come money, account, type, withdrawals_password and user_type in
     * that order; as all seven are Strings, a misplaced argument is not caught at compile time.
     */
    public OrderForWithdrawalsRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String money, String account, String type,
            String withdrawals_password, String user_type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.money = money;
        this.account = account;
        this.type = type;
        this.withdrawals_password = withdrawals_password;
        this.user_type = user_type;
    }
}
