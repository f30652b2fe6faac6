package com.miveren.qixin.utils.util;

import com.miveren.qixin.module.model.VersionBean;

/** The answer of a version check. */
public interface IVersionCallBack {
    void update(VersionBean versionBean);
}
