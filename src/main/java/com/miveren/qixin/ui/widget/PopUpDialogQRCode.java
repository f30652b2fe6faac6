/*
 * Renders a text as a 400-pixel square QR bitmap, stamps an optional logo in its centre, and shows
 * it in a plain dialog. The constructor encodes once and makes an ImageView holding the result the
 * dialog's whole content; show() only displays that dialog. encode() is static, so other code can
 * get the bitmap without a dialog.
 */
package com.miveren.qixin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** Shows a text as a QR code, with the logo in its middle. */
public class PopUpDialogQRCode {

    private static final int SIZE = 400;
    private final Dialog dialog;

    public PopUpDialogQRCode(Context context, String content, Bitmap logo) {
        dialog = new Dialog(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(encode(content, logo));
        dialog.setContentView(image);
    }

    public static Bitmap encode(String content, Bitmap logo) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        try {
            // The matrix is asked for exactly SIZE by SIZE, and each cell becomes one black or
            // white pixel; if encoding throws, the bitmap is left all white, with at most the logo
            // on it.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            bitmap.eraseColor(Color.WHITE);
        }
        if (logo != null) {
            // The logo is scaled to a fifth of the side, 400 / 5 = 80 pixels, and drawn at (400 -
            // 80) / 2 = 160 on both axes, so it sits exactly in the centre.
            Bitmap small = Bitmap.createScaledBitmap(logo, SIZE / 5, SIZE / 5, true);
            new Canvas(bitmap).drawBitmap(small, (SIZE - small.getWidth()) / 2f, (SIZE - small.getHeight()) / 2f, null);
        }
        return bitmap;
    }

    public void show() {
        dialog.show();
    }
}
