/*
 * Builds an explicit Intent for a share screen and starts it from the caller's context. The
 * AppConfig environment picks the screen. Each share method runs the same steps in order: it sets
 * the static share type and context reference, picks the activity, then adds the extras. Those are
 * "accountjid" and "sharetype", plus a payload under "path" or "sharebean". Any exception is
 * logged and swallowed, so a failed share opens no screen and reports nothing back to the caller.
 * ShareFinish only declares a callback that carries the share list, content and share type.
 */
package com.miveren.qixin.module.manager;

import android.content.Context;
import android.content.Intent;

import com.miveren.qixin.ui.activity.PBShareActivity;
import com.miveren.qixin.ui.activity.ShareActivity;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the share screen for contacts, images, text, links and files. Each share call first stores
 * its share type and a weak reference to the caller's context in static fields, so getSHARE_TYPE
 * and getmContext report whatever the most recent call set.
 */
public class ShareManeger {
    public interface ShareFinish {

        public void intentFinish(String sharelist, String content, int sharetype);
    }

    /**
     * Held weakly so that this static field does not keep a finished Activity alive; once the
     * referent is collected, getmContext returns null.
     */
    private static WeakReference<Context> mContextRef;
    /**
     * Set before the intent is built, so the same value goes into the sharetype extra and is
     * readable through getSHARE_TYPE while the share screen runs.
     */
    private static int SHARE_TYPE;

    /**
     * Created eagerly when the class loads, so the null check in getInstance only matters if this
     * field is cleared.
     */
    private static ShareManeger INSTANCE = new ShareManeger();

    public int getSHARE_TYPE() {
        return SHARE_TYPE;
    }

    public static ShareManeger getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShareManeger();
        }
        return INSTANCE;
    }

    public Context getmContext() {
        return mContextRef == null ? null : mContextRef.get();
    }

    /**
     * Only the contact share puts a real account JID under accountjid; it adds no path or
     * sharebean extra.
     */
    public static void shareContact(Context mContext,String AccountJid) {
        try {
            ShareManeger.SHARE_TYPE = RuiXinEnum.FileType.FILE_TYPE_SHARE.getValue();
            ShareManeger.mContextRef = new WeakReference<>(mContext);
            Intent intent = new Intent();
            // The party-build environment opens PBShareActivity; every other environment value
            // falls back to ShareActivity.
            if(AppConfig.APP_EVIROMENT== AppConfig.APP_PARTYBUILD){
                intent.setClass(mContext, PBShareActivity.class);
            }else{
                intent.setClass(mContext, ShareActivity.class);
            }
            intent.putExtra("accountjid", AccountJid);
            intent.putExtra("sharetype", ShareManeger.SHARE_TYPE);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The image path travels in the path extra, and accountjid carries the fixed marker "image"
     * rather than an account.
     */
    public static void shareImage(Context mContext,String path) {
        try {
            ShareManeger.SHARE_TYPE = RuiXinEnum.FileType.FILE_TYPE_IMAGE.getValue();
            ShareManeger.mContextRef = new WeakReference<>(mContext);
            Intent intent = new Intent();
            if(AppConfig.APP_EVIROMENT== AppConfig.APP_PARTYBUILD){
                intent.setClass(mContext, PBShareActivity.class);
            }else{
                intent.setClass(mContext, ShareActivity.class);
            }
            intent.putExtra("path", path);
            intent.putExtra("accountjid", "image");
            intent.putExtra("sharetype", ShareManeger.SHARE_TYPE);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    /**
     * Text content goes under the same path key the image share uses, so only sharetype and the
     * "text" marker tell the two apart.
     */
    public static void shareText(Context mContext,String content) {
        try {
            ShareManeger.SHARE_TYPE = RuiXinEnum.FileType.FILE_TYPE_TEXT.getValue();
            ShareManeger.mContextRef = new WeakReference<>(mContext);
            Intent intent = new Intent();
            if(AppConfig.APP_EVIROMENT== AppConfig.APP_PARTYBUILD){
                intent.setClass(mContext, PBShareActivity.class);
            }else{
                intent.setClass(mContext, ShareActivity.class);
            }
            intent.putExtra("path", content);
            intent.putExtra("accountjid", "text");
            intent.putExtra("sharetype", ShareManeger.SHARE_TYPE);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    /**
     * Unlike the other share methods this one is an instance method, so callers reach it through
     * getInstance().
     */
    public  void shareLink(Context mContext,Map<String, Object> LinkBean) {
        try {
            ShareManeger.SHARE_TYPE = RuiXinEnum.FileType.FILE_TYPE_SHARE_LINK.getValue();
            ShareManeger.mContextRef = new WeakReference<>(mContext);
            Intent intent = new Intent();
            if(AppConfig.APP_EVIROMENT== AppConfig.APP_PARTYBUILD){
                intent.setClass(mContext, PBShareActivity.class);
            }else{
                intent.setClass(mContext, ShareActivity.class);
            }
            // The map must be a HashMap at runtime; any other Map type throws ClassCastException
            // here, which the catch logs, and no screen opens.
            intent.putExtra("sharebean", (HashMap) LinkBean);
            intent.putExtra("accountjid", "link");
            intent.putExtra("sharetype", ShareManeger.SHARE_TYPE);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Same sequence as shareLink, but it uses the local-file share type and the "file" marker; the
     * bean has the same HashMap requirement.
     */
    public  static void shareFile(Context mContext, Map<String, Object> FileBean) {
        try {
            ShareManeger.SHARE_TYPE = RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE.getValue();
            ShareManeger.mContextRef = new WeakReference<>(mContext);
            Intent intent = new Intent();
            if(AppConfig.APP_EVIROMENT== AppConfig.APP_PARTYBUILD){
                intent.setClass(mContext, PBShareActivity.class);
            }else{
                intent.setClass(mContext, ShareActivity.class);
            }
            intent.putExtra("sharebean", (HashMap) FileBean);
            intent.putExtra("accountjid", "file");
            intent.putExtra("sharetype", ShareManeger.SHARE_TYPE);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
