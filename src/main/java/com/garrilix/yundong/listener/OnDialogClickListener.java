/*
 * Single dismissal callback receiving an int type and a game id string from the dialog.
 */
package com.garrilix.yundong.listener;

public interface OnDialogClickListener {
    void onDismiss(int type, String gameId);
}
