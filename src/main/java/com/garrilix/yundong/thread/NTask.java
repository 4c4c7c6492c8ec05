/*
 * Base Runnable for the app's executors that can carry an optional name, which is null when the
 * no-argument constructor is used.
 */
package com.garrilix.yundong.thread;

public abstract class NTask implements Runnable {
    private String mName;

    public NTask() {
    }

    public NTask(String taskName) {
        mName = taskName;
    }

    public String getName() {
        return mName;
    }
}
