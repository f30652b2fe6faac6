package com.miveren.qixin.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/** 3DES (ECB, PKCS5) under a given key, as CipherUtil does with its fixed one: the key is the hex of its MD5. */
public final class ThreeDesUtil {

    private ThreeDesUtil() {
    }

    /** Base64 of the text encrypted under the key, or null when it cannot be encrypted. */
    public static String encrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(
                    new DESedeKeySpec(CipherUtil.extendBytes(CipherUtil.digest("MD5", key)))));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
