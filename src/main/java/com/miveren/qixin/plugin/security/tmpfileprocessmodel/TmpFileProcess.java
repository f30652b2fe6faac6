/*
 * Deletes a temporary file two minutes after process() is called: each call schedules a new
 * AutoDeleteRunnable on the shared scheduled pool with a 120000 ms delay, and that task removes
 * the file at the stored path only if it still exists then.
 */
package com.miveren.qixin.plugin.security.tmpfileprocessmodel;

import android.content.Context;

import com.miveren.qixin.service.manager.RuixinThreadPool;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TmpFileProcess {
    private Context context;
    private String tmpFilePath;
    private ScheduledExecutorService executorService = RuixinThreadPool.getScheduledPool();

    public TmpFileProcess(Context context, String tmpFilePath) {
        this.context = context;
        this.tmpFilePath = tmpFilePath;
    }

    public void process() {
        executorService.schedule(new AutoDeleteRunnable(tmpFilePath), 120000, TimeUnit.MILLISECONDS);
    }

    /**
     * 2分钟以后自动删除tmp中文件
     */
    class AutoDeleteRunnable implements Runnable {
        private String tmpFile;

        public AutoDeleteRunnable(String tmpFile) {
            this.tmpFile = tmpFile;
        }

        @Override
        public void run() {
            File file = new File(tmpFile);
            if (file.exists()) {
                // The boolean result of delete() is discarded, so a failed delete is neither
                // logged nor retried.
                file.delete();
            }
        }
    }
}
