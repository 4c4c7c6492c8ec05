/*
 * Serializable summary of drawing: the daily and per-user draw counts, plus lists of BoxsInfo and
 * DrawsInfo. Java serialization writes the lists with their elements, so their element types must
 * be serializable too.
 */
package com.garrilix.yundong.Bean;

import java.io.Serializable;
import java.util.List;

public class DrawPrizeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int day_draws_num;
    private int user_draws_num;
    private List<BoxsInfo> boxsInfoList;
    private List<DrawsInfo> drawsInfoList;
    private String CountName;

    /**
     * Exposed as getDayDrawNum and setDayDrawNum, while a JSON mapper matching by field name would
     * use day_draws_num.
     */
    public int getDayDrawNum() {
        return day_draws_num;
    }

    public void setDayDrawNum(int dayDrawNum) {
        this.day_draws_num = dayDrawNum;
    }

    /**
     * Reads user_draws_num, the per-user counterpart of the daily count above.
     */
    public int getUserDrawsNum() {
        return user_draws_num;
    }

    public void setUserDrawsNum(int userDrawsNum) {
        this.user_draws_num = userDrawsNum;
    }

    public List<BoxsInfo> getBoxsInfoList() {
        return boxsInfoList;
    }

    public void setBoxsInfoList(List<BoxsInfo> boxsInfoList) {
        this.boxsInfoList = boxsInfoList;
    }

    public List<DrawsInfo> getDrawsInfoList() {
        return drawsInfoList;
    }

    public void setDrawsInfoList(List<DrawsInfo> drawsInfoList) {
        this.drawsInfoList = drawsInfoList;
    }

}
