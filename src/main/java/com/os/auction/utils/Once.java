package com.os.auction.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * 按 key 只执行一次的操作
 * <code>Once.executeOnce("key", runnable, Once.LifeCycle.App)</code>
 */
public class Once {

    /**
     * How long a key is remembered.
     */
    public enum LifeCycle {
        /**
         * While the process lives: kept in memory.
         */
        App
    }

    private static final Set<String> appKeys = new HashSet<>();

    private Once() {
    }

    /**
     * Runs the action only the first time the key is seen within the life cycle.
     */
    public static void executeOnce(String key, Runnable action, LifeCycle lifeCycle) {
        boolean first;
        synchronized (appKeys) {
            first = appKeys.add(key);
        }
        if (first) {
            action.run();
        }
    }
}
