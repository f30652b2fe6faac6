/*
 * Binds album folders (AlbumActivity.ImageBean) to item_photo_group rows. Each row shows a
 * thumbnail decoded from the folder's top image file and a caption of folder name and picture
 * count. Every bind decodes its bitmap again from the path, even on a recycled row.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.ui.activity.AlbumActivity;

import java.util.List;

/** The album folders: each with its first picture, its name and how many pictures it holds. */
public class PhotoGroupAdapter extends BaseAdapter {

    private final Context context;
    private final List<AlbumActivity.ImageBean> list;

    public PhotoGroupAdapter(Context context, List<AlbumActivity.ImageBean> list, GridView gridView) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_group, parent, false);
        }
        // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
        // image empty. A folder named Camera holding 12 pictures is captioned "Camera (12)".
        AlbumActivity.ImageBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.photo_group_image)).setImageBitmap(BitmapFactory.decodeFile(bean.getTopImagePath()));
        ((TextView) convertView.findViewById(R.id.photo_group_name)).setText(bean.getFolderName() + " (" + bean.getImageCounts() + ")");
        return convertView;
    }
}
