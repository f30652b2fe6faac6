/*
 * A horizontal bar for the contact picker: a scrolling row of the picked contacts' names and a
 * submit button whose label shows their count. setContactsMap stores the picker's map by
 * reference, and onContactSelectionChanged rebuilds the row from it, so that method must be called
 * again whenever the map changes. Tapping the button disables it before the listener is told, and
 * it stays disabled until setSubmitBtnEnabled is called, which blocks repeated submits.
 */
package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.listener.OnContactSelectionChangedListener;

import java.util.Map;

/**
 * The picked contacts of a contact picker, one name each (a tap hands the contact to the
 * listener), and the submit button with their count.
 */
public class ContactSelectionBox extends LinearLayout implements OnContactSelectionChangedListener {

    /** Told of a tap on a picked contact and of the submit button. */
    public interface OnContactClickListener {
        void onContactClick(UserInfo contact);

        void onSubmitButtonClick();
    }

    private final LinearLayout names;
    private final Button submit;
    private Map<String, UserInfo> contacts;
    private OnContactClickListener listener;

    public ContactSelectionBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        names = new LinearLayout(context);
        scroll.addView(names);
        // Zero width with weight 1 gives the name strip all the space the submit button leaves.
        addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        submit = new Button(context);
        submit.setId(R.id.contact_selection_submit);
        submit.setOnClickListener(v -> {
            // disabled until the screen has handled the submit (setSubmitBtnEnabled)
            submit.setEnabled(false);
            if (listener != null) {
                listener.onSubmitButtonClick();
            }
        });
        addView(submit);
        // Sets the button label with a count of 0 before any map has been given.
        onContactSelectionChanged();
    }

    public void setContactsMap(Map<String, UserInfo> contacts) {
        this.contacts = contacts;
        onContactSelectionChanged();
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    public void setSubmitBtnEnabled() {
        submit.setEnabled(true);
    }

    @Override
    public void onContactSelectionChanged() {
        names.removeAllViews();
        // A null map counts as 0 picked, so the label is still shown.
        int count = contacts == null ? 0 : contacts.size();
        if (contacts != null) {
            for (UserInfo contact : contacts.values()) {
                TextView name = new TextView(getContext());
                name.setPadding(12, 12, 12, 12);
                // Falls back to the username when the contact has no real name.
                name.setText(contact.getRealName() != null ? contact.getRealName() : contact.getUsername());
                name.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onContactClick(contact);
                    }
                });
                names.addView(name);
            }
        }
        // The count is passed into the contact_selection_submit format string; with 3 picked
        // contacts, that string is formatted with 3.
        submit.setText(getContext().getString(R.string.contact_selection_submit, count));
    }
}
