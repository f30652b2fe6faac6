/*
 * Offers four clear actions for the signed-in account: general cache, chat records, group chat
 * records and mail data. Every button except the cache one first asks for confirmation in an
 * RFDialog. Confirming shows a progress dialog and runs the work on the shared RuixinThreadPool.
 * Workers report through listeners that send message 1 on success or 2 on failure to handler,
 * which runs on the main thread, dismisses the progress dialog and shows a toast. The three
 * storage actions also empty the Fresco image caches and differ only in the scope constant passed
 * to StorageUtils.clearStorageDir. The mail action chains two database deletes instead.
 */
package com.miveren.qixin.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.miveren.qixin.R;
import com.miveren.qixin.service.listener.ClearCacheListener;
import com.miveren.qixin.service.listener.StorageListener;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.rxmail.database.manager.RMDBMailAttachManager;
import com.miveren.qixin.subapps.rxmail.database.manager.RMDBMailInfoManager;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.constant.Constants;

public class ClearActivity extends BaseFingerprintActivity {

    private RelativeLayout rlBack;//返回按钮
    private Button clearCacheBtn;//清除缓存
    private Button clearChatBtn;//清除聊天记录
    private Button clearPubsubBtn;//清除群聊记录
    private Button clearMailBtn;//清除邮件缓存
    /**
     * Replaced by each showProgressDialog call. handler dismisses whichever dialog is current at
     * the moment the result arrives.
     */
    private RFProgressDialog mDialog;
    /**
     * Set to the account's user id in onCreate. Every clear call passes it to limit deletion to
     * this account.
     */
    private String selfJid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear);
        initViews();
        // The listeners are attached before this line, but they run only on a later click, by
        // which time selfJid is set.
        selfJid = RuixinInstance.getInstance().getRuixinAccount().userId();
   }
   private void initViews() {
       rlBack = findViewById(R.id.rl_back_setting);
       clearCacheBtn = findViewById(R.id.clearCacheBtn);
       clearChatBtn = findViewById(R.id.clearChatBtn);
       clearPubsubBtn = findViewById(R.id.clearPubsubBtn);
       clearMailBtn = findViewById(R.id.clearMailBtn);
       rlBack.setOnClickListener(onClickListener);
       clearCacheBtn.setOnClickListener(onClickListener);
       clearChatBtn.setOnClickListener(onClickListener);
       clearPubsubBtn.setOnClickListener(onClickListener);
       clearMailBtn.setOnClickListener(onClickListener);
   }

    /**
     * Builds a fresh spinner dialog on each call. The user can cancel it with the back key but not
     * by touching outside, and cancelling only hides it while the pool task keeps running.
     */
    private void showProgressDialog() {
        mDialog = new RFProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage(getString(R.string.clearing));
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there even though the messages
     * are sent from pool threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed whatever the outcome. A null or already hidden dialog is
            // skipped, and codes other than 1 and 2 show no toast.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            super.handleMessage(msg);
            // 1 is sent from onSuccess callbacks and 2 from onFailed callbacks.
            switch (msg.what) {
                case 1:
                    RFToast.show(ClearActivity.this, getResources().getString(R.string.clear_success));
                    break;
                case 2:
                    RFToast.show(ClearActivity.this, getResources().getString(R.string.clear_failed));
                    break;
            }
        }
    };

    /**
     * A single listener serves all five views and dispatches on the view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_back_setting:
                    finish();
                    break;
                case R.id.clearCacheBtn:
                    // The cache clear starts at once, with no confirmation dialog.
                    showProgressDialog();
                    // The image-cache and file work runs off the main thread, and the listeners
                    // hand the outcome back through handler.
                    RuixinThreadPool.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Fresco is emptied first in each of the three storage clears, before
                            // StorageUtils deletes the files.
                            clearFrescoCache();
                            // storage scope flag for the cache
                            StorageUtils.clearStorageDir(ClearActivity.this, selfJid, Constants.STORAGE_CACHE_NORMAL, new StorageListener() {
                                @Override
                                public void onSuccess() {
                                    handler.sendEmptyMessage(1);
                                }

                                @Override
                                public void onFailed(String error) {
                                    handler.sendEmptyMessage(2);
                                }
                            });
                        }
                    });
                    break;
                case R.id.clearChatBtn:
                    final RFDialog clearChatDialog = new RFDialog(ClearActivity.this);
                    clearChatDialog.setContent(getResources().getString(R.string.chat_not_restored))
                            .setRightButton(getResources().getString(R.string.quxiao), new View.OnClickListener() {
                                public void onClick(View v) {
                                    clearChatDialog.close();
                                }
                            })
                            .setLeftButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The progress dialog is shown before the task is queued, so
                                    // it is already on screen when handler later dismisses it.
                                    showProgressDialog();
                                    RuixinThreadPool.getPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            clearFrescoCache();
                                            // storage scope flag for chat records
                                            StorageUtils.clearStorageDir(ClearActivity.this, selfJid, Constants.STORAGE_CACHE_IM, new StorageListener() {
                                                @Override
                                                public void onSuccess() {
                                                    handler.sendEmptyMessage(1);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    handler.sendEmptyMessage(2);
                                                }
                                            });
                                        }
                                    });
                                    // The confirmation dialog closes right away, while the
                                    // progress dialog stays up until handler receives the result.
                                    clearChatDialog.close();
                                }
                            }).show();
                    break;
                case R.id.clearPubsubBtn:
                    // Follows the same flow as the chat clear, with its own warning text and
                    // storage scope.
                    final RFDialog clearPubsubDialog = new RFDialog(ClearActivity.this);
                    clearPubsubDialog.setContent(getResources().getString(R.string.pubsub_not_restored))
                            .setRightButton(getResources().getString(R.string.quxiao), new View.OnClickListener() {
                                public void onClick(View v) {
                                    clearPubsubDialog.close();
                                }
                            })
                            .setLeftButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                public void onClick(View v) {
                                    showProgressDialog();
                                    RuixinThreadPool.getPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            clearFrescoCache();
                                            // storage scope flag for group chat records
                                            StorageUtils.clearStorageDir(ClearActivity.this, selfJid, Constants.STORAGE_CACHE_PUBSUB, new StorageListener() {
                                                @Override
                                                public void onSuccess() {
                                                    handler.sendEmptyMessage(1);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    handler.sendEmptyMessage(2);
                                                }
                                            });
                                        }
                                    });
                                    clearPubsubDialog.close();
                                }
                            }).show();
                    break;

                case R.id.clearMailBtn:
                    // Mail clearing touches neither Fresco nor StorageUtils. It deletes only the
                    // account's mail database records.
                    final RFDialog clearMailDialog = new RFDialog(ClearActivity.this);
                    clearMailDialog.setContent(getResources().getString(R.string.mail_not_restored))
                            .setRightButton(getResources().getString(R.string.quxiao), new View.OnClickListener() {
                                public void onClick(View v) {
                                    clearMailDialog.close();
                                }
                            })
                            .setLeftButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                public void onClick(View v) {
                                    showProgressDialog();

                                    RuixinThreadPool.getPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Attachments are deleted first, and mail info is
                                            // cleared only from that step's onSuccess. A failure
                                            // in either step sends 2. For example, if the
                                            // attachments succeed and the mail info fails, handler
                                            // gets a single message 2. If the first step fails,
                                            // the mail info is never touched.
                                            RMDBMailAttachManager.getInstance(ClearActivity.this).deleteAttachInfoWithAccount(selfJid, new ClearCacheListener() {
                                                @Override
                                                public void onSuccess() {
                                                    RMDBMailInfoManager.getInstance(ClearActivity.this).clearMailInfoWithAccount(selfJid, new ClearCacheListener() {
                                                        @Override
                                                        public void onSuccess() {
                                                            handler.sendEmptyMessage(1);
                                                        }

                                                        @Override
                                                        public void onFailed(String error) {
                                                            handler.sendEmptyMessage(2);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    handler.sendEmptyMessage(2);
                                                }
                                            });
                                        }
                                    });

                                    clearMailDialog.close();
                                }
                            }).show();
                    break;
            }
        }
    };

    /**
     * Fresco.getImagePipeline() requires Fresco to have been initialized by the app. clearCaches
     * drops both the memory and the disk caches.
     */
    private void clearFrescoCache() {
        Fresco.getImagePipeline().clearCaches();
    }
}
