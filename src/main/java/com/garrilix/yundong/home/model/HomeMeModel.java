package com.garrilix.yundong.home.model;

import com.garrilix.yundong.Bean.HomeBannerInfo;
import com.garrilix.yundong.Bean.HomeMeCompany;
import com.garrilix.yundong.Bean.HomeMeDivider;
import com.garrilix.yundong.Bean.HomeMeFeatures;
import com.garrilix.yundong.Bean.HomeMeUserInfo;
import com.garrilix.yundong.Bean.HomeTask;
import com.garrilix.yundong.home.presenter.HomeMePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The me tab's page, cached under KEY_CACHE_HOME_ME.
 */
public class HomeMeModel extends PageModel {

    /**
     * Row types this page keeps; parseRows drops any row whose "type" is not a key here.
     */
    private static final Map<String, Class<?>> ROWS = new HashMap<>();

    static {
        ROWS.put("userInfo", HomeMeUserInfo.class);
        ROWS.put("banner", HomeBannerInfo.class);
        ROWS.put("features", HomeMeFeatures.class);
        ROWS.put("divider", HomeMeDivider.class);
        ROWS.put("company", HomeMeCompany.class);
        ROWS.put("task", HomeTask.class);
    }

    public HomeMeModel(HomeMePresenter presenter) {
        super(presenter, "KEY_CACHE_HOME_ME");
    }

    /**
     * Static, so text can be turned into rows without making a model, with the same row types as a
     * loaded reply.
     */
    public static List<Object> parseList(String text) {
        return parseRows(text, ROWS);
    }

    @Override
    protected List<Object> parse(String text) {
        return parseList(text);
    }
}
