/*
 * Static helpers used across the meetings module: a single shared progress dialog, keyboard and
 * permission handling, string preferences in one private store, picture decoding and base64
 * encoding, face codes drawn as icons in text, input checks, and a server call that sets a
 * meeting's people. All the progress methods work on the one static dialog, so showing a new
 * dialog dismisses the old one first, and dismissProgress closes whichever is open, from any
 * screen.
 */
package com.ellatro.in.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ellatro.in.EhuiApplication;
import com.ellatro.in.R;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared helpers of the meetings module. */
public class Utils {

    private static final String PREFS = "ehui";
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final Pattern FACE = Pattern.compile("\\[([^\\[\\]]+)\\]");

    /**
     * Holds the dialog, and through it its context, until dismissProgress clears it.
     */
    private static ProgressDialog progress;

    /** Shows the one progress dialog with this message, in place of any shown before. */
    public static void showProgress(String message, Context context) {
        // Closing the previous dialog first keeps at most one on screen and drops its reference.
        dismissProgress();
        progress = new ProgressDialog(context);
        progress.setMessage(message);
        progress.setCancelable(true);
        progress.show();
    }

    /** As {@link #showProgress}, but the user can't close it. */
    public static void showProgressUncancelable(String message, Context context) {
        showProgress(message, context);
        // Works because showProgress has just left the new dialog in the shared field.
        progress.setCancelable(false);
    }

    public static void dismissProgress() {
        if (progress != null) {
            try {
                progress.dismiss();
            } catch (RuntimeException e) {
                // its window is already gone
            }
            // Cleared even when dismiss threw, so a later call does not touch a dialog whose
            // window is gone.
            progress = null;
        }
    }

    /** Keeps the keyboard closed when a screen opens. */
    public static void setWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** Hides the keyboard. */
    public static void setSoft(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Asks for the camera, microphone and storage permissions not granted yet. */
    public static void checkPermission(Activity activity) {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            // Collects only the permissions not yet granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With all three granted, no request is made; 1 is the request code the activity's
        // permission callback receives.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }

    public static void writeStringData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String readStringData(Context context, String key) {
        // A missing key reads as an empty string, and a missing flag below reads as false.
        return prefs(context).getString(key, "");
    }

    public static boolean readBooleanData(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads a picture, scaled down to at most about 1024 pixels a side. */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size, without decoding its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side divided by it is at most 1024. A 3000x2000
        // picture gives 3000, then 1500, then 750, so the sample size is 4 and the picture decodes
        // at about 750x500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** The picture as base64 JPEG text, as the server takes pictures. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80. NO_WRAP keeps the base64 text on one line, without line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Shows each "[face name]" of the face list as the face icon, the picture the face panel shows for every face. */
    public static CharSequence formatImage(String text, Context context) {
        if (text == null) {
            // Null text gives empty text rather than an exception.
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        String[] faces = context.getResources().getStringArray(R.array.ehuilib_face_name);
        Matcher matcher = FACE.matcher(text);
        // Each bracketed token whose inner text exactly equals a name in the face list is drawn as
        // the same 48-pixel icon. A token whose name is not in the list stays as text. Because the
        // pattern excludes brackets inside a token, "[[x]]" matches only the inner "[x]".
        while (matcher.find()) {
            for (String face : faces) {
                if (face.equals(matcher.group(1))) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ehuilib_chat_emoji_icon);
                    drawable.setBounds(0, 0, 48, 48);
                    spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    /** The length counting a character beyond ASCII as two. */
    public static int getWordCount(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // For example "ab" followed by one Chinese character counts 1 + 1 + 2 = 4.
            count += text.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isMobileNum(String text) {
        // Exactly eleven digits beginning with 1, with no spaces or "+" prefix allowed.
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean stringIsEmpty(String text) {
        // The literal text "null" counts as empty, as do null and "".
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Sets the people of a meeting to these ids ("a,b,c,"). */
    public static void updateUsers(final Context context, String ids, String eventId) {
        RequestParams params = new RequestParams();
        params.put("userIds", ids);
        params.put("eventId", eventId);
        // Only failure is handled, with a toast. A successful update shows nothing.
        EhuiApplication.client.post(HttpConstant.updateEventUser, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                ToastUtils.showShort(context, context.getString(R.string.send_fail_try_later));
            }
        });
    }
}
