package com.miveren.partybuild.activity;

import com.miveren.qixin.subapps.contacts.activity.BaseNonFreindUserInfoActivity;

/**
 * @desc 非好友个人信息的activity
 */

public class PBNonFreindUserInfoActivity extends BaseNonFreindUserInfoActivity {
}
