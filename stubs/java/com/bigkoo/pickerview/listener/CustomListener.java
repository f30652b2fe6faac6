package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView: wires a custom picker layout once it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
