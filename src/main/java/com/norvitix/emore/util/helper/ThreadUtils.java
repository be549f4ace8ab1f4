package com.norvitix.emore.util.helper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The threads that long background work, such as downloads, runs on.
 */
public class ThreadUtils {

    public static final Executor scheduler = Executors.newCachedThreadPool();
}
