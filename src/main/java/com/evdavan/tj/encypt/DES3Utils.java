package com.evdavan.tj.encypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) over UTF-8 text with one shared 24-byte key. Request
 * bodies are sent as standard Base64, query values as URL-safe Base64, and the "data" field of
 * responses arrives as standard Base64.
 */
public class DES3Utils {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    // 24字节密钥，替代服务端(stubs/server)使用同一密钥
    public static final byte[] KEY = "k7Qm2xVt9pLr4sWn8cYh3bJd".getBytes(StandardCharsets.US_ASCII);

    /**
     * Encrypts a request body: standard Base64 alphabet with padding, on one line.
     */
    public static String encryptMode(String src) {
        return Base64.encodeToString(encrypt(src), Base64.NO_WRAP);
    }

    /**
     * Encrypts a value that travels in a URL query: URL-safe alphabet ('-' and '_'), no padding,
     * on one line, so it needs no escaping.
     */
    public static String encryptModeGet(String src) {
        return Base64.encodeToString(encrypt(src), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Decrypts the Base64 "data" of a response. Text that is not valid ciphertext gives "".
     */
    public static String decryptMode(String src) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM));
            return new String(cipher.doFinal(Base64.decode(src, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] encrypt(String src) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM));
            return cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // 算法与密钥固定，不会发生
            throw new IllegalStateException(e);
        }
    }
}
