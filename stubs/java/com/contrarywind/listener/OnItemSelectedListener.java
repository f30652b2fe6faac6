package com.contrarywind.listener;

/** Stand-in for Android-PickerView's wheelview: told the index a wheel stopped on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
