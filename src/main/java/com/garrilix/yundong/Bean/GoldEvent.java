package com.garrilix.yundong.Bean;

/**
 * Asks the screen at the given position to show the gold a task of the given type earned.
 */
public class GoldEvent {

    /**
     * Positions are distinct ints from 1 to 8. A subscriber compares getPosition() with them to
     * tell whether the event is meant for it.
     */
    public static final int POSITION_HOME = 1;
    public static final int POSITION_HOME_TASK = 2;
    public static final int POSITION_HOME_HEADER_TASK_LEFT_TOP = 3;
    public static final int POSITION_HOME_HEADER_TASK_LEFT_BOTTOM = 4;
    public static final int POSITION_HOME_HEADER_TASK_RIGHT_TOP = 5;
    public static final int POSITION_HOME_HEADER_TASK_RIGHT_BOTTOM = 6;
    public static final int POSITION_HOME_TAB_LOTTERY = 7;
    public static final int POSITION_LOTTERY = 8;

    private boolean isShow;
    private String type;
    private int position;
    private String taskId;
    /**
     * Starts as the empty string rather than null, so getAction() is non-null unless
     * setAction(null) is called.
     */
    private String action = "";

    public GoldEvent(boolean isShow, String type, int position, String taskId) {
        this.isShow = isShow;
        this.type = type;
        this.position = position;
        this.taskId = taskId;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
