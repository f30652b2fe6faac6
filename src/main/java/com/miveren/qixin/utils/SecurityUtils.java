/*
 * filePathEncrypt is the whole path: it loads or first creates the stored key, streams src through
 * the cipher into dst.tmp, then moves the temporary file onto dst and reports through the
 * callback. Encryption writes the 16-byte counter block before the data and decryption reads it
 * back first, so a sealed file is 16 bytes longer than its plain form.
 */
package com.miveren.qixin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps media files (voice clips) encrypted on the device: AES-CTR under this install's own random
 * key, with a fresh counter block for each file kept at the head of the sealed file.
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    /** Result of a file operation. */
    public interface FileSecurityCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * Writes src, encrypted (or, with encrypt false, decrypted back), to dst; src and dst may be
     * the same path.
     */
    public static void filePathEncrypt(String src, String dst, Context context, boolean encrypt, FileSecurityCallback callback) {
        File in = new File(src);
        File tmp = new File(dst + ".tmp");
        try {
            byte[] key;
            // Locking the class keeps two first calls from each making and storing a different
            // key.
            synchronized (SecurityUtils.class) {
                SharedPreferences prefs = context.getSharedPreferences("media_key", Context.MODE_PRIVATE);
                if (!prefs.contains("key")) {
                    byte[] fresh = new byte[16];
                    new SecureRandom().nextBytes(fresh);
                    // commit writes synchronously, so the key is stored before any file is sealed
                    // with it.
                    prefs.edit().putString("key", Base64.encodeToString(fresh, Base64.NO_WRAP)).commit();
                }
                key = Base64.decode(prefs.getString("key", ""), Base64.NO_WRAP);
            }
            byte[] iv = new byte[16];
            try (InputStream raw = new FileInputStream(in);
                 OutputStream os = new FileOutputStream(tmp)) {
                if (encrypt) {
                    new SecureRandom().nextBytes(iv);
                    os.write(iv);
                } else {
                    // readFully throws on a file shorter than 16 bytes, which ends in onFailed.
                    new DataInputStream(raw).readFully(iv);
                }
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                // CTR needs no padding, so the output after the counter block is exactly as long
                // as the input.
                InputStream is = new CipherInputStream(raw, cipher);
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            }
            File out = new File(dst);
            // Writing to a temporary file first is what lets src and dst be the same path: the
            // source is fully read and closed before the old file is removed.
            if ((out.exists() && !out.delete()) || !tmp.renameTo(out)) {
                throw new IllegalStateException("cannot write " + dst);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            // Drops any partial temporary file so a later call starts clean.
            tmp.delete();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
