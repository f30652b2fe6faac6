/*
 * Creates the fingerprint prompt and the plain dialog once, in the constructor, with the given
 * context. Every getter call hands out the same two instances, so all callers on that screen share
 * one pair.
 */
package com.miveren.qixin.utils.fingerprint;

import android.content.Context;

import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFFingerprintDialog;

/** Builds a screen's lock dialogs once, on that screen. */
public class SafetyCertificationManager implements SafetCertificationInterface {

    private final RFFingerprintDialog fingerprintDialog;
    private final RFDialog popUpDialog;

    public SafetyCertificationManager(Context context) {
        fingerprintDialog = new RFFingerprintDialog(context);
        popUpDialog = new RFDialog(context);
    }

    @Override
    public RFFingerprintDialog getFingeroprintDialog() {
        return fingerprintDialog;
    }

    @Override
    public RFDialog getPopUpDialog() {
        return popUpDialog;
    }
}
