package com.ellatro.in.util;

/** A screen that can share a feed post through the share menu. */
public interface PickerMethod {
}
