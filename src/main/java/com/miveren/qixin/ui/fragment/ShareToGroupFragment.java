/*
 * Lists the user's groups inside a share flow hosted by ShareActivity and, on a tap, opens a
 * confirmation dialog that sends the pending shared content to the chosen group. onViewCreated
 * reads the share state from the host activity and binds the adapter to groupList. onStart then
 * fetches groups asynchronously, and formatData refills that same list on the UI thread. The item
 * click branches on the host's share type: link, image or video, local file or voice, contact
 * card, or the text fallback. Each send path reports the group id, group name and 1 to the host's
 * share-finish handler and then closes the activity.
 */
package com.miveren.qixin.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.manager.interfaces.IFileSendListener;
import com.miveren.qixin.service.manager.interfaces.IMsgSendListener;
import com.miveren.qixin.service.network.task.SentMessageTask;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.activity.ShareActivity;
import com.miveren.qixin.ui.adapter.GroupListAdapter;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFShareDialog;
import com.miveren.qixin.utils.AttrUtils;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ShareUtils;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every lifecycle and click path casts getActivity() to ShareActivity, so this page can only be
 * hosted by that activity; any other host fails with a ClassCastException on the first access.
 */
public class ShareToGroupFragment extends PagerFragment {

    public static final String TAG = ShareToGroupFragment.class.getSimpleName();

    private ListView listView;
    private TextView noneContactText;
    private RelativeLayout back;
    private String title = "讨论组";
    /**
     * Text shown in the empty-state view, set once in onViewCreated.
     */
    private String prompt = "暂无讨论组";
    private GroupListAdapter listAdapter;
    /**
     * The adapter holds this exact list instance, so formatData changes it in place instead of
     * reassigning it. Click handlers index it by position, so it must match what the adapter
     * displays.
     */
    List<GroupInfo> groupList = new ArrayList<>();
    private String username;
    String accountJid;
    String path;
    String sharedText;
    /**
     * Reassigned in onViewCreated to the host's map. Keys read here are shareSummary, fileName,
     * fileLength, fileSize, filePath and fileInfo; shareMessage is written just before a link is
     * sent.
     */
    Map<String, Object> shareBeanMap = new HashMap<>();

    public static ShareToGroupFragment getInstance() {
        return new ShareToGroupFragment();
    }

