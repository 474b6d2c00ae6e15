/*
 * Thread factory for parallel tasks whose threads are named prefix-counter, counting from 1
 * ("scan" gives scan-1, scan-2, …), and are daemon threads, so they do not keep the JVM alive.
 */
package com.wellebex.ta.base;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并行任务线程工厂，线程名为 名称-序号，均为守护线程
 */
public class ParallelThreadFactory implements ThreadFactory {

    private final String name;

    /**
     * incrementAndGet keeps names unique even when several threads ask for new threads at once.
     */
    private final AtomicInteger count = new AtomicInteger();

    public ParallelThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
