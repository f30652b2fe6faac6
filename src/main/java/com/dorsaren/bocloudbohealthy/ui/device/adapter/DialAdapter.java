/*
 * Shows watch dial previews, each with a progress button whose taps go to the child click handler.
 * Default dials load their preview from app assets and others from a file path, both through Glide
 * with a placeholder on failure.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.view.DownloadProgressButton;
import com.dorsaren.commonsdk.gen.DialEntity;
import com.bumptech.glide.Glide;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;

public class DialAdapter extends BaseQuickAdapter<DialEntity, BaseViewHolder> {

    /**
     * Context used both for string resources and as Glide's request scope.
     */
    Context mContext;

    public DialAdapter(Context context) {
        super(R.layout.item_dial);
        this.mContext = context;
        addChildClickViewIds(R.id.progressBtn);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DialEntity item) {
        //设置按钮的初始进度文字,以及其他属性
        DownloadProgressButton progressBtn = helper.getView(R.id.progressBtn);
        progressBtn.setCurrentText(item.getIsSend() ? mContext.getResources().getString(R.string.boh_already_sync_dial) : mContext.getResources().getString(R.string.boh_sync_dial));
        progressBtn.setButtonRadius(50.0F);
        progressBtn.setShowBorder(true);

        String fileDirPath = item.getImageFilePath();
        String fileName = item.getImageFileName();

        if (item.getIsDefault()) {
            String url;
            if (!StringUtils.isEmpty(fileDirPath)){
                url = "file:///android_asset/" + fileDirPath + fileName;
            }else {
                url = "file:///android_asset/" + fileName;
            }
            Glide.with(mContext).load(url)
                    .error(R.mipmap.pic_avatar_default_light).into((ImageView) helper.getView(R.id.image));
        } else {
            Glide.with(mContext).load(new File(fileDirPath + fileName))
                    .error(R.mipmap.pic_avatar_default_light).into((ImageView) helper.getView(R.id.image));
        }
    }
}
