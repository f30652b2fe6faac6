package com.miveren.qixin.service.im.interfaces;

/** The body every IM message carries: domain, event, message id and the data JSON. */
public interface IRuixinMessageBody {

    String getDomain();

    String getEvent();

    String getMsgId();

    String getData();
}
