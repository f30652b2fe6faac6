/*
 * Builds a list of menu entries shown at the bottom of the window and turns a tap on one into an
 * interactive command for the command manager. The entries are copied once at construction; each
 * getPopWindow call builds a fresh list and window from that copy. Row positions match entry
 * indices because labels are added in the same order.
 */
package com.miveren.qixin.ui.widget.popupMenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.interactive.command.RXCommandManager;

import java.util.ArrayList;
import java.util.List;

/** The browser's overflow menu, at the bottom of the screen: a tap runs the entry's command. */
public class InteractiveWindowBottom {

    private final Activity activity;
    private final List<InteractiveMenuBean> menus;
    private final RXCommandManager commandManager;
    private PopupWindow window;

    public InteractiveWindowBottom(Activity activity, List<InteractiveMenuBean> menus, RXCommandManager commandManager) {
        this.activity = activity;
        // The copy keeps later changes to the caller's list from shifting rows out of step with
        // positions.
        this.menus = new ArrayList<>(menus);
        this.commandManager = commandManager;
    }

    public PopupWindow getPopWindow(View anchor) {
        List<String> texts = new ArrayList<>();
        for (InteractiveMenuBean menu : menus) {
            texts.add(menu.getMenuText());
        }
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, texts));
        // The last argument makes the window focusable, so it takes key events such as back.
        window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        list.setOnItemClickListener((parent, view, position, id) -> {
            InteractiveMenuBean menu = menus.get(position);
            RuixinInteractiveBean bean = new RuixinInteractiveBean();
            bean.setInteractiveName(menu.getInteractiveName());
            // Each tap makes a fresh bean carrying the entry's name and all its params; getParams
            // must not be null, since putAll rejects null.
            bean.getInteractiveMap().putAll(menu.getParams());
            if (commandManager != null) {
                commandManager.execute(bean);
            }
            window.dismiss();
        });
        // The anchor only supplies the window; the menu sits at the bottom edge of that window.
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return window;
    }
}
