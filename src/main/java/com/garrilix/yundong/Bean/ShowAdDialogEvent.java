package com.garrilix.yundong.Bean;

/**
 * Asks the home tab for an ad pop: TT_DIALOG the CSJ feed-ad dialog, JL_DIALOG the Tencent red
 * envelope of the given gold and task.
 */
public class ShowAdDialogEvent {
    public static final int TT_DIALOG = 1;
    public static final int JL_DIALOG = 2;

    private boolean show;
    private int type;
    private String gold;
    private String taskId;

    /**
     * gold and taskId are left null here. Set them for JL_DIALOG, whose red envelope shows that
     * gold and task.
     */
    public ShowAdDialogEvent(boolean show, int type) {
        this.show = show;
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public int getType() {
        return type;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
