/*
 * Runs Runnables on the shared global pool, either at once or after a delay. Delays are timed by a
 * lazily started HandlerThread, whose handler forwards each due task to the pool instead of
 * running it on that thread.
 */
package com.garrilix.yundong.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;

public class NThreadPoolHandler {
    private static final ExecutorService THREAD_POOL_EXECUTOR = NThreadPoolFactory.getGlobalThreadPool();
    private static DispatcherHandler dispatcherHandler;

    /**
     * execute task on the global thread pool
     */
    public static void post(Runnable runnable) {
        THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * Executes the given task on the thread pool after a delay.
     */
    public static void postDelay(Runnable runnable, long delayMillis) {
        init();
        dispatcherHandler.postDelayed(runnable, delayMillis);
    }


    private static void init() {
        // The class lock makes the null check and the creation one step, so only one HandlerThread
        // is started.
        synchronized (NThreadPoolHandler.class) {
            if (null == dispatcherHandler) {
                HandlerThread handlerThread = new HandlerThread("TExecutorInternal_handlerThread");
                handlerThread.start();
                dispatcherHandler = new DispatcherHandler(handlerThread.getLooper());
            }
        }
    }

    /**
     * using to dispatch execute task on ThreadPool
     */
    static class DispatcherHandler extends Handler {
        public DispatcherHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Replaces the default dispatch: a message with a callback is run on the pool, and a
            // message without one is ignored.
            if (msg.getCallback() != null) {
                THREAD_POOL_EXECUTOR.execute(msg.getCallback());
            }
        }
    }
}
