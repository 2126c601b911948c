package com.jallevel.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for objects that may be used only once.
 */
public class OneShotUseSupport {

    private final AtomicBoolean used = new AtomicBoolean(false);

    /**
     * The first call passes; every later call throws IllegalStateException.
     */
    public void checkOneShotUse() {
        if (!used.compareAndSet(false, true)) {
            throw new IllegalStateException(getClass().getName() + " may only be used once");
        }
    }
}
