/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key and IV held
 * in this class, and carries the ciphertext as standard Base64 text. Encrypt goes from UTF-8 bytes
 * through the cipher to Base64; Decrypt undoes those steps in reverse order.
 */
package com.lorvevia.aijia.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数的 AES 加解密（AES/CBC/PKCS5Padding，Base64）
 */
public class MyAes {

    private static final String KEY = "aijia0lorvevia16";
    private static final String IV = "16aivevrol0aijia";

    public static String Encrypt(String src) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String Decrypt(String src) throws Exception {
        // Invalid Base64 throws IllegalArgumentException, and wrong or damaged ciphertext usually
        // fails unpadding with BadPaddingException.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(src));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A new Cipher is created for every call, so calls share no cipher state; the key's UTF-8
        // byte length must be 16, 24 or 32 and the IV's 16, or init throws.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
