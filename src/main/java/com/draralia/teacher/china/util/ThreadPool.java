/*
 * Runs tasks on one app-wide cached thread pool, which reuses idle threads and creates new ones
 * when all are busy.
 */
package com.draralia.teacher.china.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadPool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
