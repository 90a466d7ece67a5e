/*
 * Eager singleton that wraps MyAes and turns its checked exceptions into IllegalStateException, so
 * callers need no try/catch; any failure, such as text that is not valid Base64 ciphertext,
 * surfaces as that unchecked exception.
 */
package com.lorvevia.aijia.util;

/**
 * 本地保存的账号密码的加解密（AES，见 MyAes）
 */
public class CryptoHelper {

    private static final CryptoHelper instance = new CryptoHelper();

    public static CryptoHelper getInstance() {
        return instance;
    }

    public String encrypt(String text) {
        try {
            return MyAes.Encrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String text) {
        try {
            return MyAes.Decrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
