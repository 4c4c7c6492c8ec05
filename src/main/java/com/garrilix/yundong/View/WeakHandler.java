package com.garrilix.yundong.View;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its screen weakly, so a delayed message keeps no closed
 * screen alive.
 */
public class WeakHandler extends Handler {

    private final WeakReference<IHandler> mHandler;

    public WeakHandler(IHandler handler) {
        // Messages are always handled on the main thread, whatever thread builds the handler.
        super(Looper.getMainLooper());
        mHandler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mHandler.get();
        // If nothing else holds the IHandler, it can be collected and its messages are silently
        // dropped.
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
