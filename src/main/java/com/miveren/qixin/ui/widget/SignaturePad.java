/*
 * Collects a finger-drawn signature in an inner drawing view above a row of three equal buttons,
 * and saves it as a PNG in the app's cache directory. The drawing view records all strokes in one
 * Path plus a flag telling whether any line was drawn; the outer layout reads and resets both when
 * saving or clearing. Results go to the single listener, which must be set for saving to do
 * anything.
 */
package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signature field: the user writes with a finger; "确定" saves the strokes as a PNG and hands
 * its path to the callback (an empty pad fails), "取消" and "清除" cancel or wipe.
 */
public class SignaturePad extends LinearLayout {

    /**
     * successCallback gets the absolute path of the PNG just written; failCallback covers both an
     * empty pad and a failed write.
     */
    public interface SignatureCallback {
        void successCallback(String signature);

        void failCallback();

        void cancelCallback();
    }

    private final DrawView drawView;
    private SignatureCallback listener;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        drawView = new DrawView(context);
        // Height 0 with weight 1 lets the drawing area take all the height the button row leaves.
        addView(drawView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        // The strokes are wiped before the listener hears of the cancel, so the pad is blank if
        // shown again.
        addButton(buttons, "取消", v -> {
            clearSignaturePad();
            if (listener != null) {
                listener.cancelCallback();
            }
        });
        addButton(buttons, "清除", v -> clearSignaturePad());
        addButton(buttons, "确定", v -> save());
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addButton(LinearLayout parent, String text, OnClickListener click) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(click);
        parent.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setListener(SignatureCallback listener) {
        this.listener = listener;
    }

    public void clearSignaturePad() {
        drawView.path.reset();
        drawView.empty = true;
        drawView.invalidate();
    }

    private void save() {
        if (listener == null) {
            return;
        }
        // A tap without movement leaves empty set, so dots alone count as no signature; a view
        // with no size yet has nothing to draw into.
        if (drawView.empty || drawView.getWidth() == 0 || drawView.getHeight() == 0) {
            listener.failCallback();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(drawView.path, drawView.paint);
        // The millisecond timestamp gives each save its own file name.
        File file = new File(getContext().getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            listener.failCallback();
            return;
        }
        // Cleared before the success callback, so the listener already sees an empty pad.
        clearSignaturePad();
        listener.successCallback(file.getAbsolutePath());
    }

    private static class DrawView extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean empty = true;

        DrawView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each down starts a new subpath without drawing, so separate strokes are not joined;
            // each move adds a straight segment. Returning true keeps the move events coming.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
