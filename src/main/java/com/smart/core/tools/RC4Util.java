/*
 * Decodes a hex string into bytes, runs them through RC4 keyed with the UTF-8 bytes of key, and
 * reads the result as UTF-8 text. RC4 is symmetric, so rc4 would also encrypt.
 */
package com.smart.core.tools;

import java.io.UnsupportedEncodingException;

/**
 * RC4 加解密：服务器下发的 apitoken 为 RC4 密文的十六进制串。
 */
public class RC4Util {

    /**
     * 解密十六进制密文，返回 UTF-8 明文；密文为空或格式不对时返回 null
     */
    public static String decryRC4(String data, String key) {
        // Each byte needs two hex digits, so an odd length is rejected before decoding.
        if (data == null || key == null || data.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(data.charAt(2 * i), 16);
            int lo = Character.digit(data.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            // The first digit is the high one: "a3" becomes 0xA3.
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        try {
            return new String(rc4(bytes, key.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // Key scheduling: the key repeats over the 256 slots, and & 0xFF turns signed bytes
            // into 0..255 and keeps j in range.
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[input.length];
        // Output generation: the permutation changes with every byte, and each output byte is the
        // input byte XORed with the next keystream byte.
        for (int k = 0, i = 0, j = 0; k < input.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (input[k] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }
}
