/*
 * Builds the recommend dialog on the shared dialog base, with its buttons stacked vertically
 * instead of side by side. Each setter passes a label, either the caller's text or a fixed
 * default, to setRightButton, and the addButton override stretches every button added to the full
 * width. The setters return this so calls can be chained.
 */
package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.view.View;

import com.miveren.qixin.ui.widget.popupdialog.RFDialog;

/** "Recommend the app": by SMS, by e-mail or by QR code. An empty button text takes the default one. */
public class PopUpDialogRecommend extends RFDialog {

    public PopUpDialogRecommend(Context context) {
        super(context);
        buttons.setOrientation(android.widget.LinearLayout.VERTICAL);
    }

    public PopUpDialogRecommend setSmsButton(String text, View.OnClickListener listener) {
        // text must not be null, since isEmpty() is called on it; only an empty string picks the
        // default label.
        setRightButton(text.isEmpty() ? "短信推荐" : text, listener);
        return this;
    }

    public PopUpDialogRecommend setEmailButton(String text, View.OnClickListener listener) {
        setRightButton(text.isEmpty() ? "邮件推荐" : text, listener);
        return this;
    }

    public PopUpDialogRecommend setQRCodeButton(String text, View.OnClickListener listener) {
        setRightButton(text.isEmpty() ? "二维码推荐" : text, listener);
        return this;
    }

    @Override
    protected void addButton(String text, View.OnClickListener listener, int index) {
        super.addButton(text, listener, index);
        // Runs after the base has added the button and expects it at index in buttons; the new
        // params give it the whole width of the vertical row.
        buttons.getChildAt(index).setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
