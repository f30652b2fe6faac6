package com.dorsaren.bocloudbohealthy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots of a workout for sharing: the whole scrolled page with the map's snapshot laid over
 * the top (a map draws nothing into a canvas of its own), saved as a PNG file.
 */
public class SimpleUtils {

    public static Bitmap shotScrollViewWithMap(ScrollView scrollView, Bitmap mapBitmap) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            scrollView.getChildAt(i).draw(canvas);
        }
        if (mapBitmap != null) {
            canvas.drawBitmap(mapBitmap, 0, 0, null);
        }
        return bitmap;
    }

    /**
     * Saves into the app's external files folder as name.png. The file does not exist afterwards
     * when there is no bitmap or it could not be written.
     */
    public static File saveBitmapToSdCard(Context context, Bitmap bitmap, String name) {
        File file = new File(context.getExternalFilesDir(null), name + ".png");
        if (bitmap == null) {
            return file;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
        return file;
    }
}
