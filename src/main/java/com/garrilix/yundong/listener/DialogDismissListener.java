/*
 * Declares one no-argument callback that implementers receive when a dialog is dismissed.
 */
package com.garrilix.yundong.listener;

public interface DialogDismissListener {
    void onDialogDismiss();
}
