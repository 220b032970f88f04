/*
 * One single-thread executor for the whole process, so submitted tasks run one at a time in
 * submission order.
 */
package com.miui.zeus.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's shared background executor.
 */
public final class ExecutorHolder {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
