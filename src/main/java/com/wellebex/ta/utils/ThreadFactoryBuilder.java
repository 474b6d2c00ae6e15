/*
 * Builds ThreadFactory instances from a daemon flag and an optional String.format name pattern.
 * build copies both settings into the returned factory, so later builder calls leave factories
 * already built unchanged. Each built factory has its own counter.
 */
package com.wellebex.ta.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂构造器：设置线程是否为守护线程及线程名格式（%d为序号）
 */
public class ThreadFactoryBuilder {

    private boolean daemon;

    private String nameFormat;

    public ThreadFactoryBuilder daemon(boolean daemon) {
        this.daemon = daemon;
        return this;
    }

    public ThreadFactoryBuilder nameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final boolean isDaemon = daemon;
        final String format = nameFormat;
        final AtomicInteger count = new AtomicInteger();
        // Threads come from the JDK default factory, so they keep its thread group and normal
        // priority; only the name and the daemon flag are replaced.
        final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
        return runnable -> {
            Thread thread = defaultFactory.newThread(runnable);
            if (format != null) {
                // Numbering starts at 0 per factory: with "scan-%d" the first two threads are
                // scan-0 and scan-1. Without a format the default factory's name is kept.
                thread.setName(String.format(format, count.getAndIncrement()));
            }
            thread.setDaemon(isDaemon);
            return thread;
        };
    }
}
