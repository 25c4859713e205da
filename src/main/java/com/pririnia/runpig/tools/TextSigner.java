package com.pririnia.runpig.tools;

/**
 * The check text of a device registration: MD5 hex of key, text and secret joined.
 */
public class TextSigner {
    public static String sign(String key, String secret, String text) {
        return PasswordHasher.hash(key + text + secret);
    }
}
