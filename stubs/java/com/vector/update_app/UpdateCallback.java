/* Replacement for the app-update library (com.vector.update_app): own code written from its callers; checks, parses through the caller, downloads with progress into the target folder. */
package com.vector.update_app;

/** The caller's side of a check: it parses the server's answer and says what to do with it. */
public abstract class UpdateCallback {
    public void onBefore() {
    }

    public void onAfter() {
    }

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    public abstract void noNewApp(String error);
}
