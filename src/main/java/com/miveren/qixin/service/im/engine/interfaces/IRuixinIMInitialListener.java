package com.miveren.qixin.service.im.engine.interfaces;

/** How connecting the IM client ended. */
public interface IRuixinIMInitialListener {

    void onInitialized();

    void onError(int code, String message);

    void onTokenIncorrect();
}
