package com.miveren.qixin.ui.listener;

/** Told when the set of picked contacts changes. */
public interface OnContactSelectionChangedListener {
    void onContactSelectionChanged();
}
