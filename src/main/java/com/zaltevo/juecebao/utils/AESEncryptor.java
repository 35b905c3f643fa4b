package com.zaltevo.juecebao.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (AES/ECB/PKCS5Padding, 16-byte key KEY, UTF-8 text) as the server expects it. Encrypt gives
 * Base64 (NO_WRAP) text; AES_cbc_encrypt gives the raw cipher bytes, which the caller Base64-encodes.
 */
public class AESEncryptor {

    private static final String KEY = "JueCeBao@2020Key";

    public static byte[] AES_cbc_encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String Encrypt(String text) {
        try {
            return Base64.encodeToString(AES_cbc_encrypt(text), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
