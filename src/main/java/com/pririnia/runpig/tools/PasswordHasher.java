package com.pririnia.runpig.tools;

import java.security.MessageDigest;

/**
 * Hash of a password as the older API takes it (user_pwd, new_pwd): lower-case MD5 hex.
 */
public class PasswordHasher {
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
