/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame.report;

import android.text.TextUtils;

import java.util.List;

/** The parameters of one item report; the stand-in sends no report of them. */
public class ReportBuilder {
    public ReportBuilder setParams(String name, int index, int moduleId, String typeTags, String tabName,
                                   int rowIndex, int column, int spanCount, int sourceType) {
        return this;
    }

    public static String joinTypeTags(List<String> typeTags) {
        return typeTags == null ? "" : TextUtils.join(",", typeTags);
    }
}
