package com.miveren.qixin.ui.fragment;

/** The contacts page of the share screen, under the name its callers use. */
public class ShareToContactFragment extends PBShareToContactFragment {
}
