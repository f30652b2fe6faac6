/*
 * DES in CBC mode with PKCS5 padding. The key string's bytes serve as both key and IV, and
 * ciphertext travels as Base64 text from the BASE64 class. decryptDES reverses encryptDES when
 * given the same key.
 */
package com.dorsaren.commonsdk.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {


    public static String encryptDES(String encryptString, String encryptKey)
            throws Exception {
        // DES needs an 8-byte IV, so the key must encode to exactly 8 bytes, or init throws.
        IvParameterSpec keyIv = new IvParameterSpec(encryptKey.getBytes());
        DESKeySpec dks = new DESKeySpec(encryptKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, keyIv);
        byte[] encryptedData = cipher.doFinal(encryptString.getBytes("UTF-8"));
        return new String(BASE64.encode(encryptedData));
    }

    public static String decryptDES(String decryptString, String decryptKey)
            throws Exception {
        IvParameterSpec keyIv = new IvParameterSpec(decryptKey.getBytes());
        SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, keyIv);
        // The input is Base64-decoded before decryption. A wrong key usually ends in a padding
        // exception from doFinal.
        byte[] decryptedData = cipher.doFinal(BASE64.decode(decryptString.toCharArray()));
        return new String(decryptedData, "UTF-8");
    }
}
