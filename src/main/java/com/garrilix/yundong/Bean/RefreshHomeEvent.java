package com.garrilix.yundong.Bean;

/**
 * Asks the home tab to reload its feed.
 */
public class RefreshHomeEvent {
    /**
     * Carried to subscribers of the event; the constructor is its only setter.
     */
    private boolean refresh;

    public RefreshHomeEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
