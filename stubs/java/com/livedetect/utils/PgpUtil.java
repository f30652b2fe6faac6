// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Packs photos with their action information. */
public class PgpUtil {

    /** Writes the photo read from in, followed by the info bytes, to outPath. */
    public static void encPhotoInfo(InputStream in, byte[] info, String outPath) throws IOException {
        try (OutputStream out = new FileOutputStream(outPath)) {
            copy(in, out);
            out.write(info);
        }
    }

    /** Writes the length bytes read from in as one OpenPGP literal data packet named fileName. */
    public static void buildPGPFromStream(InputStream in, OutputStream out, int length, String fileName) {
        try {
            byte[] name = fileName.getBytes(StandardCharsets.UTF_8);
            long bodyLength = 1 + 1 + name.length + 4 + length;
            out.write(0xC0 | 11);
            out.write(0xFF);
            writeInt(out, bodyLength);
            out.write('b');
            out.write(name.length);
            out.write(name);
            writeInt(out, System.currentTimeMillis() / 1000);
            copy(in, out);
        } catch (IOException e) {
            LogUtil.e("PgpUtil", "packet not written: " + e);
        }
    }

    private static void writeInt(OutputStream out, long value) throws IOException {
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write((int) (value >> shift) & 0xFF);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
