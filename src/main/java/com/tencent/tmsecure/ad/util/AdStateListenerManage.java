package com.tencent.tmsecure.ad.util;

import android.os.Handler;
import android.os.Looper;

import com.tmsdk.module.ad.StyleAdEntity;

/**
 * Hands each stage to the listener that the showing screen set. A stage reported from a worker
 * thread (loading, downloading) reaches the listener on the main thread; one reported on the main
 * thread reaches it at once.
 */
public class AdStateListenerManage implements AdStateListener {

    /**
     * One instance for the process. Ad code reports every stage to it, and the showing screen sets
     * the listener that receives them.
     */
    private static final AdStateListenerManage instance = new AdStateListenerManage();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile AdStateListener mListener;

    private AdStateListenerManage() {
    }

    public static AdStateListenerManage getInstance() {
        return instance;
    }

    /**
     * Setting null stops delivery of stages reported afterwards. Stages already posted still reach
     * the listener that was set when they were reported.
     */
    public void setAdStateListener(AdStateListener listener) {
        mListener = listener;
    }

    private void deliver(final Stage stage) {
        // The volatile field is read once, so the null check and the later call use the same
        // listener even if it is replaced in between.
        final AdStateListener listener = mListener;
        if (listener == null) {
            return;
        }
        // On the main thread the stage runs at once, in order with the caller. A post would run it
        // only after the caller's current work ends.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stage.to(listener);
        } else {
            // Posted stages run in the order they were reported.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stage.to(listener);
                }
            });
        }
    }

    private interface Stage {
        void to(AdStateListener listener);
    }

    @Override
    public void onLoadFail(final String errorMessage) {
        deliver(new Stage() {
            public void to(AdStateListener listener) {
                listener.onLoadFail(errorMessage);
            }
        });
    }

    @Override
    public void onAdDisplay(final StyleAdEntity styleAdEntity) {
        deliver(new Stage() {
            public void to(AdStateListener listener) {
                listener.onAdDisplay(styleAdEntity);
            }
        });
    }

    @Override
    public void onClosed(final TaskStatus taskStatus) {
        deliver(new Stage() {
            public void to(AdStateListener listener) {
                listener.onClosed(taskStatus);
            }
        });
    }

    @Override
    public void onAdClick(final StyleAdEntity styleAdEntity) {
        deliver(new Stage() {
            public void to(AdStateListener listener) {
                listener.onAdClick(styleAdEntity);
            }
        });
    }

    @Override
    public void onDownloadStart(final StyleAdEntity styleAdEntity) {
        deliver(new Stage() {
            public void to(AdStateListener listener) {
                listener.onDownloadStart(styleAdEntity);
            }
        });
    }

    @Override
    public void onDownloadFinished(final StyleAdEntity styleAdEntity, final String apkFileName) {
        deliver(new Stage() {
            public void to(AdStateListener listener) {
                listener.onDownloadFinished(styleAdEntity, apkFileName);
            }
        });
    }

    @Override
    public void onInstalled(final StyleAdEntity styleAdEntity, final String pkgName) {
        deliver(new Stage() {
            public void to(AdStateListener listener) {
                listener.onInstalled(styleAdEntity, pkgName);
            }
        });
    }

    @Override
    public void onAppActive(final StyleAdEntity styleAdEntity) {
        deliver(new Stage() {
            public void to(AdStateListener listener) {
                listener.onAppActive(styleAdEntity);
            }
        });
    }
}
