// Stand-in for the Hisign face SDK (not served by any registry): only the members the app calls.
package com.hisign.matching;

/** In-place transforms of an NV21 frame (a Y plane, then interleaved V/U pairs at half size). */
public class UvcInputAPI {

    /** Mirrors the frame left to right when mirror is 1; the angle is the preview's turn. */
    public static void UVCYuvSPMirror(int width, int height, byte[] data, int angle, int mirror) {
        if (mirror != 1 || data == null || data.length < width * height * 3 / 2) {
            return;
        }
        for (int row = 0; row < height; row++) {
            swapRow(data, row * width, width, 1);
        }
        for (int row = 0; row < height / 2; row++) {
            swapRow(data, width * height + row * width, width / 2, 2);
        }
    }

    /** Turns the frame upside down. */
    public static void UVCYuvFlip(int width, int height, byte[] data) {
        if (data == null || data.length < width * height * 3 / 2) {
            return;
        }
        flipRows(data, 0, width, height);
        flipRows(data, width * height, width, height / 2);
    }

    private static void swapRow(byte[] data, int start, int count, int size) {
        for (int i = 0, j = count - 1; i < j; i++, j--) {
            for (int k = 0; k < size; k++) {
                byte b = data[start + i * size + k];
                data[start + i * size + k] = data[start + j * size + k];
                data[start + j * size + k] = b;
            }
        }
    }

    private static void flipRows(byte[] data, int start, int width, int rows) {
        byte[] line = new byte[width];
        for (int i = 0, j = rows - 1; i < j; i++, j--) {
            System.arraycopy(data, start + i * width, line, 0, width);
            System.arraycopy(data, start + j * width, data, start + i * width, width);
            System.arraycopy(line, 0, data, start + j * width, width);
        }
    }
}
