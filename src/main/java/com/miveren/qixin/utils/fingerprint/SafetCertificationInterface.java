package com.miveren.qixin.utils.fingerprint;

import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFFingerprintDialog;

/** The dialogs of the screen lock: the fingerprint prompt and the "lock too weak" notice. */
public interface SafetCertificationInterface {
    RFFingerprintDialog getFingeroprintDialog();

    RFDialog getPopUpDialog();
}
