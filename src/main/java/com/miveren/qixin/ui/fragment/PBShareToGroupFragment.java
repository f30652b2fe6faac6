/*
 * Lists the user's discussion groups as share targets and, when one is tapped, sends the content
 * held by the host PBShareActivity to that group. onViewCreated copies the share inputs (account
 * JID, file path, shared text and the share map) from the activity and binds groupList to a
 * GroupListAdapter. onStart reloads the groups through the group manager, and the callback hops to
 * the UI thread to refill the list and toggle the empty prompt. The click listener branches on the
 * activity's share type and builds a confirmation dialog for that type. Its send button calls the
 * matching group send method, reports through getShareFinish().intentFinish and finishes the
 * activity.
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
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.activity.PBShareActivity;
import com.miveren.qixin.ui.adapter.GroupListAdapter;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFShareDialog;
import com.miveren.qixin.utils.AttrUtils;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ShareUtils;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by PBShareActivity, because onViewCreated and every click branch cast
 * getActivity() to it; any other host throws ClassCastException.
 */
public class PBShareToGroupFragment extends PagerFragment {

    public static final String TAG = ShareToGroupFragment.class.getSimpleName();

    private RelativeLayout back;
    private ListView listView;
    private TextView noneContactText;
    private String title = "讨论组";
    /**
     * Text shown in the empty-state view when the group list has no entries.
     */
    private String prompt = "暂无讨论组";
    private GroupListAdapter listAdapter;

    /**
     * The same list instance is handed to the adapter, so it is only ever mutated in place;
     * reassigning the field would leave the adapter showing the old list.
     */
    List<GroupInfo> groupList = new ArrayList<GroupInfo>();

    private String username;
    String accountJid;
    String path;
    String sharedText;
    /**
     * Replaced in onViewCreated by the activity's map. Keys read here are shareSummary, fileName,
     * fileLength, fileSize, filePath and fileInfo, and shareMessage is written before a link is
     * sent.
     */
    Map<String, Object> shareBeanMap = new HashMap<>();

    /**
     * Takes no arguments; every share input is read from the host activity once the view exists.
     */
    public static PBShareToGroupFragment getInstance() {
        return new PBShareToGroupFragment();
    }

