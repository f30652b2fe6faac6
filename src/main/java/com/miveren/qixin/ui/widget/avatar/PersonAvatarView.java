/*
 * Shows a person's avatar from a string URI, greyed out in the UNUSED state. Web addresses are
 * loaded on a new thread while the default head is shown; file paths and other URIs are set
 * directly. shownUri holds the last URI asked for, so a slow download never replaces a picture
 * requested later.
 */
package com.miveren.qixin.ui.widget.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.miveren.qixin.R;

import java.io.InputStream;
import java.net.URL;

/**
 * A person's avatar: the picture at a URI (resource, file or web address), or the default head;
 * a user who has not activated the account (UNUSED) is shown in grey.
 */
public class PersonAvatarView extends AppCompatImageView {

    public enum AvatarState { USED, UNUSED }

    public enum AvatarSize { AVATAR_NORMAL, AVATAR_LARGE }

    private String shownUri;

    public PersonAvatarView(Context context) {
        super(context);
    }

    public PersonAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAvatar(String uri, AvatarState state) {
        showAvatar(uri, state, AvatarSize.AVATAR_NORMAL);
    }

    public void showAvatar(String uri, AvatarState state, AvatarSize size) {
        if (state == AvatarState.UNUSED) {
            ColorMatrix gray = new ColorMatrix();
            // Saturation 0 strips all colour; the filter stays on the view until a later call with
            // USED clears it.
            gray.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(gray));
        } else {
            clearColorFilter();
        }
        shownUri = uri;
        if (uri == null || uri.isEmpty()) {
            setImageResource(R.drawable.common_avatar);
        } else if (uri.startsWith("http")) {
            setImageResource(R.drawable.common_avatar);
            new Thread(() -> {
                try (InputStream in = new URL(uri).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    post(() -> {
                        // Runs on the UI thread through post; a null bitmap from undecodable data,
                        // or a newer request in the meantime, leaves the view as it is.
                        if (bitmap != null && uri.equals(shownUri)) {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception ignored) {
                    // the default head stays
                }
            }).start();
        } else {
            // A leading "/" marks a plain file path, which is wrapped as a file URI; anything
            // else, such as a content or resource URI, is parsed as it stands.
            setImageURI(uri.startsWith("/") ? Uri.fromFile(new java.io.File(uri)) : Uri.parse(uri));
        }
    }
}
