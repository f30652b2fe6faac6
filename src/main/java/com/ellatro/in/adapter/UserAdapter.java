package com.ellatro.in.adapter;

/** The adapter type of the meeting screens' head rows (they lay the heads out themselves). */
public class UserAdapter {
}
