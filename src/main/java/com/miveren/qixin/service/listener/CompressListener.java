package com.miveren.qixin.service.listener;

import java.io.File;

/** The end of an image compression: the compressed file, or why it failed. */
public interface CompressListener {

    void onSuccess(File file);

    void onFailed(String message);
}
