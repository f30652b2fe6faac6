/*
 * Adds a radio group of day choices between the message and the button row. setShowValidate checks
 * the choice whose tag equals a day string. The positive button reads the checked choice's tag
 * back and reports it as a bare number string.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** Picks how many days a group file stays on the server (7, 30, 90 or 180); the current one is checked. */
public class RFFileValidateDialog extends RFDialog {

    public interface OnValidateListener {
        void onValidate(String days);
    }

    private static final String[] DAYS = {"7", "30", "90", "180"};
    private final RadioGroup group;

    public RFFileValidateDialog(Context context) {
        super(context);
        group = new RadioGroup(context);
        for (int i = 0; i < DAYS.length; i++) {
            RadioButton button = new RadioButton(context);
            // Generated ids let the RadioGroup track which button is checked and let
            // getCheckedRadioButtonId name it.
            button.setId(View.generateViewId());
            button.setText(DAYS[i] + "天");
            // The tag holds the bare number while the label adds a suffix; setShowValidate and the
            // positive button both use the tag.
            button.setTag(DAYS[i]);
            group.addView(button);
        }
        ((android.view.ViewGroup) content.getParent()).addView(group, 2);
    }

    public RFFileValidateDialog setShowValidate(String days) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // A value not among DAYS, such as "14" or null, leaves every choice unchecked.
            button.setChecked(button.getTag().equals(days));
        }
        return this;
    }

    public RFFileValidateDialog setPositiveButton(String text, OnValidateListener listener) {
        addButton(text, v -> {
            // With nothing checked the id is -1, findViewById gives null and the listener is
            // skipped, though addButton has already closed the dialog.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked != null && listener != null) {
                listener.onValidate((String) checked.getTag());
            }
        }, buttons.getChildCount());
        return this;
    }

    public RFFileValidateDialog setNegativeButton(String text, View.OnClickListener listener) {
        addButton(text, listener, 0);
        return this;
    }
}
