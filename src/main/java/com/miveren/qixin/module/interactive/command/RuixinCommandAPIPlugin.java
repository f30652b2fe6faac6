/*
 * Every annotated method forwards its command to one shared path, run. run queues a message on the
 * handler carrying the command as its object. The calls return at once, and the handler does the
 * work when it takes the message. The menu or push command in hand is identified by the
 * interactive name inside the command, not by the method that forwarded it.
 */
package com.miveren.qixin.module.interactive.command;

import com.miveren.qixin.module.interactive.bean.RuixinCommandBean;
import com.miveren.qixin.ui.handler.RXCommandHandler;

/**
 * The commands of the browser's overflow menu and of pushes. Each is run by the screen's handler
 * (RXMenuHandler) on the main thread, with the command as the message's object.
 */
public class RuixinCommandAPIPlugin extends RXCommandPlugin {

    public RuixinCommandAPIPlugin(RXCommandHandler handler) {
        super(handler);
    }

    /**
     * Every command goes out with what 0, so the handler must tell commands apart by the command
     * object; with no handler the command is dropped without notice.
     */
    private void run(RuixinCommandBean command) {
        if (mHandler != null) {
            mHandler.obtainMessage(0, command).sendToTarget();
        }
    }

    /**
     * All bodies are the same. Adding a command means adding an annotated method whose name
     * matches the command's interactive name.
     */
    @RuixinMenuPluginAnnotation
    public void reloadUrl(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void copyUrl(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void openWithBrowser(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void setTextSize(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void sendToChat(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void sendEmail(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void jsCallback(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void umengShare(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void shareQQ(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void shareSina(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void shareWeixin(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void shareWeixinCircle(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void shareWeixinFavorite(RuixinCommandBean command) {
        run(command);
    }

    @RuixinMenuPluginAnnotation
    public void externalShare(RuixinCommandBean command) {
        run(command);
    }
}
