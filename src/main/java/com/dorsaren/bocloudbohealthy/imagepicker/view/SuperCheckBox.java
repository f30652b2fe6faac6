/*
 * A CheckBox that plays the standard click sound itself whenever the framework's click handling
 * reports the click as unhandled.
 */
package com.dorsaren.bocloudbohealthy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 点击未被处理时仍然播放点击音效的 CheckBox
 */
public class SuperCheckBox extends AppCompatCheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // A false result means no click listener ran, so no sound has been played yet; playing it
        // here gives audible feedback either way, and the result is still passed back unchanged.
        boolean handled = super.performClick();
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

}
