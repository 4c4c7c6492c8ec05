package com.garrilix.yundong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Lets worker threads and network calls answer, a frame of the test clock at a time. */
public final class MainLooper {
    private MainLooper() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // At most 500 frames: five seconds of real sleep and eight seconds of test clock.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The condition is checked once more, so a condition met on the last frame still passes.
        assertTrue("timed out", condition.call());
    }
}
