/*
 * Provides four process-wide executors created once at class load: a ten-thread general pool, two
 * single-thread pools that run their tasks one at a time in submission order, and a three-thread
 * scheduled pool. Each getter always returns the same shared executor.
 */
package com.miveren.qixin.service.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class RuixinThreadPool {

    private static ExecutorService pool = Executors.newFixedThreadPool(10);
    private static ExecutorService corePool = Executors.newFixedThreadPool(1);
    private static ExecutorService singlePool = Executors.newFixedThreadPool(1);
    private static ScheduledExecutorService scheduledPool = Executors.newScheduledThreadPool(3);

    public static ExecutorService getPool() {
        return pool;//TODO 此处为什么会使用静态的方式？
    }

    public static ExecutorService getCorePool() {
        return corePool;//TODO 此处为什么会使用静态的方式？
    }

    public static ExecutorService getSinglePool(){
        return singlePool;
    }

    public static ScheduledExecutorService getScheduledPool(){
        return scheduledPool;
    }


}
