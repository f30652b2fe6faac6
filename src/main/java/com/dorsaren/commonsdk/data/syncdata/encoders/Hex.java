/*
 * Encodes bytes as lower-case hex, two digits each; negative bytes print unsigned, so -1 becomes
 * ff.
 */
package com.dorsaren.commonsdk.data.syncdata.encoders;

/**
 * Bytes as lower-case hex text.
 */
public class Hex {
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
