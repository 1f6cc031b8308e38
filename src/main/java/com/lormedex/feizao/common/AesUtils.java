/*
 * Generates random 128-bit AES keys and encrypts byte arrays with AES in ECB mode with PKCS5
 * padding. Provider failures from either method surface as GeneralSecurityException.
 */
package com.lormedex.feizao.common;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with 128-bit keys.
 */
public class AesUtils {

    /** A new random AES key. */
    public static byte[] generateKey() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        return generator.generateKey().getEncoded();
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Padding always adds bytes: 20 bytes of data give 32 bytes out, and 16 bytes also give
        // 32.
        return cipher.doFinal(data);
    }
}
