/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 32-character lower-case hex form;
 * encrypt just calls digest.
 */
package com.miveren.rfutils.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex. */
public final class MD5Utils {

    private MD5Utils() {
    }

    public static String encrypt(String text) {
        return digest(text);
    }

    public static String digest(String text) {
        try {
            // A null text throws NullPointerException here, from getBytes.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder(hash.length * 2);
            for (byte x : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so %02x prints ff
                // instead of a sign-extended value. The zero pad keeps 0x0a as 0a, so the result
                // is always twice the hash length.
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
