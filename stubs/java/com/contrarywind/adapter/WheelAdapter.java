package com.contrarywind.adapter;

/** Stand-in for Android-PickerView's wheelview: the items a wheel turns through. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
