/*
 * Encrypts text with AES under a key taken from a fixed string and returns the result as Base64; a
 * private method decrypts raw bytes the same way.
 */
package com.eltalor.rsa;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * Null or empty input comes back unchanged, and any cipher error prints a stack trace and
     * yields null. Base64.DEFAULT wraps long output and ends it with a newline.
     */
    public static String encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }

        try {
            byte[] bytes = encrypt("你的加密password", data);
            return new String(Base64.encode(bytes, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static byte[] encrypt(String seed, String cleartext) throws Exception {
        // The key is the seed's bytes in the platform default charset, so their length must be a
        // valid AES key size or init throws. The second argument only names the key algorithm,
        // while Cipher.getInstance("AES") uses the provider's default mode and padding.
        SecretKeySpec key = new SecretKeySpec(seed.getBytes(), "AES/CBC/PKCS5PADDING");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(cleartext.getBytes("UTF-8"));

    }

    private byte[] decrypt(byte[] encrypted,  String seed) throws Exception {
        SecretKeySpec key = new SecretKeySpec(seed.getBytes(), "AES/CBC/PKCS5PADDING");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encrypted);

    }

}
