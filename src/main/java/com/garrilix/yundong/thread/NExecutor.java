package com.garrilix.yundong.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;

/**
 * Static entry points: the shared pool, delayed pool tasks, the main thread, the calling thread's
 * idle time, and one lazily created serial background thread.
 */
public class NExecutor {
    private static HandlerThread sNormalThread;
    private static Handler mNormalHandler;
    /**
     * Bound to the main looper when the class loads, so postUI works from any thread.
     */
    private static Handler mUiHandler = new Handler(Looper.getMainLooper());

    public static void post(NTask task) {
        NThreadPoolHandler.post(task);
    }


    public static void postDelay(NTask task, long time) {
        NThreadPoolHandler.postDelay(task, time);
    }

    /**
     * run task on UI Thread
     *
     * @param task to be called on UI Thread
     */
    public static void postUI(NTask task) {
        if (mUiHandler == null) {
            return;
        }
        mUiHandler.post(task);
    }

    /**
     * run task on UI Thread with Delay
     *
     * @param task  to be called on UI Thread
     * @param delay delay time
     */
    public static void postUIDelay(NTask task, long delay) {
        if (mUiHandler == null) {
            return;
        }
        mUiHandler.postDelayed(task, delay);
    }


    /**
     * run task when the calling thread's message queue becomes idle
     */
    public static void postUIIdle(NTask task) {
        // Looper.myQueue() is static and returns the calling thread's queue. The caller must
        // therefore run on a Looper thread, and the task runs on that thread.
        MessageQueue queue = Looper.getMainLooper().myQueue();
        queue.addIdleHandler(new MIdleHandler(task));
    }

    /**
     * Synchronized so only one HandlerThread is ever created. Normal tasks run one at a time in
     * the order they were posted.
     */
    public synchronized static void postNormalTask(NTask task) {
        if (sNormalThread == null) {
            createNormalThread();
        }
        mNormalHandler.post(task);
    }

    /**
     * 单例创建Normal线程
     */
    private synchronized static void createNormalThread() {
        if (sNormalThread == null) {
            sNormalThread = new HandlerThread("sNormalHandler", Process.THREAD_PRIORITY_DEFAULT);
            sNormalThread.start();
            mNormalHandler = new Handler(sNormalThread.getLooper());
        }
    }

    private static class MIdleHandler implements MessageQueue.IdleHandler {
        private Runnable mRunnable;

        public MIdleHandler(Runnable runnable) {
            mRunnable = runnable;
        }

        @Override
        public boolean queueIdle() {
            if (null != mRunnable) {
                mRunnable.run();
            }
            // Returning false removes the handler, so the task runs exactly once.
            return false;
        }
    }
}
