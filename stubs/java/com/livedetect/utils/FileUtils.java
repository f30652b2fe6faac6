// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The session's files: preview frames (640x480 NV21) saved as JPEG in the cache folder, each
 * saved path added to the list getPicPath returns, and resources looked up by name.
 */
public class FileUtils {

    private static final int WIDTH = 640, HEIGHT = 480;
    private static Context mContext;
    private static String cachePath;
    private static int saveBitmapIndex, tmpIndex;
    private static final List<String> picPath = new ArrayList<>();

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        cachePath = context.getCacheDir().getPath() + "/livedetect/";
        new File(cachePath).mkdirs();
    }

    public static void setmContext(Context context) {
        mContext = context;
    }

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getCachePath() {
        return cachePath;
    }

    public static String getCrashLogPath() {
        return getSdcardPath() + "/livedetect/log/";
    }

    public static int getResIdByTypeAndName(String type, String name) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public static void setmSaveBitmapIndex(int index) {
        saveBitmapIndex = index;
    }

    public static void setTmpIndex(int index) {
        tmpIndex = index;
    }

    public static List<String> getPicPath() {
        return picPath;
    }

    /** Saves an action frame as the next action photo. */
    public static void saveActionPic(byte[] nv21) {
        saveFrame(nv21, cachePath + "action" + tmpIndex++ + ".jpg");
    }

    /** Saves a best-quality frame, under fileName in the cache folder or the next numbered name. */
    public static void savePicByBlur(byte[] nv21, String fileName) {
        saveFrame(nv21, cachePath + (fileName != null ? fileName : "best" + saveBitmapIndex++ + ".jpg"));
    }

    private static void saveFrame(byte[] nv21, String path) {
        int[] argb = new int[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int luma = nv21[y * WIDTH + x] & 0xFF;
                int uv = WIDTH * HEIGHT + (y / 2) * WIDTH + (x & ~1);
                int v = (nv21[uv] & 0xFF) - 128, u = (nv21[uv + 1] & 0xFF) - 128;
                argb[y * WIDTH + x] = Color.rgb(clamp(luma + 1.402f * v),
                        clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            picPath.add(path);
        } catch (IOException e) {
            LogUtil.e("FileUtils", "frame not saved: " + e);
        }
        bitmap.recycle();
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    public static byte[] imageToByte(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static void saveImageByByteAndPath(byte[] data, String path) {
        if (data == null) {
            return;
        }
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            LogUtil.e("FileUtils", "not saved: " + path + " " + e);
        }
    }

    /** Writes title onto the photo at positions {x, y}, into outPath (the photo itself when null). */
    public static void addWatermark(String path, String outPath, String title, int[] positions) {
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            return;
        }
        Bitmap marked = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(24);
        new Canvas(marked).drawText(title, positions[0], positions.length > 1 ? positions[1] : 24, paint);
        try (FileOutputStream out = new FileOutputStream(outPath != null ? outPath : path)) {
            marked.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtil.e("FileUtils", "watermark not saved: " + e);
        }
    }

    /** Deletes what lies in the folder (or the file) at path, but for an entry named keepName. */
    public static void deleteFile(String path, String keepName) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.getName().equals(keepName)) {
                    deleteFile(child.getPath(), null);
                    child.delete();
                }
            }
        } else {
            file.delete();
        }
    }
}
