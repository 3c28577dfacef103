/*
 * Tracks how many instances exist: each constructor increments a shared static counter, and
 * finalization by the garbage collector decrements it.
 */
package com.hpplay.http;

public class CountingThread extends Thread {
    public static volatile int liveCount = 0;

    public CountingThread() {
        liveCount++;
    }

    public CountingThread(Runnable runnable) {
        super(runnable);
        liveCount++;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        liveCount--;
    }
}
