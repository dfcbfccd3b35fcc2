/*
 * Creates the threads for a pool, numbering each one from a shared counter.
 */
package com.fennetro.core.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of a pool "pool-thread-1", "pool-thread-2", ...
 */
public class ThreadFactoryBuilder implements ThreadFactory {
    /**
     * Being atomic, concurrent newThread calls each get a distinct number; incrementAndGet makes
     * the first one 1.
     */
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pool-thread-" + count.incrementAndGet());
    }
}
