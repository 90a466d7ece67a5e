/*
 * Computes MD5 digests as lowercase hex and builds form signatures from them.
 */
package com.lorvevia.aijia.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要与表单签名
 */
public class MD5 {

    public static String getMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two hex digits and prints negative bytes unsigned, so
                // -1 becomes "ff" and the result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 表单签名：md5(表单串 + nonce)
     */
    public static String getMd5(String nonce, String str) {
        // Note the order: the form string comes first and nonce is appended, although nonce is the
        // first parameter.
        return getMd5(str + nonce);
    }
}
