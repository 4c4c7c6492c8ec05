/*
 * Base view holder that sends one exposure report for a game item, with subclasses supplying the
 * index, module, tab, row, column and source details through the abstract getters. Each instance
 * registers with RecommendDataManager when it is created, so every data update calls
 * reportExposure on it.
 */
package com.cmcm.cmgame.home.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.RecommendDataManager;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.utils.ViewVisibilityUtils;

public abstract class RecommendItemHolder extends RecyclerView.ViewHolder {

    protected GameInfo gameInfo;

    /**
     * True means the item has not been reported yet; reportExposure sets it to false after its
     * first full pass, so later calls return at once.
     */
    private boolean reported = true; //防止多次上报

    public RecommendItemHolder(@NonNull View itemView) {
        super(itemView);

        RecommendDataManager.getInstance().registerListener(new RecommendDataManager.RecommendDataListener() {
            @Override
            public void onDataUpdated() {
                reportExposure();
            }
        });
    }

    /**
     * Returns early while gameInfo is unset or the item view is not visible, and leaves the flag
     * untouched so a later data update can still report. When shouldReport is false the flag is
     * still cleared, so that item is never reported afterwards.
     */
    public void reportExposure() {
        if (gameInfo == null || !reported || !ViewVisibilityUtils.isViewVisible(itemView)) {
            return;
        }

        new ReportBuilder().setParams(
                gameInfo.getName(), getIndex(), getModuleId(), ReportBuilder.joinTypeTags(gameInfo.getTypeTagList()),
                getTabName(), getRowIndex(), getColumn(), getSpanCount(), getSourceType());
        if (shouldReport()) {
            ReportManager.getInstance().reportGameItem(gameInfo.getGameId(), gameInfo.getTypeTagList(),
                    "hp_list", getTabName(), getSourceName(), getIndex(), getModuleId());
        }

        reported = false;
    }

    public abstract boolean shouldReport();
    public abstract int getIndex();
    public abstract int getModuleId();
    public abstract String getTabName();
    public abstract int getRowIndex();
    public abstract int getColumn();
    public abstract int getSpanCount();
    public abstract int getSourceType();
    public abstract String getSourceName();

}
