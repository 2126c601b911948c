package com.jallevel.util;

/**
 * Measures elapsed wall-clock time in milliseconds.
 */
public class Stopwatch {

    private long startTime;
    private long stopTime;
    private boolean running;

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
        running = false;
    }

    // while running, the time since start
    public long elapsed() {
        return (running ? System.currentTimeMillis() : stopTime) - startTime;
    }
}
