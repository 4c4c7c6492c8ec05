package com.garrilix.yundong.home.model;

import com.garrilix.yundong.Bean.HomeImageTask;
import com.garrilix.yundong.Bean.HomeLotteryTask;
import com.garrilix.yundong.Bean.HomeMainUserInfo;
import com.garrilix.yundong.Bean.HomeTask;
import com.garrilix.yundong.Bean.HomeTaskCategoryTitle;
import com.garrilix.yundong.home.presenter.HomeMainPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab's page, cached under KEY_CACHE_HOME_MAIN; after its rows, the presenter hears the
 * limited-time task's seconds left.
 */
public class HomeMainModel extends PageModel {

    /**
     * The row classes, by their key in the page text.
     */
    private static final Map<String, Class<?>> ROWS = new HashMap<>();

    static {
        ROWS.put("userInfo", HomeMainUserInfo.class);
        ROWS.put("lottery", HomeLotteryTask.class);
        ROWS.put("category", HomeTaskCategoryTitle.class);
        ROWS.put("imageTask", HomeImageTask.class);
        ROWS.put("task", HomeTask.class);
    }

    private HomeMainPresenter mPresenter;

    public HomeMainModel(HomeMainPresenter presenter) {
        super(presenter, "KEY_CACHE_HOME_MAIN");
        mPresenter = presenter;
    }

    /**
     * Static, so the page text can be parsed without a model.
     */
    public static List<Object> parseList(String text) {
        return parseRows(text, ROWS);
    }

    @Override
    protected List<Object> parse(String text) {
        return parseList(text);
    }

    @Override
    protected void onLoaded(List<Object> items) {
        // Only the first user-info row reports its seconds left, along with the type of request
        // that loaded the page.
        for (Object item : items) {
            if (item instanceof HomeMainUserInfo) {
                mPresenter.onResidueTime(((HomeMainUserInfo) item).getData().getResiduetime(), mRequestType);
                break;
            }
        }
    }
}
