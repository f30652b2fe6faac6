/*
 * Builds a popup holding a single tappable share label. A tap closes the popup and opens the
 * system chooser, titled with the given title, on a plain-text send intent that carries the post
 * text. The popup spans the screen width and wraps its height.
 */
package com.ellatro.in.util;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellatro.in.R;

/** The share menu of a feed post: hands its text to the system's share sheet. */
public class SharePopupWindow extends PopupWindow {

    public SharePopupWindow(final Context context, String title, PickerMethod picker, final String content) {
        super(context);
        TextView share = new TextView(context);
        share.setText(R.string.ehuilib_text_share);
        share.setPadding(40, 40, 40, 40);
        share.setOnClickListener(v -> {
            // Closes the popup before the chooser starts, so it is not left open behind it.
            dismiss();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
            context.startActivity(Intent.createChooser(send, title));
        });
        setContentView(share);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable together with focusable lets a tap outside the popup, or the back key,
        // close it.
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
