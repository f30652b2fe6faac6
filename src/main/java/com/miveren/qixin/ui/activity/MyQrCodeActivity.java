/*
 * Shows the user's name and organisation from the intent and draws the account string as a
 * black-on-white QR code. The bitmap is filled pixel by pixel from ZXing's bit matrix, so SIZE
 * sets both.
 */
package com.miveren.qixin.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.miveren.qixin.R;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.rfutils.utils.LogUtils;

/** The user's card as a QR code of the account (extras account, name, org, avatarUrl). */
public class MyQrCodeActivity extends BaseFingerprintActivity {

    /**
     * Width and height in pixels of both the requested matrix and the bitmap; the pixel loop
     * depends on them matching.
     */
    private static final int SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_my_qrcode);
        findViewById(R.id.pbui_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.my_qrcode_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.my_qrcode_org)).setText(getIntent().getStringExtra("org"));
        String account = getIntent().getStringExtra("account");
        // With no account there is nothing to encode, and only the name and organisation are
        // filled in.
        if (account == null) {
            return;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(account, BarcodeFormat.QR_CODE, SIZE, SIZE);
            Bitmap code = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    // Set bits become black modules and clear bits white; matrix.get takes (x, y)
                    // in the same order as setPixel.
                    code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findViewById(R.id.my_qrcode_image)).setImageBitmap(code);
        } catch (WriterException e) {
            // An encoding failure is only logged, and the screen stays open with no code.
            LogUtils.e(e);
        }
    }
}
