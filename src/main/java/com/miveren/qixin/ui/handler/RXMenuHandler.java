package com.miveren.qixin.ui.handler;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.ShareManeger;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;
import com.miveren.qixin.subapps.rxmail.ui.compose.verify.RMVerifyManager;
import com.miveren.qixin.module.interactive.bean.RuixinCommandBean;
import com.miveren.qixin.module.interactive.utils.InteractiveManager;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the overflow menu's and the pushes' commands (a {@link RuixinCommandBean} as msg.obj) on
 * the page: reload, copy its address, font size, open in the system browser, mail it, share it to
 * a chat or to other apps, and the page's own entries, which answer the page's "jsCallback" command.
 */
public class RXMenuHandler extends RXCommandHandler {

    /** The page's command that its own menu entries answer. */
    public static RXJSCommand COMMANDJSCALLBACK;

    private final Context context;
    private final WebView webView;
    private final RXJSPlugin jsPlugin;

    public RXMenuHandler(Context context, WebView webView, RXJSPlugin jsPlugin, RXJSCommand commandJSCallback) {
        this.context = context;
        this.webView = webView;
        this.jsPlugin = jsPlugin;
        if (commandJSCallback != null) {
            COMMANDJSCALLBACK = commandJSCallback;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        RuixinCommandBean command = (RuixinCommandBean) msg.obj;
        String url = pageUrl();
        switch (command.getInteractiveName()) {
            case "reloadUrl":
                if (webView != null) {
                    webView.reload();
                }
                break;
            case "copyUrl": {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
                RFToast.show(context, "已复制");
                break;
            }
            case "openWithBrowser":
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            case "setTextSize":
                chooseTextSize();
                break;
            case "sendEmail": { // the mail sub-app's compose screen, with the page's title and address
                RMVerifyModel model = new RMVerifyModel();
                model.setContext(context);
                model.setUserEmail(RuixinApp.getInstance().getRmmail());
                model.setUserName(RuixinApp.getInstance().getRealname());
                model.setGotoComposeType(1);
                Object subject = InteractiveManager.getInstance().getPageInfo().get("mTitle");
                model.setMailSubject(subject == null ? "" : subject.toString());
                model.setMailContent(url);
                RuixinThreadPool.getPool().execute(RMVerifyManager.getInstance(model).runnable);
                break;
            }
            case "sendToChat": { // the share screen sends the page as a link card to a chat
                HashMap<String, Object> link = new HashMap<>(InteractiveManager.getInstance().getPageInfo());
                Map<String, Object> page = command.getParams();
                if (page.containsKey("url")) { // the page's own share content (setShareContent)
                    link.put("shareLink", page.get("url"));
                    link.put("shareTitle", page.get("title"));
                    link.put("shareSummary", page.get("summary"));
                    link.put("sharePic", page.get("imageUrl"));
                }
                ShareManeger.getInstance().shareLink(context, link);
                break;
            }
            case "jsCallback":
                if (jsPlugin != null && COMMANDJSCALLBACK != null) {
                    jsPlugin.sendListenerResoult(COMMANDJSCALLBACK, new JSONObject(command.getParams()));
                }
                break;
            default: // umengShare and the page's share entries: to the apps that take a link
                Object title = InteractiveManager.getInstance().getPageInfo().get("mTitle");
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title.toString())
                        .putExtra(Intent.EXTRA_TEXT, url);
                context.startActivity(Intent.createChooser(send, null));
                break;
        }
    }

    /** The page's address as it was opened (without the user's token), else the view's. */
    private String pageUrl() {
        Object path = InteractiveManager.getInstance().getPageInfo().get("transitionPath");
        if (path != null && !path.toString().isEmpty()) {
            return path.toString();
        }
        return webView == null || webView.getUrl() == null ? "" : webView.getUrl();
    }

    private void chooseTextSize() {
        int[] sizes = {Constants.WEBVIEW_TEXTSIZE_DEFAULT, Constants.WEBVIEW_TEXTSIZE_LARGER, Constants.WEBVIEW_TEXTSIZE_LARGEST};
        new AlertDialog.Builder(context).setTitle("字体大小")
                .setItems(new String[]{"标准", "大", "超大"}, (dialog, which) -> {
                    RuixinInstance.getInstance().getCustomConfigManager().putCustomInt("WEBVIEW_TEXTSIZE", sizes[which]);
                    if (webView != null) {
                        webView.getSettings().setTextZoom(sizes[which]);
                    }
                }).show();
    }
}
