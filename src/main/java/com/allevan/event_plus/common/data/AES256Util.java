package com.allevan.event_plus.common.data;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, PKCS5 padding) for the UPDATE_CLIENT_INFO bodies. The server uses the same key and
 * IV: the key is the 32 bytes of KEY and the IV its first 16.
 */
public class AES256Util {

    private static final String KEY = "allevan.event_plus.client.info!!";

    private static Cipher Cipher(int nMode) throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] key = KEY.getBytes("UTF-8");
        byte[] iv = new byte[16];
        System.arraycopy(key, 0, iv, 0, iv.length);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(nMode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static byte[] encrypt(byte[] data) throws UnsupportedEncodingException, GeneralSecurityException {
        return Cipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }

    public static byte[] decrypt(byte[] data) throws UnsupportedEncodingException, GeneralSecurityException {
        return Cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }
}
