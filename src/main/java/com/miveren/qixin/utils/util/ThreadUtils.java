/*
 * Runs a task on an executor and blocks the caller until the task hands back a result or a timeout
 * passes. By default it uses the shared single-thread pool and a 90-second wait.
 */
package com.miveren.qixin.utils.util;

import com.miveren.qixin.service.manager.RuixinThreadPool;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程相关的工具方法
 */

public class ThreadUtils {
    /**
     * Default wait in seconds, also used whenever a negative wait is passed.
     */
    private final static int MAX_WAIT_SECONDS = 90;
    private static final ExecutorService singleThreadExecutor = RuixinThreadPool.getSinglePool();

    /**
     * 把一个异步执行的操作转化为同步执行
     *
     * @param <T>
     */
    public static class AsyncToSyncConverter<T> {

        /**
         * Has a count of one, so each converter serves a single result; once counted down, later
         * waits return at once with whatever result holds.
         */
        private CountDownLatch latch;

        private T result;

        public AsyncToSyncConverter() {
            latch = new CountDownLatch(1);
        }

        /**
         * The runnable must call this method. Writing the result before countDown lets the waiting
         * thread read it after await returns.
         */
        public void setResult(T result) {
            this.result = result;
            latch.countDown();
        }

        public T convertAsyncToSync(Runnable runnable) {
            return convertAsyncToSync(runnable, MAX_WAIT_SECONDS);
        }

        public T convertAsyncToSync(Runnable runnable, int waitSeconds) {
            return convertAsyncToSync(runnable, null, waitSeconds);
        }


        public T convertAsyncToSync(Runnable runnable, Executor executor) {
            return convertAsyncToSync(runnable, executor, MAX_WAIT_SECONDS);
        }

        public T convertAsyncToSync(Runnable runnable, Executor executor, int waitSeconds) {
            if (waitSeconds < 0) {
                waitSeconds = MAX_WAIT_SECONDS;
            }
            if (null != executor) {
                executor.execute(runnable);
            } else {
                singleThreadExecutor.execute(runnable);
            }
            try {
                // A timeout returns null, so to the caller it looks the same as setResult(null). A
                // wait of 0 seconds returns null unless the result was already set.
                if (!latch.await(waitSeconds, TimeUnit.SECONDS)) {
                    return null;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it, then returns null.
                Thread.currentThread().interrupt();
                return null;
            } catch (Exception e) {

            } catch (Throwable e) {

            }
            return result;
        }
    }

}
