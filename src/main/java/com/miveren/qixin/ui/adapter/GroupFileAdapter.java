/*
 * Shows a group's shared files as RecyclerView rows: file name, size, download count, uploader
 * line, a download-state icon, a more button and a thumbnail or type icon. onBindViewHolder reads
 * one FileEntity per row and fills the GroupFileViewHolder. The uploader's nickname arrives later
 * from the VCard manager on a pool thread, and the row's author view is tagged with its entity so
 * a late result never lands on a recycled row. The more button and row taps both go to the one
 * OnRecycleItemClickListener with the adapter position.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.adapter.viewholder.GroupFileViewHolder;
import com.miveren.qixin.ui.listener.OnRecycleItemClickListener;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class GroupFileAdapter extends RecyclerView.Adapter<GroupFileViewHolder> {


    private Context mContext;

    private OnRecycleItemClickListener mListener;

    /**
     * The caller's list is kept by reference and read by index and size, so changes to it show
     * once the caller notifies the adapter.
     */
    private List<FileEntity> fileList;

    public GroupFileAdapter(final Context context, List<FileEntity> list, OnRecycleItemClickListener listener) {
        mContext = context;
        fileList = list;
        mListener = listener;
    }

    @Override
    public GroupFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_file_item, parent, false);
        return new GroupFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupFileViewHolder holder, int position) {
        final FileEntity groupFilesBean = fileList.get(position);
        // A null entry returns before any view is touched, so the holder keeps whatever the
        // previous binding left in it.
        if (groupFilesBean == null) {
            return;
        }


        holder.groupFileItemName.setText(groupFilesBean.getFile_name() == null ? "" : groupFilesBean.getFile_name());
        // The tag marks which entity this author view currently shows; the async callback below
        // compares against it.
        holder.groupFileItemAuthor.setTag(groupFilesBean);
        RuixinInstance.getInstance().getVCardManager().getUserInfoRx(groupFilesBean.getSender()).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserInfo>() {

            @Override
            public void accept(UserInfo userInfo) throws Exception {
                // Reference comparison: if the holder was rebound to another FileEntity while the
                // lookup ran, the stale result is dropped.
                if (holder.groupFileItemAuthor.getTag() != groupFilesBean)
                    return;
                // The author line joins nickname (or the raw sender id when no UserInfo came
                // back), upload time and the localized suffix with no separators.
                if (userInfo != null)
                    holder.groupFileItemAuthor.setText(userInfo.getNickName() + groupFilesBean.getUpload_time() + mContext.getString(R.string.file_upload_shangchuan_string));
                else
                    holder.groupFileItemAuthor.setText(groupFilesBean.getSender() + groupFilesBean.getUpload_time() + mContext.getString(R.string.file_upload_shangchuan_string));
            }
        }, o -> {
            LogUtils.e(o);
        });

        holder.groupFileItemSize.setText(groupFilesBean.getFile_size());
        // A null count becomes "0"; this same string feeds both the label and the download-icon
        // rule below.
        final String downloadCount = groupFilesBean.getDownload_count() == null ? "0" : groupFilesBean.getDownload_count();
        String validate = mContext.getString(R.string.file_download_string) + downloadCount + mContext.getString(R.string.file_download_ci_string);
        holder.groupFileItemValidate.setText(validate);


        String filePath = groupFilesBean.getFile_path();
        String resourceUri = groupFilesBean.getThumbnail_url();
        String downloadUrl = groupFilesBean.getDownload_url();
        String sender = groupFilesBean.getSender();
        String fileName = groupFilesBean.getFile_name();
        String fileSuffix = groupFilesBean.getFile_type().toLowerCase();
        // The extension is the text after the last dot, lowercased: "Report.PDF" gives "pdf", and
        // a name with no dot ("notes") gives the whole name, since lastIndexOf returns -1.
        String fileCodeSuffix = fileName == null ? "" : fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

        if (!TextUtils.isEmpty(filePath)) {
            File fileFromCache = new File(filePath);
            if (fileFromCache.exists() && fileFromCache.isFile()) {
                // With the file cached locally, the icon is hidden only for files sent by someone
                // else that show zero downloads; the current user's own files and downloaded-count
                // files show it.
                if (sender != null && !RuixinInstance.getInstance().getRuixinAccount().userId().equals(sender) && "0".equals(downloadCount)) {
                    holder.groupFileItemDownloadIv.setVisibility(View.INVISIBLE);
                } else {
                    holder.groupFileItemDownloadIv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.groupFileItemDownloadIv.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.groupFileItemDownloadIv.setVisibility(View.INVISIBLE);
        }

        // The more button is shown and wired only when the file manager grants permission on this
        // entity; otherwise it is GONE and keeps no new listener.
        if (RuixinInstance.getInstance().getFileManager().groupFilePermission(groupFilesBean)) {
            holder.groupFileItemMore.setVisibility(View.VISIBLE);
            holder.groupFileItemMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(v, position);
                    }
                }
            });
        } else {
            holder.groupFileItemMore.setVisibility(View.GONE);
        }

        // Either the declared type or the name's extension counting as an image is enough to load
        // a real preview.
        if (ImageUtils.isImagebyType(fileSuffix) || ImageUtils.isImagebyType(fileCodeSuffix)) {
            // thumbnail first, then the local file, then the download url
            ImageRequest[] uris = new ImageRequest[3];
            // Each slot is filled only when its source string is non-empty, so the array order is
            // the preference order: server thumbnail, local file, then full download URL.
            if (!TextUtils.isEmpty(resourceUri)) {
                uris[0] = ImageRequest.fromUri(resourceUri);
            }

            if (!TextUtils.isEmpty(filePath)) {
                Uri uri = Uri.fromFile(new File(filePath));
                uris[1] = ImageRequest.fromUri(uri);
            }

            if (!TextUtils.isEmpty(downloadUrl)) {
                uris[2] = ImageRequest.fromUri(downloadUrl);
            }

            // Fresco takes the first request in the array that is available; passing the old
            // controller lets it reuse that controller's state on a recycled view.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setFirstAvailableImageRequests(uris)
                    .setOldController(holder.groupFileItemIv.getController())
                    .build();
            holder.groupFileItemIv.setController(controller);

        } else {
            // Non-image files get a type icon chosen from the file name; a null name is passed as
            // an empty string.
            holder.groupFileItemIv.setImageURI(FileUtils.getResourceUri(FileUtils.getGroupFileAvatar(fileName != null ? fileName : "")));
        }

        // Row taps and more-button taps share one listener, which tells them apart by the View it
        // receives.
        holder.groupFileItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }
}
