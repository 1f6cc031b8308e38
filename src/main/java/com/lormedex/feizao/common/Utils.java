package com.lormedex.feizao.common;

import android.util.Base64;

import com.lormedex.feizao.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Utils {

    /**
     * Encrypts data (UTF-8) with the RSA public key (Base64 of its X.509 encoding),
     * RSA/ECB/PKCS1Padding; returns the ciphertext in Base64.
     */
    public static String rsaEncrypt(String publicKeyBase64, String data) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Whether a newly logged-in user is shown the users to follow (server setting). */
    public static boolean isRecommendShow() {
        return AppConfig.getInstance().isRecommendShow;
    }
}