    @Override
    public String getTitle() {

        // Falls back to the literal title when there is no app context or the fragment is not
        // attached, so a pager can ask for the title before attachment.
        if (RuixinApp.getContext() != null && isAdded()) {
            return RuixinApp.getContext().getString(R.string.taolunzu);
        } else {
            return "讨论组";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Inputs are read once per view creation and are not refreshed if the activity's values
        // change later.
        username = ((PBShareActivity) getActivity()).getUsername();
        accountJid = ((PBShareActivity) getActivity()).getAccountJid();
        path = ((PBShareActivity) getActivity()).getPath();
        sharedText = ((PBShareActivity) getActivity()).getSharedText();
        shareBeanMap = ((PBShareActivity) getActivity()).getShareBeanMap();
        listView = view.findViewById(R.id.contacts_list);
        noneContactText = view.findViewById(R.id.none_contact_prompt);
        noneContactText.setText(prompt);
        // position in click events indexes groupList directly, which matches the adapter rows
        // because both use this one list.
        listAdapter = new GroupListAdapter(getActivity(), groupList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every onStart, so the list is fetched again each time the fragment becomes
        // visible.
        refreshList();
    }

    /**
     * 获取讨论组列表并刷新
     */
    private void refreshList() {
        // The callback thread is not assumed, so both outcomes go through postFormatData, which
        // moves the work onto the UI thread.
        RuixinInstance.getInstance().getGroupManager().getGroupList(new IResultCallback<List<GroupInfo>>() {
            @Override
            public void onResult(List<GroupInfo> result) {
                // A null or empty result clears the list and shows the prompt.
                postFormatData(result != null ? result : new ArrayList<GroupInfo>());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A failure is treated like an empty result: the prompt is shown and the error
                // code and message are dropped.
                postFormatData(new ArrayList<GroupInfo>());
            }
        });
    }

    private void postFormatData(List<GroupInfo> groups) {
        // If the fragment has already detached, getActivity() is null and the result is discarded,
        // so views of a gone fragment are never touched; runOnUiThread runs at once when already
        // on the UI thread.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> formatData(groups));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 重新格式化数据
     * 检查数据是否为空来选择展示listView还是emptyview
     */
    private void formatData(List<GroupInfo> groupList) {

        // Clear-then-addAll keeps the adapter's reference valid while swapping the contents.
        this.groupList.clear();
        this.groupList.addAll(groupList);

        // A non-empty list shows the ListView and hides the prompt; an empty one does the reverse.
        if (this.groupList != null && this.groupList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noneContactText.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noneContactText.setVisibility(View.VISIBLE);
        }

        // Must come after the list is mutated so the ListView redraws from the new contents.
        listAdapter.notifyDataSetChanged();
    }

    /*****
     * 群组列表点击事件
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //分享链接
            if (((PBShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_SHARE_LINK) {

                final RFShareDialog shareDialog = new RFShareDialog(getActivity());
                // Requires the share map to hold shareSummary; calling toString on a missing key
                // throws.
                shareDialog.setContent(shareBeanMap.get("shareSummary").toString())
                        .setShareContactImage(null)
                        .setShareContactName(groupList.get(position).getGroup_name());

                shareDialog.setRightButton(getResources().getString(R.string.fasong), v -> {
                    // Disabling the button stops a second tap from sending again before the
                    // activity finishes.
                    v.setClickable(false);
                    // The optional note typed in the dialog is stored in the map before
                    // conversion, so it travels inside the link message itself.
                    shareBeanMap.put("shareMessage", shareDialog.getShareMessage());
                    // The send is fired without waiting for a result; intentFinish is then called
                    // with the group id, name and 1, and the activity closes.
                    RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(),
                            getContext())
                            .sendShareLinkMessage(ShareUtils.parseMapToShareBean(shareBeanMap));

                    ((PBShareActivity) getActivity()).getShareFinish().
                            intentFinish(groupList.get(position).getGroup_id(),
                                    groupList.get(position).getGroup_name(), 1);
                    getActivity().finish();
                }).setLeftButton(getResources().getString(R.string.quxiao), null).show();

            }
            //分享图片视频
            else if (((PBShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_IMAGE
                    || ((PBShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VIDEO) {

                RFShareDialog shareDialog = new RFShareDialog(getActivity());
                // The dialog previews the media at the activity's path.
                shareDialog.setShareContactImage(null)
                        .setShareContactName(groupList.get(position).getGroup_name()).setImageUrl(path);

                shareDialog.setRightButton(getResources().getString(R.string.fasong), v -> {
                    try {

                        v.setClickable(false);
                        // Progress and success callbacks do nothing; only onError re-enables the
                        // button.
                        RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(),
                                getContext()).sendImageMessage(true, path, new IProcessListener<BaseChatMessage>() {
                            @Override
                            public void onResult(BaseChatMessage result) {

                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                v.setClickable(true);
                            }

                            @Override
                            public void onProgress(long current, long max, boolean finished) {

                            }
                        });

                        // The dialog's note is sent as a separate text message after the media,
                        // and only when it is non-empty.
                        if (shareDialog.getShareMessage() != null && !TextUtils.isEmpty(shareDialog.getShareMessage())) {
                            RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(),
                                    getContext())
                                    .sendTextMessage(shareDialog.getShareMessage());
                        }

                        ((PBShareActivity) getActivity()).getShareFinish().
                                intentFinish(groupList.get(position).getGroup_id(),
                                        groupList.get(position).getGroup_name(), 1);
                        // The activity finishes straight after queuing the send, without waiting
                        // for the upload to complete.
                        getActivity().finish();
                    } catch (Exception e) {
                        // Any exception thrown while sending is logged and the button is
                        // re-enabled, leaving the dialog open for another try.
                        LogUtils.e(e);
                        v.setClickable(true);
                    }
                });

                shareDialog.setLeftButton(getResources().getString(R.string.quxiao), null);

                // Showing a dialog on an activity that is finishing would attach a window to a
                // dying activity, so it is skipped.
                if (!getActivity().isFinishing()) {
                    shareDialog.show();
                }

            }
            //分享文件 音频
            else if (((PBShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE || ((PBShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VOICE) {

                RFShareDialog shareDialog = new RFShareDialog(getActivity());
                // Concatenating with "" turns a missing fileName into the text "null", while a
                // missing fileLength becomes an empty size label.
                shareDialog.setShareContactImage(null)
                        .setShareContactName(groupList.get(position).getGroup_name())
                        .setFileName(shareBeanMap.get("fileName") + "")
                        .setFileSize(shareBeanMap.get("fileLength") != null ? shareBeanMap.get("fileLength").toString() : "");

                if (((PBShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VOICE) {
                    // For voice, the type line comes from fileSize and the content line is the
                    // yuyin string resource.
                    shareDialog.setFileType(shareBeanMap.get("fileSize") != null ? shareBeanMap.get("fileSize").toString() : "")
                            .setFileContent(getActivity().getResources().getString(R.string.yuyin));
                } else if (((PBShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE) {
                    String fileName = shareBeanMap.get("fileName") != null ? shareBeanMap.get("fileName").toString() : "";
                    if (!TextUtils.isEmpty(fileName)) {
                        // 去掉扩展名，无扩展名时保留完整文件名
                        int dotIndex = TextUtils.indexOf(fileName, ".");
                        // Takes the text before the first dot: for "report.final.pdf" indexOf
                        // returns 6 and "report" is shown, and "README" gives -1 and is shown
                        // whole.
                        shareDialog.setFileContent(dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName);
                    }
                }


                shareDialog.setRightButton(getResources().getString(R.string.fasong), v -> {
                    try {

                        v.setClickable(false);
                        // This local path shadows the field and comes from the map's filePath; a
                        // missing key becomes the literal path "null".
                        String path = shareBeanMap.get("filePath") + "";
                        String fileName = shareBeanMap.get("fileName") + "";
                        String showName = shareBeanMap.get("fileLength") + "";
                        File file = new File(path);
                        // File.length() returns 0 for a missing file, and the size is narrowed to
                        // int for sendFileMessage.
                        int fileLength = (int) file.length();
                        String fileInfo = shareBeanMap.get("fileInfo") + "";
                        RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(),
                                getContext()).sendFileMessage(path, fileName, fileLength, fileInfo, new IProcessListener<BaseChatMessage>() {
                            @Override
                            public void onResult(BaseChatMessage result) {

                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                v.setClickable(true);
                            }

                            @Override
                            public void onProgress(long current, long max, boolean finished) {

                            }
                        });

                        // As with media, the optional note follows the file as its own text
                        // message.
                        if (shareDialog.getShareMessage() != null && !TextUtils.isEmpty(shareDialog.getShareMessage())) {
                            RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(),
                                    getContext())
                                    .sendTextMessage(shareDialog.getShareMessage());
                        }

                        ((PBShareActivity) getActivity()).getShareFinish().
                                intentFinish(groupList.get(position).getGroup_id(),
                                        groupList.get(position).getGroup_name(), 1);
                        getActivity().finish();
                    } catch (Exception e) {
                        LogUtils.e(e);
                        v.setClickable(true);
                    }
                });

                shareDialog.setLeftButton(getResources().getString(R.string.quxiao), null);

                if (!getActivity().isFinishing()) {
                    shareDialog.show();
                }

            }
            //分享联系人
            else if (((PBShareActivity) getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_SHARE) {

                // For a contact card the dialog is created empty and filled only after the user
                // info has loaded off the main thread.
                RFShareDialog shareDialog = new RFShareDialog(getActivity());
                // The card being shared is the one for the activity's account JID; it is copied to
                // a local for use inside the lambda.
                String jid = accountJid;
                // Emits one UserInfo from RuixinThreadPool and delivers it on the main thread;
                // with RxJava 2, passing a null result to onNext raises a NullPointerException
                // that reaches the error consumer, so no dialog appears.
                Observable.create((ObservableOnSubscribe<UserInfo>) e -> {
                    UserInfo result = RuixinInstance.getInstance().getVCardManager().getUserInfo(jid);
                    e.onNext(result);
                }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userInfo -> {
                            // The lookup may outlive the fragment, so UI work is skipped once it
                            // is detached.
                            if (!isAdded()) {
                                return;
                            }
                            String headImage = userInfo.getAvatarUrl();
                            String realName = userInfo.getRealName();
                            String department = userInfo.getDepartment();
                            // The recipient image is the bundled common_avatar placeholder; the
                            // card shows the avatar URL, real name as content and department as
                            // type.
                            shareDialog.setShareContactName(groupList.get(position).getGroup_name())
                                    .setShareContactImage(FileUtils.getResourceUri(R.drawable.common_avatar).toString())
                                    .setCardImage(headImage)
                                    .setFileContent(realName)
                                    .setFileType(department)
                                    .setCardImage(headImage)
                                    .setShareType(((PBShareActivity) getActivity()).getShareType());
                            shareDialog.setRightButton(getResources().getString(R.string.fasong), v -> {
                                v.setClickable(false);
                                // Here intentFinish runs before the optional note is sent, whereas
                                // the other branches send the note first.
                                RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(),
                                        getContext()).sendVCardMessage(accountJid);

                                ((PBShareActivity) getActivity()).getShareFinish().
                                        intentFinish(groupList.get(position).getGroup_id(),
                                                groupList.get(position).getGroup_name(), 1);
                                if (shareDialog != null && !TextUtils.isEmpty(shareDialog.getShareMessage())) {
                                    RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(),
                                            getContext()).sendTextMessage(shareDialog.getShareMessage());
                                }
                                getActivity().finish();
                            });

                            shareDialog.setLeftButton(getResources().getString(R.string.quxiao), null);

                            if (!getActivity().isFinishing() && shareDialog != null) {
                                shareDialog.show();
                            }
                        }, e -> LogUtils.e(e));

            } else {
                // Fallback for all remaining share types; it asks for confirmation, showing the
                // group name in colour.
                RFDialog rfDialog = new RFDialog(getActivity());

                String groupName = groupList.get(position).getGroup_name();
                SpannableStringBuilder groupNameBuilder = new SpannableStringBuilder(groupName);
                // The colour is resolved from the theme attribute ruixinBlueAndPBRed, and the span
                // covers the whole name from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge uncoloured.
                groupNameBuilder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(AttrUtils.getResIdByAttr(getActivity(), R.attr.ruixinBlueAndPBRed))),
                        0, groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                // In this dialog confirm (queding) is the left button and cancel the right, the
                // reverse of the share dialogs above.
                rfDialog.setContent(getResources().getString(R.string.querenfasongji))
                        .setShareGroupChat(groupNameBuilder)
                        .setLeftButton(getResources().getString(R.string.queding), v -> {
                            v.setClickable(false);
                            // Only FILE_TYPE_TEXT has a case, which sends the activity's
                            // sharedText as a plain text message to the group.
                            switch (((PBShareActivity) getActivity()).getShareType()) {
                                case FILE_TYPE_TEXT:
                                    RuixinInstance.getInstance().getGroupManager().getGroup(groupList.get(position).getGroup_id(),
                                            getContext())
                                            .sendTextMessage(sharedText);
                                    ((PBShareActivity) getActivity()).getShareFinish().
                                            intentFinish(groupList.get(position).getGroup_id(),
                                                    groupList.get(position).getGroup_name(), 1);
                                    getActivity().finish();
                                    break;

                            }
                        }).setRightButton(getResources().getString(R.string.quxiao), null)
                        .show();
            }
        }
    };

}
