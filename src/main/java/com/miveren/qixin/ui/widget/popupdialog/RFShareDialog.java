/*
 * Extends the two-button dialog with views placed by index in the root so the button row stays
 * last. Contact image and name go above the message; preview, file line and an editable message go
 * below it. Images come from a path, a URI or a fallback drawable. The three file setters share
 * one line that is rebuilt on every call. The share type is only stored and handed back.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.utils.global.RuiXinEnum;

import java.io.File;

/**
 * Confirms a share: to whom (avatar and name), what (text, picture, card or file with its name,
 * size and type) and an optional message the user adds.
 */
public class RFShareDialog extends RFDialog {

    private final ImageView contactImage;
    private final TextView contactName;
    private final ImageView preview;
    private final TextView fileLine;
    private final EditText message;
    private String fileName = "";
    private String fileSize = "";
    private String fileType = "";
    private RuiXinEnum.FileType shareType;

    public RFShareDialog(Context context) {
        super(context);
        ViewGroup root = (ViewGroup) content.getParent();
        LinearLayout to = new LinearLayout(context);
        contactImage = new ImageView(context);
        contactName = new TextView(context);
        // 40 dp in pixels sizes the avatar square, and four times it caps the preview height.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        to.addView(contactImage, new LinearLayout.LayoutParams(size, size));
        to.addView(contactName);
        preview = new ImageView(context);
        preview.setVisibility(View.GONE);
        preview.setAdjustViewBounds(true);
        preview.setMaxHeight(size * 4);
        fileLine = new TextView(context);
        fileLine.setVisibility(View.GONE);
        message = new EditText(context);
        message.setHint("给朋友留言");
        // Root starts as header, content, buttons. These inserts give header, contact, content,
        // preview, file line, message, buttons.
        root.addView(to, 1);
        root.addView(preview, 3);
        root.addView(fileLine, 4);
        root.addView(message, 5);
    }

    @Override
    public RFShareDialog setContent(CharSequence text) {
        super.setContent(text);
        return this;
    }

    public RFShareDialog setShareContactImage(String uri) {
        show(contactImage, uri, R.drawable.common_avatar);
        return this;
    }

    public RFShareDialog setShareContactName(String name) {
        contactName.setText(name);
        return this;
    }

    public RFShareDialog setImageUrl(String path) {
        preview.setVisibility(View.VISIBLE);
        // The same default avatar stands in when the path is empty.
        show(preview, path, R.drawable.common_avatar);
        return this;
    }

    public RFShareDialog setCardImage(String uri) {
        // A card uses the same preview view, so a later card or image replaces the earlier one.
        return setImageUrl(uri);
    }

    public RFShareDialog setFileName(String name) {
        fileName = name;
        return updateFileLine();
    }

    public RFShareDialog setFileSize(String size) {
        fileSize = size;
        return updateFileLine();
    }

    public RFShareDialog setFileType(String type) {
        fileType = type;
        return updateFileLine();
    }

    public RFShareDialog setFileContent(String text) {
        super.setContent(text);
        return this;
    }

    public RFShareDialog setShareType(RuiXinEnum.FileType type) {
        shareType = type;
        return this;
    }

    public RuiXinEnum.FileType getShareType() {
        return shareType;
    }

    public String getShareMessage() {
        return message.getText().toString();
    }

    /**
     * Parts not yet set stay empty strings, and trim only strips the ends: name "a.pdf" with size
     * "2MB" gives "a.pdf    2MB", while the name alone gives "a.pdf".
     */
    private RFShareDialog updateFileLine() {
        fileLine.setVisibility(View.VISIBLE);
        fileLine.setText((fileName + "  " + fileType + "  " + fileSize).trim());
        return this;
    }

    /**
     * Null or empty uses the fallback. A leading slash is taken as a file path and wrapped in a
     * file URI. Anything else is parsed as a URI as given.
     */
    private static void show(ImageView view, String uri, int fallback) {
        if (uri == null || uri.isEmpty()) {
            view.setImageResource(fallback);
        } else if (uri.startsWith("/")) {
            view.setImageURI(Uri.fromFile(new File(uri)));
        } else {
            view.setImageURI(Uri.parse(uri));
        }
    }
}