    /**
     * Returns a fixed fallback string when the app context is missing or the fragment is not
     * attached, so a pager can ask for the title before attachment without touching resources.
     */
    public String getTitle() {
        if(RuixinApp.getContext() != null && isAdded()){
            return RuixinApp.getContext().getString(R.string.taolunzu);
        }
        return "讨论组";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host's share fields are read once here, so later reassignments of them in the
        // activity are not picked up by this fragment.
        username = ((ShareActivity)getActivity()).getUsername();
        accountJid = ((ShareActivity)getActivity()).getAccountJid();
        path = ((ShareActivity)getActivity()).getPath();
        sharedText = ((ShareActivity)getActivity()).getSharedText();
        shareBeanMap = ((ShareActivity)getActivity()).getShareBeanMap();
        listView = view.findViewById(R.id.contacts_list);
        noneContactText = view.findViewById(R.id.none_contact_prompt);
        noneContactText.setText(prompt);
        // The adapter starts out over the empty groupList; rows appear only after refreshList
        // delivers data.
        listAdapter = new GroupListAdapter(getActivity(), groupList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Each branch below re-reads the share type from the host and captures the clicked position.
     * That position is used again when the button fires, so it relies on groupList not changing
     * while the dialog is open.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View itemView,
                                final int position, long id) {
            if (((ShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_SHARE_LINK) {
                final RFShareDialog dialog = new RFShareDialog(getActivity());
                // shareSummary must be present in the map, because toString is called on the value
                // without a null check.
                dialog.setContent(shareBeanMap.get("shareSummary").toString())
                        .setShareContactImage(null)
                        .setShareContactName(groupList.get(position).getGroup_name());
                dialog.setRightButton(getResources().getString(R.string.fasong),
                        new RFDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view) {
                                // 防止按钮多次点击
                                view.setClickable(false);
                                // The note the user typed is stored in the map before conversion,
                                // so parseMapToShareBean includes it in the link message.
                                shareBeanMap.put("shareMessage", dialog.getShareMessage());
                                RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(), getContext())
                                        .sendShareLinkMessage(ShareUtils.parseMapToShareBean(shareBeanMap));
                                ((ShareActivity) getActivity()).getShareFinish().intentFinish(
                                        groupList.get(position).getGroup_id(),
                                        groupList.get(position).getGroup_name(), 1);
                                getActivity().finish();
                            }
                        })
                        .setLeftButton(getResources().getString(R.string.quxiao), null)
                        .show();
            } else if (((ShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_IMAGE ||
                    ((ShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VIDEO) {
                final RFShareDialog dialog = new RFShareDialog(getActivity());

                dialog.setShareContactImage(null).setShareContactName(groupList.get(position).getGroup_name()).setImageUrl(path);
                dialog.setRightButton(getResources().getString(R.string.fasong),
                        new RFDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view) {
                                try {
                                    // 防止按钮多次点击
                                    view.setClickable(false);
                                    // The send listener re-enables the button only when errorCode
                                    // differs from SENT_SUCCESS. The code below goes on to notify
                                    // the host and finish without waiting for this callback.
                                    RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(), getContext()).sendImageMessage(true, path, new IMsgSendListener() {

                                        @Override
                                        public void onSendComplete(int errorCode, String fileUrl) {
                                            if (errorCode != SentMessageTask.SENT_SUCCESS) {
                                                view.setClickable(true);
                                            }
                                        }

                                    });
                                    // A non-empty note from the dialog is sent as a separate text
                                    // message, after the media send has been started.
                                    if (dialog.getShareMessage() != null && !TextUtils.isEmpty(dialog.getShareMessage())) {
                                        RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(), getContext()).sendTextMessage(dialog.getShareMessage());
                                    }
                                    ((ShareActivity) getActivity()).getShareFinish().intentFinish(
                                            groupList.get(position).getGroup_id(),
                                            groupList.get(position).getGroup_name(), 1);
                                    getActivity().finish();
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                    view.setClickable(true);
                                }
                            }
                        })
                        .setLeftButton(getResources().getString(R.string.quxiao), null);
                // The dialog is shown only while the activity is not finishing, since a dialog
                // attached to a finishing window can fail to show.
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }

            } else if (((ShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE
                    || ((ShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VOICE) {
                final RFShareDialog dialog = new RFShareDialog(getActivity());
                // String.valueOf turns a missing fileName into the text "null", whereas a missing
                // fileLength falls back to an empty size string.
                dialog.setShareContactImage(null)
                        .setShareContactName(groupList.get(position).getGroup_name())
                        .setFileName(String.valueOf(shareBeanMap.get("fileName")))
                        .setFileSize(shareBeanMap.get("fileLength") != null ? shareBeanMap.get("fileLength").toString() : "");
                if (((ShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VOICE) {
                    // For voice, the map's fileSize value is passed to setFileType, and the
                    // content line is a fixed resource string instead of the file name.
                    dialog.setFileType(shareBeanMap.get("fileSize") != null ? shareBeanMap.get("fileSize").toString() : "")
                            .setFileContent(getActivity().getResources().getString(R.string.yuyin));
                } else if (((ShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE) {
                    String str = shareBeanMap.get("fileName") != null ? shareBeanMap.get("fileName").toString() : "";
                    if (!TextUtils.isEmpty(str)) {
                        // show the file name without its extension, if it has one
                        int dotIndex = TextUtils.indexOf(str, ".");
                        dialog.setFileContent(dotIndex >= 0 ? str.substring(0, dotIndex) : str);
                    }
                }
                dialog.setRightButton(getResources().getString(R.string.fasong),
                        new RFDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view) {
                                try {
                                    // 防止按钮多次点击
                                    view.setClickable(false);
                                    // A missing key becomes the text "null" here, so a missing
                                    // filePath makes File point at a path named "null".
                                    String filePath = String.valueOf(shareBeanMap.get("filePath"));
                                    String fileName = String.valueOf(shareBeanMap.get("fileName"));
                                    String fileSize = String.valueOf(shareBeanMap.get("fileLength"));
                                    // File.length() returns 0 for a missing file. The int cast
                                    // keeps only the low 32 bits, so a length above 2147483647
                                    // bytes wraps around.
                                    int size = (int) new File(filePath).length();
                                    String downloadUrl = String.valueOf(shareBeanMap.get("fileInfo"));
                                    // Only onSendFailed re-enables the button; completion and
                                    // progress callbacks take no action here.
                                    RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(), getContext()).sendFileMessage(filePath, fileName, size, downloadUrl, new IFileSendListener() {
                                        @Override
                                        public void onSendComplete(String fileInfo, String msgId) {
                                        }

                                        @Override
                                        public void onSendFailed(String fileName, String errInfo, String filePath) {
                                            view.setClickable(true);
                                        }

                                        @Override
                                        public void onSendProgress(long currentSize, long totalSize) {

                                        }
                                    });

                                    if (dialog.getShareMessage() != null && !TextUtils.isEmpty(dialog.getShareMessage())) {
                                        RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(), getContext()).sendTextMessage(dialog.getShareMessage());
                                    }
                                    ((ShareActivity) getActivity()).getShareFinish().intentFinish(
                                            groupList.get(position).getGroup_id(),
                                            groupList.get(position).getGroup_name(), 1);
                                    getActivity().finish();
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                    view.setClickable(true);
                                }
                            }
                        })
                        .setLeftButton(getResources().getString(R.string.quxiao), null);
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }

            } else if (((ShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_SHARE) {
                final RFShareDialog dialog = new RFShareDialog(getActivity());
                // The dialog is created before the lookup so the callback can capture it. The card
                // owner's UserInfo is loaded on the shared pool, and the dialog is filled and
                // shown on the main thread. If getUserInfo returns null, RxJava routes a
                // NullPointerException to the error consumer and no dialog appears.
                Observable.create(
                        (ObservableEmitter<UserInfo> e) -> e.onNext(RuixinInstance.getInstance().getVCardManager().getUserInfo(accountJid))
                ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo info) {
                                String portraitUrl = info.getAvatarUrl();
                                String nickName = info.getRealName();
                                String description = info.getDepartment();
                                // Fills the card preview: target group name, a bundled default
                                // avatar as the contact image, the card owner's portrait, real
                                // name and department.
                                dialog.setShareContactName(groupList.get(position).getGroup_name())
                                        .setShareContactImage(FileUtils.getResourceUri(R.drawable.common_avatar).toString())
                                        .setCardImage(portraitUrl)
                                        .setFileContent(nickName)
                                        .setFileType(description).setCardImage(portraitUrl).setShareType(((ShareActivity) getActivity()).getShareType());
                                dialog.setRightButton(getResources().getString(R.string.fasong),
                                        new RFDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(View view) {
                                                // 防止按钮多次点击
                                                view.setClickable(false);
                                                // The order here differs from the media branches:
                                                // the card is sent first, then the host is notified,
                                                // then the optional note goes out as text.
                                                RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(), getContext()).sendVCardMessage(accountJid);

                                                ((ShareActivity) getActivity()).getShareFinish().intentFinish(
                                                        groupList.get(position).getGroup_id(),
                                                        groupList.get(position).getGroup_name(), 1);
                                                if(dialog != null && !TextUtils.isEmpty(dialog.getShareMessage())){
                                                    RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(), getContext()).sendTextMessage(dialog.getShareMessage());
                                                }
                                                getActivity().finish();
                                            }
                                        })
                                        .setLeftButton(getResources().getString(R.string.quxiao), null);
                                // The activity may have closed during the background lookup, so
                                // the dialog is shown only if it is still active.
                                if(!getActivity().isFinishing()) {
                                    if(dialog != null){
                                        dialog.show();
                                    }
                                }
                            }
                        }, error -> {
                            // On failure the error is only logged; no dialog is shown and the tap
                            // has no visible effect.
                            LogUtils.e(error);
                        });

            } else {
                // Fallback for any other share type: a plain confirmation dialog that shows the
                // group name coloured with the theme attribute.
                final RFDialog dialog = new RFDialog(getActivity());
                String groupName = groupList.get(position).getGroup_name();
                SpannableStringBuilder builder = new SpannableStringBuilder(groupName);
                // The span covers the whole name: for "Crew" it runs from 0 to 4, with exclusive
                // ends so text inserted at either edge stays uncoloured.
                builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(AttrUtils.getResIdByAttr(getActivity(), R.attr.ruixinBlueAndPBRed))),
                        0, groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // In this dialog the left button confirms and the right button cancels, the
                // reverse of the share dialogs above.
                dialog.setContent(getResources().getString(R.string.querenfasongji))
                        .setShareGroupChat(builder)
                        .setLeftButton(getResources().getString(R.string.queding),
                                new RFDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(View view) {
                                        // 防止按钮多次点击
                                        view.setClickable(false);
                                        // Only FILE_TYPE_TEXT sends anything; for any other type
                                        // the click just disables the button and the activity
                                        // stays open.
                                        switch (((ShareActivity) getActivity()).getShareType()) {
                                            case FILE_TYPE_TEXT:
                                                RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(), getContext()).sendTextMessage(sharedText);
                                                ((ShareActivity) getActivity()).getShareFinish().intentFinish(
                                                        groupList.get(position).getGroup_id(),
                                                        groupList.get(position).getGroup_name(), 1);
                                                getActivity().finish();
                                                break;
                                        }
                                    }
                                })
                        .setRightButton(getResources().getString(R.string.quxiao), null)
                        .show();
            }
        }
    };

    /**
     * The callback thread is not assumed to be the main thread, so the UI update is posted with
     * runOnUiThread. A null or empty result is ignored, leaving the previous rows and visibility
     * in place, and onError takes no action.
     */
    private void refreshList() {
        RuixinInstance.getInstance().getGroupManager().getGroupList(new IResultCallback<List<GroupInfo>>() {
            @Override
            public void onResult(List<GroupInfo> groupInfos) {
                if(groupInfos != null && !groupInfos.isEmpty()){
                    // The fragment may already be detached when the result arrives; then
                    // getActivity() is null and the update is dropped.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> formatData(groupInfos));
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Groups are re-fetched on every start, so returning to this page reloads the list.
        refreshList();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces the contents of the adapter's list in place and then switches between the list and
     * the empty prompt based on the new size.
     */
    private void formatData(List<GroupInfo> list) {
        groupList.clear();
        groupList.addAll(list);
        // groupList is never null here, so only the size decides which view is visible.
        if (groupList != null && groupList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noneContactText.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noneContactText.setVisibility(View.VISIBLE);
        }
        // Must follow the in-place change to groupList; otherwise the ListView can hold stale rows
        // and click positions can index the wrong group.
        listAdapter.notifyDataSetChanged();
    }
}
