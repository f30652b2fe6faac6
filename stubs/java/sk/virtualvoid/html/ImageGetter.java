/*
 * Stand-in for sk.virtualvoid.html.ImageGetter, a small HTML image helper that no registry serves:
 * the pictures of an HTML text, loaded over HTTP and drawn into the text view once they arrive.
 */
package sk.virtualvoid.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class ImageGetter {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageGetter(Context context) {
        this.context = context;
    }

    /** A getter for the pictures of this html, shown in this view. */
    public Html.ImageGetter create(int id, String html, final TextView view) {
        return source -> {
            final Picture picture = new Picture();
            new Thread(() -> {
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) return;
                    main.post(() -> {
                        picture.show(new BitmapDrawable(context.getResources(), bitmap));
                        view.setText(view.getText());
                    });
                } catch (Exception e) {
                    // the picture stays blank
                }
            }).start();
            return picture;
        };
    }

    /** Blank until its picture has loaded. */
    private static class Picture extends Drawable {
        private Drawable inner;

        void show(Drawable drawable) {
            inner = drawable;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) inner.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
