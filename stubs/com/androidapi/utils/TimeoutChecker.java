// Stand-in for the video platform's Android client library (not served by any registry): once its time is up,
// unless cancelled, it throws its exception, which reaches its uncaught-exception handler.
package com.androidapi.utils;

public class TimeoutChecker extends Thread {
    private final long timeoutMs;
    private final TimeoutException exception;
    private volatile boolean canceled;

    public TimeoutChecker(long timeoutMs, TimeoutException exception) {
        this.timeoutMs = timeoutMs;
        this.exception = exception;
        setDaemon(true);
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(timeoutMs);
        } catch (InterruptedException e) {
            return;
        }
        if (!canceled) {
            throw exception;
        }
    }
}
