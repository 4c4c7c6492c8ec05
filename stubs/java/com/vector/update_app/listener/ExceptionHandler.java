/* Replacement for the app-update library (com.vector.update_app): own code written from its callers; checks, parses through the caller, downloads with progress into the target folder. */
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
