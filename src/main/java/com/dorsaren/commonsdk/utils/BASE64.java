/*
 * Base64 over the standard 64-character alphabet with '=' padding. encode packs each group of
 * three input bytes into a 24-bit value and emits four characters from it. decode looks each
 * character up in the codes table filled by the static block and takes bytes eight bits at a time
 * from a bit buffer.
 */
package com.dorsaren.commonsdk.utils;

public class BASE64 {
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static byte[] codes = new byte[256];

    public BASE64() {
    }

    public static char[] encode(byte[] data) {
        // Four characters for each started group of three bytes; e.g. 4 bytes give (4+2)/3*4 = 8
        // chars.
        char[] out = new char[(data.length + 2) / 3 * 4];
        int i = 0;
        int j = 0;

        while (true) {
            while (i < data.length) {
                boolean hasSecond = false;
                boolean hasThird = false;
                // Example: the single byte 65 gives value 0x410000 with both flags false, so the
                // last two chars are '='; then 1040 & 63 = 16 and 16 both map to 'Q', giving
                // "QQ==".
                int value = data[i++] & 255;
                value <<= 8;
                if (i < data.length) {
                    value |= data[i] & 255;
                    hasSecond = true;
                }

                value <<= 8;
                if (i + 1 < data.length) {
                    value |= data[i + 1] & 255;
                    hasThird = true;
                }

                // Missing input bytes are padded with '=' (alphabet index 64)
                out[j + 3] = alphabet[hasThird ? value & 63 : 64];
                value >>= 6;
                out[j + 2] = alphabet[hasSecond ? value & 63 : 64];
                value >>= 6;
                out[j + 1] = alphabet[value & 63];
                value >>= 6;
                out[j + 0] = alphabet[value & 63];
                // Together with the i++ above, this moves three bytes ahead; overshooting the end
                // simply ends the loop.
                i += 2;
                j += 4;
            }

            return out;
        }
    }

    public static byte[] decode(char[] data) {
        // Three bytes per four chars, minus one for each trailing '=': "QQ==" gives 3 - 2 = 1
        // byte. Characters outside the alphabet are skipped below but still counted here, so such
        // input ends in the Error.
        int length = (data.length + 3) / 4 * 3;
        if (data.length > 0 && data[data.length - 1] == '=') {
            --length;
        }

        if (data.length > 1 && data[data.length - 2] == '=') {
            --length;
        }

        byte[] out = new byte[length];
        int index = 0;
        byte bits = 0;
        int buffer = 0;

        for(int k = 0; k < data.length; ++k) {
            int c = data[k] & 255;
            byte code = codes[c];
            if (code >= 0) {
                bits += 6;
                buffer <<= 6;
                buffer |= code;
                if (bits >= 8) {
                    bits -= 8;
                    // The eight bits just above the leftover bits form the next byte; & 255 drops
                    // the older bits still held in buffer.
                    out[index++] = (byte)(buffer >> bits & 255);
                }
            }
        }

        if (index != out.length) {
            throw new Error("miscalculated data length!");
        } else {
            return out;
        }
    }

    static {
        int i;
        for(i = 0; i < 256; ++i) {
            // -1 marks non-data characters, including '='.
            codes[i] = -1;
        }

        for(i = 65; i <= 90; ++i) {
            codes[i] = (byte)(i - 65);
        }

        for(i = 97; i <= 122; ++i) {
            codes[i] = (byte)(26 + i - 97);
        }

        for(i = 48; i <= 57; ++i) {
            codes[i] = (byte)(52 + i - 48);
        }

        codes[43] = 62;
        codes[47] = 63;
    }
}
