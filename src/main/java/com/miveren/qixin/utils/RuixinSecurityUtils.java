/*
 * A stateless singleton pairs encryptString with decryptString; both derive the AES key the same
 * way, so text opens only under the key text it was sealed with.
 */
package com.miveren.qixin.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text kept on the device (the saved password) with AES-GCM under a key made from the
 * given key text; the output is Base64 of IV and cipher text. Null and "" pass through unchanged,
 * and text that does not decrypt under the key gives "".
 */
public final class RuixinSecurityUtils {

    private static final RuixinSecurityUtils INSTANCE = new RuixinSecurityUtils();
    private static final int IV_LENGTH = 12;

    private RuixinSecurityUtils() {
    }

    public static RuixinSecurityUtils getInstance() {
        return INSTANCE;
    }

    public String encryptString(String plain, String key) {
        if (plain == null || plain.isEmpty()) {
            return plain;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per call makes the same text and key give different output each
            // time, so the IV must be stored with the cipher text.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(key), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Layout is IV then cipher text with its 16-byte tag, e.g. a 5-byte text gives 12 + 5
            // + 16 = 33 bytes before Base64.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    public String decryptString(String sealed, String key) {
        if (sealed == null || sealed.isEmpty()) {
            return sealed;
        }
        try {
            byte[] in = Base64.decode(sealed, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first IV_LENGTH bytes are read back as the IV; the rest, tag included, is what
            // doFinal checks and decrypts.
            cipher.init(Cipher.DECRYPT_MODE, key(key), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, input shorter than an IV, a different key or altered bytes all fail
            // decoding or the tag check and end here.
            return "";
        }
    }

    private static SecretKeySpec key(String key) throws Exception {
        // Prefixing the key text before SHA-256 and keeping the first 16 bytes gives an AES-128
        // key; the same text always gives the same key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(("ruixin:" + key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
