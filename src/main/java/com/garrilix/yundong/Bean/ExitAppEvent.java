/*
 * Immutable event whose only content is an exit flag fixed at construction.
 */
package com.garrilix.yundong.Bean;

public class ExitAppEvent {
    private boolean exit;

    public boolean isExit() {
        return exit;
    }
    public ExitAppEvent(boolean exit) {
        this.exit = exit;
    }
}
