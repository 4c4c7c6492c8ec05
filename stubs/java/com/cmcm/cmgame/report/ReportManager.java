/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame.report;

import android.util.Log;

import java.util.List;

/** Item exposure reports; only logged. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportGameItem(String gameId, List<String> typeTags, String page, String tabName,
                               String sourceName, int index, int moduleId) {
        Log.d("ReportManager", page + " " + tabName + " " + sourceName + " #" + index + " " + gameId + " " + typeTags);
    }
}
