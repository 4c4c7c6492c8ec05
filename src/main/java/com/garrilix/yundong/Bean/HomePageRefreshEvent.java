/*
 * Event telling the home page to refresh, carrying a flag and a position code. The codes are the
 * public static ints 2000 through 2003. The constructor sets both fields, and the setters let them
 * change afterwards.
 */
package com.garrilix.yundong.Bean;

public class HomePageRefreshEvent {

    /**
     * Codes start at 2000 and rise by one per section, up to 2003.
     */
    public static  int POSITION_HOME_MAIN = 2000;
    public static  int POSITION_HOME_GAME = 2001;
    public static  int POSITION_HOME_LOTTERY = 2002;
    public static  int POSITION_HOME_ME = 2003;
    private boolean refresh;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public HomePageRefreshEvent(boolean refresh, int position) {
        this.refresh = refresh;
        this.position = position;
    }
}
