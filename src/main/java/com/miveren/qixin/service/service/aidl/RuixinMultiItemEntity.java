package com.miveren.qixin.service.service.aidl;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of a contact list with the letter it is filed under. */
public interface RuixinMultiItemEntity extends MultiItemEntity {

    void setGlobalAlpha(String globalAlpha);

    String getGlobalAlpha();
}
