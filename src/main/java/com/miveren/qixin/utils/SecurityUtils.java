package com.miveren.qixin.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps media files (voice clips) encrypted on the device: AES-CTR under a key of this app, so
 * the same call turns plain into sealed and back.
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
     * Writes src, encrypted (or decrypted: the operation is its own inverse), to dst; src and dst
     * may be the same path.
     */
    public static void filePathEncrypt(String src, String dst, Context context, boolean encrypt, FileSecurityCallback callback) {
        File in = new File(src);
        File tmp = new File(dst + ".tmp");
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(hash, 0, 16, "AES"),
                    new IvParameterSpec(hash, 16, 16));
            try (InputStream is = new CipherInputStream(new FileInputStream(in), cipher);
                 OutputStream os = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            }
            File out = new File(dst);
            if ((out.exists() && !out.delete()) || !tmp.renameTo(out)) {
                throw new IllegalStateException("cannot write " + dst);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            tmp.delete();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
