/*
 * Builds an RXCommandManager over an RXMenuHandler for a WebView loaded with a local page,
 * registers the API plugin, and executes commands parsed from JSON by their interactiveName.
 * copyUrl must return true and put the page's URL on the clipboard. An unknown name must make
 * execute return false.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.interactive.command.RXCommandManager;
import com.miveren.qixin.module.interactive.command.RuixinCommandAPIPlugin;
import com.miveren.qixin.module.interactive.utils.InteractiveManager;
import com.miveren.qixin.module.interactive.utils.RXInteractiveConvert;
import com.miveren.qixin.ui.handler.RXMenuHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web and push commands dispatched to the menu plugin. */
@RunWith(RobolectricTestRunner.class)
public class QixinWebCommandTest {

    @Test
    public void aCommandRunsOnThePageByItsName() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(screen);
        page.loadUrl("http://127.0.0.1:18080/web/news.html");
        InteractiveManager.getInstance().clearIntearactive(screen);
        RXCommandManager commands = new RXCommandManager(screen, new RXMenuHandler(screen, page, null, null));
        commands.registerPlugin(RuixinCommandAPIPlugin.class);

        // The JSON carries only interactiveName, which is enough for the manager to pick the
        // command.
        RuixinInteractiveBean copy = RXInteractiveConvert.parseJsonObjecToBean(new JSONObject("{\"interactiveName\":\"copyUrl\"}"));
        assertTrue(commands.execute(copy));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy may land after execute returns, so the test waits until the clipboard has a
        // primary clip.
        QixinApp.await(clipboard::hasPrimaryClip);
        assertEquals("http://127.0.0.1:18080/web/news.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The unknown name is reported by a false return value, not by an exception.
        assertFalse(commands.execute(RXInteractiveConvert.parseJsonObjecToBean(new JSONObject("{\"interactiveName\":\"noSuch\"}"))));
    }
}
