package com.miveren.qixin.ui.activity;

/** The share screen of the other app editions: the same screen as PBShareActivity. */
public class ShareActivity extends PBShareActivity {
}
