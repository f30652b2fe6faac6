/*
 * Shows a one-item popup menu at the anchor; picking the item opens a chooser for a view intent on
 * the attachment's URL, titled with the attachment's name. The menu is shown as soon as it is
 * built and also returned to the caller.
 */
package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import com.miveren.qixin.R;

/** The attachment preview's "save to the cloud disk" menu: hands the attachment to the Yunpan app. */
public class YunpanProcessShow {

    private final Context context;
    private final String name;
    private final String url;

    public YunpanProcessShow(Context context, String name, String url) {
        this.context = context;
        this.name = name;
        this.url = url;
    }

    public PopupMenu getPopWindow(View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(R.string.mail_view_attachment_to_yunpan);
        menu.setOnMenuItemClickListener(item -> {
            // The name is used twice: as EXTRA_TITLE on the intent and as the chooser's title.
            Intent save = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, name);
            context.startActivity(Intent.createChooser(save, name));
            return true;
        });
        menu.show();
        return menu;
    }
}
