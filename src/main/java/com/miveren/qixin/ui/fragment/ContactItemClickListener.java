/*
 * Handles a tap on a contact in the share-to-contact list. It looks up the tapped Roster in the
 * fragment's contactList by position and refuses the signed-in user's own entry with a toast.
 * Otherwise it opens a confirmation dialog chosen by the hosting PBShareActivity's share type. The
 * dialog's send handler sends through the IChat stored in fragment.commonChat, adds any message
 * typed in the dialog, reports the recipient through the activity's share-finish callback and
 * closes the activity. It reads state the fragment fills in onViewCreated (shareBeanMap, path,
 * sharedText, accountJid), so that must have run before any click.
 */
package com.miveren.qixin.ui.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.ui.activity.PBShareActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFShareDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.AttrUtils;
import com.miveren.qixin.utils.ShareUtils;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

/**
 * Holds the fragment itself rather than copies of its fields, so every click sees the fragment's
 * current list and share data.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final PBShareToContactFragment fragment;

    ContactItemClickListener(PBShareToContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes contactList directly, which matches the rows because the adapter is
        // built over that same list in PBShareToContactFragment.onStart.
        String username = fragment.contactList.get(position).getUsername();
        String realname = fragment.contactList.get(position).getRealname();
        String imageUrl = fragment.contactList.get(position).getAvatarUrl();
        // Tapping the signed-in account's own entry only shows a toast; no chat is fetched and no
        // dialog appears.
        if (username.equals(RuixinInstance.getInstance().getRuixinAccount().userId())) {
            RFToast.show(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.bnxzzj));
        } else{
            // Stored on the fragment, not in a local, and the send handlers below read
            // fragment.commonChat when the button is pressed, so the chat set by the latest tap is
            // the one used.
            fragment.commonChat = RuixinInstance.getInstance().getChatManager().getChat(username);
            if (((PBShareActivity) fragment.getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_SHARE_LINK) {
                RFShareDialog dialog = new RFShareDialog(fragment.getActivity());
                // Starts empty so that a missing 'shareSummary' key leaves the dialog content
                // blank instead of calling toString on null.
                String shareSummary = "";
                if (fragment.shareBeanMap.get("shareSummary") != null) {
                    shareSummary = fragment.shareBeanMap.get("shareSummary").toString();
                }

                dialog.setContent(shareSummary)
                        .setShareContactImage(imageUrl)
                        .setShareContactName(realname);

                dialog.setRightButton(fragment.getResources().getString(R.string.fasong), view1 -> {

                    // The button is disabled before anything is sent, so a repeated tap cannot
                    // share the link again while the activity closes.
                    fragment.getActivity().runOnUiThread(() -> {
                        view1.setClickable(false);

                        // The text typed in the dialog goes into shareBeanMap under 'shareMessage'
                        // before the map is converted, so it travels inside the link share rather
                        // than as a separate chat message.
                        fragment.shareBeanMap.put("shareMessage",dialog.getShareMessage());
                        fragment.commonChat.shareLink(ShareUtils.parseMapToShareBean(fragment.shareBeanMap));
                        ((PBShareActivity) fragment.getActivity()).getShareFinish().intentFinish(username, realname, 0);
                        fragment.getActivity().finish();
                    });

                });
                dialog.setLeftButton(fragment.getResources().getString(R.string.quxiao), null);
                // Skips show when the activity is already closing, so no dialog is put over a
                // window that is going away.
                if (!fragment.getActivity().isFinishing()) {
                    dialog.show();
                }

            } else if((((PBShareActivity) fragment.getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_IMAGE || ((PBShareActivity) fragment.getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VIDEO)){
                // Image and video shares use the same dialog, which previews fragment.path; both
                // are sent through sendImage.
                RFShareDialog dialog = new RFShareDialog(fragment.getActivity());
                dialog.setShareContactImage(imageUrl)
                        .setShareContactName(realname)
                        .setImageUrl(fragment.path);
                dialog.setRightButton(fragment.getResources().getString(R.string.fasong), v -> {
                    try {
                        // Disabled before sending; onError and the catch block below re-enable it
                        // so the user can retry after a failure.
                        v.setClickable(false);
                        // Of the listener callbacks only onError reacts; the progress and result
                        // callbacks are empty.
                        fragment.commonChat.sendImage(true,fragment.path, new IProcessListener<BaseChatMessage>() {
                            @Override
                            public void onProgress(long progress, long max, boolean isComplete) {

                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                LogUtils.e(errMsg);
                                v.setClickable(true);
                            }

                            @Override
                            public void onResult(BaseChatMessage chatMessage) {

                            }
                        });
                        // A non-empty typed message is sent as a separate chat message after the
                        // image send has been started.
                        if((dialog.getShareMessage() != null) && (!TextUtils.isEmpty(dialog.getShareMessage()))){
                            fragment.commonChat.sendMessage(dialog.getShareMessage());
                        }
                        ((PBShareActivity) fragment.getActivity()).getShareFinish().intentFinish(username, realname, 0);
                        // The activity finishes right after the sends start, without waiting for
                        // the listener, so an onError that arrives later only logs and re-enables
                        // a button on a closing screen.
                        fragment.getActivity().finish();
                    } catch (Exception e) {
                        LogUtils.e(e);
                        v.setClickable(true);
                    }
                });
                dialog.setLeftButton(fragment.getResources().getString(R.string.quxiao), null);
                if (!fragment.getActivity().isFinishing()) {
                    dialog.show();
                }
            } else if((((PBShareActivity) fragment.getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VOICE) || (((PBShareActivity) fragment.getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE)){
                // Voice and local-file shares use a file-style dialog; name and length come from
                // shareBeanMap, each falling back to an empty string when its key is absent.
                RFShareDialog dialog = new RFShareDialog(fragment.getActivity());
                dialog.setShareContactImage(imageUrl)
                        .setShareContactName(realname);

                dialog.setFileName(fragment.shareBeanMap.get("fileName") != null ? fragment.shareBeanMap.get("fileName").toString() : "");
                dialog.setFileSize(fragment.shareBeanMap.get("fileLength") != null ? fragment.shareBeanMap.get("fileLength").toString() : "");

                if (((PBShareActivity) fragment.getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_VOICE) {
                    // For voice, the dialog's file-type field shows the 'fileSize' entry, while
                    // the length shown above comes from 'fileLength'.
                    dialog.setFileType(fragment.shareBeanMap.get("fileSize") != null ? fragment.shareBeanMap.get("fileSize").toString() : "")
                            .setFileContent(fragment.getActivity().getResources().getString(R.string.yuyin));
                } else if (((PBShareActivity) fragment.getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE) {
                    String file = "";
                    if (fragment.shareBeanMap.get("fileName") != null) {
                        file = fragment.shareBeanMap.get("fileName").toString();
                    }
                    // For a local file the content line is the name up to its first dot, e.g.
                    // 'report.v2.pdf' gives 'report'; a name with no dot is shown whole, and an
                    // empty name sets nothing.
                    if (!TextUtils.isEmpty(file)) {
                        int index;
                        index = TextUtils.indexOf(file, ".");
                        if (index != -1) {
                            dialog.setFileContent(file.substring(0, index));
                        } else {
                            dialog.setFileContent(file);
                        }
                    }
                }

                dialog.setRightButton(fragment.getResources().getString(R.string.fasong), v -> {
                    try {
                        v.setClickable(false);
                        // String.valueOf turns an absent key into the text "null" instead of
                        // throwing.
                        String filePath = String.valueOf(fragment.shareBeanMap.get("filePath"));
                        String fileName = String.valueOf(fragment.shareBeanMap.get("fileName"));
                        String fileSize = String.valueOf(fragment.shareBeanMap.get("fileLength"));
                        File file = new File(filePath);
                        // The size passed to sendFile is read from the file on disk, not from the
                        // 'fileLength' entry, and is narrowed from long to int.
                        int fileSizes = (int) file.length();
                        String fileInfo = String.valueOf(fragment.shareBeanMap.get("fileInfo"));
                        fragment.commonChat.sendFile(filePath, fileName, fileSizes,fileInfo, new IProcessListener<BaseChatMessage>() {
                            @Override
                            public void onProgress(long progress, long max, boolean isComplete) {

                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                LogUtils.e(errMsg);
                                v.setClickable(true);
                            }

                            @Override
                            public void onResult(BaseChatMessage chatMessage) {

                            }
                        });
                        if((dialog.getShareMessage() != null) && (!TextUtils.isEmpty(dialog.getShareMessage()))){
                            fragment.commonChat.sendMessage(dialog.getShareMessage());
                        }
                        ((PBShareActivity) fragment.getActivity()).getShareFinish().intentFinish(username, realname, 0);
                        fragment.getActivity().finish();
                    } catch (Exception e) {
                        LogUtils.e(e);
                        v.setClickable(true);
                    }
                });
                dialog.setLeftButton(fragment.getResources().getString(R.string.quxiao), null);
                if (!fragment.getActivity().isFinishing()) {
                    dialog.show();
                }
            } else if (((PBShareActivity) fragment.getActivity()).getShareType() == RuiXinEnum.FileType.FILE_TYPE_SHARE){
                // For a contact-card share the dialog is created now, but it is filled and shown
                // only when the info for the user behind accountJid arrives.
                RFShareDialog dialog = new RFShareDialog(fragment.getActivity());
                // The result is observed on the main thread because the subscriber works on views
                // and the dialog.
                RuixinInstance.getInstance().getVCardManager().getUserInfoRx(fragment.accountJid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userInfo ->{
                            // The fragment may have been detached while the lookup ran; returning
                            // here keeps getActivity and resources from being used on a detached
                            // fragment.
                            if (!fragment.isAdded()) {
                                return;
                            }
                            if(userInfo != null){
                                String headImage = userInfo.getAvatarUrl();
                                String name = userInfo.getRealName();
                                String department = userInfo.getDepartment();

                                // The recipient's name and avatar come from the tapped contact,
                                // while the card image, name and department describe the user
                                // behind accountJid.
                                dialog.setShareContactName(realname).setShareContactImage(imageUrl)
                                        .setCardImage(headImage).setFileContent(name).setFileType(department).setCardImage(headImage)
                                        .setShareType(((PBShareActivity) fragment.getActivity()).getShareType());

                                dialog.setRightButton(fragment.getResources().getString(R.string.fasong), v -> {
                                    try {
                                        v.setClickable(false);
                                        // The card is sent by its account id; any typed message
                                        // follows as a separate chat message after intentFinish
                                        // has been called.
                                        fragment.commonChat.shareVcard(fragment.accountJid);
                                        ((PBShareActivity) fragment.getActivity()).getShareFinish().intentFinish(username, realname, 0);
                                        if(dialog != null){
                                            if ((dialog.getShareMessage() != null) && (!TextUtils.isEmpty(dialog.getShareMessage()))) {
                                                fragment.commonChat.sendMessage(dialog.getShareMessage());
                                            }
                                        }
                                        if (fragment.getActivity() != null)
                                            fragment.getActivity().finish();
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                        v.setClickable(true);
                                    }
                                });
                                dialog.setLeftButton(fragment.getResources().getString(R.string.quxiao), null);
                                if (!fragment.getActivity().isFinishing()) {
                                    if(dialog != null){
                                        dialog.show();
                                    }
                                }
                            } else{
                                // A null result shows a toast, and no dialog is built or shown.
                                RFToast.show(fragment.getActivity(), fragment.getText(R.string.fwqfhsjcw));
                            }
                        }, throwable -> {
                            // A failed lookup shows the exception message as a toast while the
                            // fragment is still attached.
                            if (fragment.isAdded()) {
                                RFToast.show(fragment.getActivity(),throwable.getMessage());
                            }
                            LogUtils.e(throwable);
                        });
            } else {
                // Other share types get a plain confirm dialog whose text ends with the contact's
                // real name.
                SpannableStringBuilder spanString;
                String string = fragment.getResources().getString(R.string.querenfasongji) + "\t\t" + realname;
                spanString = new SpannableStringBuilder(string);
                // Only the first occurrence of realname is coloured, with the colour resolved from
                // the theme attribute; e.g. a prefix 'P' and the name 'Li' give 'P\t\tLi', and the
                // span covers indices 3 to 5.
                spanString.setSpan(new ForegroundColorSpan(fragment.getActivity().getResources().getColor(AttrUtils.getResIdByAttr(fragment.getActivity(),R.attr.ruixinBlueAndPBRed))), string.indexOf(realname), string.indexOf(realname) + realname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                new RFDialog(fragment.getActivity()).setContent(spanString).
                        setLeftButton(fragment.getResources().getString(R.string.queding), v -> {
                            v.setClickable(false);
                            // Only FILE_TYPE_TEXT is acted on; for any other type that reaches
                            // this branch the button is disabled and nothing is sent.
                            if (RuiXinEnum.FileType.FILE_TYPE_TEXT == ((PBShareActivity) fragment.getActivity()).getShareType()) {
                                fragment.commonChat.sendMessage(fragment.sharedText);
                                ((PBShareActivity) fragment.getActivity()).getShareFinish().intentFinish(username, realname, 0);
                                fragment.getActivity().finish();
                            }
                        })
                        .setRightButton(fragment.getResources().getString(R.string.quxiao), null)
                        .show();
            }
        }
    }
}
