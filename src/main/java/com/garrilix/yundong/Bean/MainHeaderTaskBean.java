package com.garrilix.yundong.Bean;

/**
 * One floating task of the home header (Index/taskList): its type, ids, gold, name and ad type.
 */
public class MainHeaderTaskBean {
    private String task;
    private String taskid;
    /**
     * taskid and gold belong to the task itself, adTaskid and adGold to its ad; all are text.
     */
    private String adTaskid;
    private String gold;
    private String adGold;
    private String name;
    private String adtype;

    public String getTask() {
        return task;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getAdTaskid() {
        return adTaskid;
    }

    public String getGold() {
        return gold;
    }

    public String getAdGold() {
        return adGold;
    }

    public String getName() {
        return name;
    }

    public String getAdtype() {
        return adtype;
    }
}
