package com.tencent.tmsecure.ad.util;

/**
 * 广告任务进行到的阶段
 */
public enum TaskStatus {
    /**
     * Ordinals follow declaration order, so reordering changes ordinal() and compareTo results.
     */
    INIT,
    LOAD_FAIL,
    DISPLAY,
    CLICK,
    DOWNLOAD_START,
    DOWNLOAD_FINISH,
    INSTALL,
    ACTIVE
}
