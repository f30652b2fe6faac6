package com.miveren.qixin.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens that host fragments. */
public class BaseFragmentActivity extends AppCompatActivity {
}
