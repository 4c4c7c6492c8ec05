/*
 * Immutable event whose single update flag is fixed by the constructor.
 */
package com.garrilix.yundong.Bean;

public class AppUpdateEvent {

    private boolean update;

    public boolean isUpdate() {
        return update;
    }
    public AppUpdateEvent(boolean update) {
        this.update = update;
    }
}
