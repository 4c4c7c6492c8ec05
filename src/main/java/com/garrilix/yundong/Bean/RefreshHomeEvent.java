package com.garrilix.yundong.Bean;

/**
 * Asks the home tab to reload its feed.
 */
public class RefreshHomeEvent {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }
}
