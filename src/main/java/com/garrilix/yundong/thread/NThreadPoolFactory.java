/*
 * Builds ExecutorService instances whose threads come from MThreadFactory unless a caller supplies
 * its own ThreadFactory. MThreadFactory gives each thread a numbered name, non-daemon status and
 * normal priority. getGlobalThreadPool lazily creates one shared ThreadPoolExecutor, which
 * NThreadPoolHandler uses. The other methods wrap java.util.concurrent.Executors factories and
 * return a new executor on each call.
 */
package com.garrilix.yundong.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NThreadPoolFactory {
    /**
     * Number of cpu
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * the number of Threads in pool
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT+1;

    /**
     * max number of pool
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * keep-alive time, seconds
     */
    private static final int KEEP_ALIVE = 1;

    /**
     * Unbounded queue used by the global pool; tasks that find every core thread busy wait here in
     * FIFO order.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>();
    private static ExecutorService sThreadPoolExecutor;

    /**
     * Synchronized so that concurrent first calls create just one executor; every later call
     * returns that same instance.
     */
    public synchronized static ExecutorService getGlobalThreadPool(){
        if(sThreadPoolExecutor==null){
            sThreadPoolExecutor=newThreadPoolExecutor();
        }
        return sThreadPoolExecutor;
    }

    private static ExecutorService newThreadPoolExecutor() {
        // With 4 CPUs this gives 5 core and 9 maximum threads, and idle threads above the core
        // count end after 1 second. DiscardOldestPolicy handles a rejected task by dropping the
        // oldest queued task and retrying the new one.
        return new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                sPoolWorkQueue, new MThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());

    }

    /**
     * Each overload without a ThreadFactory creates a fresh MThreadFactory, so each such executor
     * gets its own pool number in its thread names.
     */
    public static ExecutorService newFixedThreadPool(int nThreads) {
        return Executors.newFixedThreadPool(nThreads, new MThreadFactory());
    }

    public static ExecutorService newFixedThreadPool(int nThreads, ThreadFactory threadFactory) {
        return Executors.newFixedThreadPool(nThreads, threadFactory);
    }

    public static ExecutorService newSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor(new MThreadFactory());
    }

    public static ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory) {
        return Executors.newSingleThreadExecutor(threadFactory);
    }

    public static ExecutorService newCachedThreadPool() {
        return Executors.newCachedThreadPool(new MThreadFactory());
    }

    public static ExecutorService newCachedThreadPool(ThreadFactory threadFactory) {
        return Executors.newCachedThreadPool(threadFactory);
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor() {
        return Executors.newSingleThreadScheduledExecutor(new MThreadFactory());
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(ThreadFactory threadFactory) {
        return Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public static ScheduledExecutorService newScheduledThreadPool(int corePoolSize) {
        return Executors.newScheduledThreadPool(corePoolSize, new MThreadFactory());
    }

    public static ScheduledExecutorService newScheduledThreadPool(int corePoolSize, ThreadFactory threadFactory) {
        return Executors.newScheduledThreadPool(corePoolSize, threadFactory);
    }

    static class MThreadFactory implements ThreadFactory {
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        /**
         * Static, so it counts threads made by all factory instances, while mThreadNumber counts
         * only within one factory.
         */
        private static final AtomicInteger mTotalThreadNumber = new AtomicInteger(1);
        private final ThreadGroup mThreadGroup;
        private final AtomicInteger mThreadNumber = new AtomicInteger(1);
        private final String mNamePrefix;

        MThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads join the SecurityManager's thread group when one is installed, otherwise the
            // creating thread's group.
            mThreadGroup = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // POOL_NUMBER.getAndIncrement gives 1 for the first factory, 2 for the next, and so
            // on.
            mNamePrefix = "pool-" +
                    POOL_NUMBER.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names look like pool-2-thread-3-threadTotal-7: the third thread of the second
            // factory and the seventh from any factory. A stack size of 0 leaves the platform
            // default.
            Thread t = new Thread(mThreadGroup, runnable,
                    mNamePrefix + mThreadNumber.getAndIncrement() + "-threadTotal-" + mTotalThreadNumber.getAndIncrement(),
                    0);
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
