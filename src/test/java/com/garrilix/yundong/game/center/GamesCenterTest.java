package com.garrilix.yundong.game.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.SearchHotWordsData;
import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseRecyclerAdapter;
import com.garrilix.yundong.base.PullRefreshLayout;
import com.garrilix.yundong.game.center.activity.GamesCenterActivity;
import com.garrilix.yundong.game.center.activity.GamesCenterCateActivity;
import com.garrilix.yundong.game.center.activity.GamesCenterDetailActivity;
import com.garrilix.yundong.game.center.activity.GamesSplashActivity;
import com.garrilix.yundong.game.center.activity.SearchAppActivity;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamesCenterTest {
    /**
     * The permissions the splash needs before it loads an ad.
     */
    private static final String[] SPLASH_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity built by these tests, destroyed in tearDown so that none outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The screen's list once its refresh has answered. */
    private static RecyclerView list(Activity activity) throws Exception {
        PullRefreshLayout refresh = activity.findViewById(R.id.pull_refresh_layout);
        // Waits for the refresh to end, whether it succeeded or failed.
        MainLooper.until(() -> !refresh.isRefreshing());
        return activity.findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<GameAppData> apps(RecyclerView list) {
        // The adapter's own data list, which is what the counts and indexes below refer to.
        return ((BaseRecyclerAdapter<GameAppData, ?>) list.getAdapter()).getData();
    }

    private static List<String> names(List<GameAppData> apps) {
        List<String> names = new ArrayList<>();
        for (GameAppData app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }

    private Intent next(Activity activity, Class<?> expected) {
        // Consumes the activity's next start and fails if it is not the expected screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theSplashEndsInTheGameCentreAfterItsAdOrWithoutOne() throws Exception {
        // With permissions granted, the splash shows one ad view and opens the centre once it
        // ends.
        shadowOf(app).grantPermissions(SPLASH_PERMISSIONS);
        GamesSplashActivity withAd = open(GamesSplashActivity.class, null);
        assertEquals(1, ((ViewGroup) withAd.findViewById(R.id.splash_container)).getChildCount());
        MainLooper.until(withAd::isFinishing);
        next(withAd, GamesCenterActivity.class);

        // permissions not granted: the splash asks for them, loads no ad and leaves after 3.6 s
        shadowOf(app).denyPermissions(SPLASH_PERMISSIONS);
        GamesSplashActivity withoutAd = open(GamesSplashActivity.class, null);
        // Still open at 3.5 s and finished by 3.7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(0, ((ViewGroup) withoutAd.findViewById(R.id.splash_container)).getChildCount());
        assertFalse(withoutAd.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(withoutAd.isFinishing());
        next(withoutAd, GamesCenterActivity.class);
    }

    @Test
    public void theCentreShowsBannerCategoriesAndAppsLoadsMoreAndRefreshes() throws Exception {
        GamesCenterActivity centre = open(GamesCenterActivity.class, null);
        RecyclerView list = list(centre);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.banner).getVisibility());
        assertEquals("排行", ((TextView) centre.findViewById(R.id.games_top_icon)).getText().toString());
        // The first page holds 18 apps. Scrolling to the end loads a second page of 6, for 24. A
        // refresh goes back to the first page only.
        assertEquals(18, apps(list).size());
        assertEquals("开心消消", apps(list).get(0).getAppName());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainLooper.until(() -> apps(list).size() == 24);
        // pulled at the top: at the bottom the footer would load page 2 again right after page 1
        list.scrollToPosition(0);
        ((PullRefreshLayout) centre.findViewById(R.id.pull_refresh_layout)).startRefreshing();
        MainLooper.until(() -> apps(list).size() == 18);
    }

    @Test
    public void aPageThatFailsShowsInTheFooterAndATapLoadsItAgain() throws Exception {
        RecyclerView list = list(open(GamesCenterActivity.class, null));
        String port = System.getProperty("http.proxyPort");
        // While http.proxyPort is 1, the next page fails and the footer shows its failure view.
        // The old value comes back in finally.
        System.setProperty("http.proxyPort", "1");
        try {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            MainLooper.until(() -> {
                View fail = list.findViewById(R.id.load_more_load_fail_view);
                return fail != null && fail.isShown();
            });
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The footer is the last adapter item. Tapping it retries the page, which now reaches the
        // backend: 18 + 6 = 24.
        list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).performClick();
        MainLooper.until(() -> apps(list).size() == 24);
    }

    @Test
    public void aCategoryListsItsAppsAPageAtATimeAndTheRankCategoryByDownloads() throws Exception {
        GamesCenterActivity centre = open(GamesCenterActivity.class, null);
        list(centre);
        centre.findViewById(R.id.games_new_lay).performClick();
        Intent newGames = next(centre, GamesCenterCateActivity.class);
        assertEquals("新游", newGames.getStringExtra("KEY_GAME_CATE_TITLE"));
        GamesCenterCateActivity cate = open(GamesCenterCateActivity.class, newGames);
        assertEquals("新游", ((TextView) cate.findViewById(R.id.game_center_title)).getText().toString());
        RecyclerView list = list(cate);
        // The new-games category loads 10 apps per page, and its second page adds just 1. 开心消消 is
        // in neither.
        assertEquals(10, apps(list).size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainLooper.until(() -> apps(list).size() == 11);
        assertFalse(names(apps(list)).contains("开心消消"));

        centre.findViewById(R.id.games_top_lay).performClick();
        RecyclerView ranked = list(open(GamesCenterCateActivity.class, next(centre, GamesCenterCateActivity.class)));
        // The rank category is ordered by downloads, most first.
        assertEquals("三国志战", apps(ranked).get(0).getAppName());
        assertEquals("开心消消", apps(ranked).get(1).getAppName());
    }

    @Test
    public void bannerAndRowOpenTheDetailWithScreenshotsAndRecommendations() throws Exception {
        GamesCenterActivity centre = open(GamesCenterActivity.class, null);
        RecyclerView list = list(centre);
        ViewPager banner = (ViewPager) ((ViewGroup) centre.findViewById(R.id.banner)).getChildAt(0);
        // The first banner page opens the detail of 三国志战.
        banner.getChildAt(0).performClick();
        GamesCenterDetailActivity detail = open(GamesCenterDetailActivity.class, next(centre, GamesCenterDetailActivity.class));
        TextView title = detail.findViewById(R.id.game_center_title);
        MainLooper.until(() -> "三国志战".contentEquals(title.getText()));
        assertEquals("412万次下载", ((TextView) detail.findViewById(R.id.game_down_count)).getText().toString());
        RecyclerView covers = detail.findViewById(R.id.horizontal_recycler_view);
        assertEquals(4, covers.getAdapter().getItemCount());
        RecyclerView recommended = detail.findViewById(R.id.recycler_view);
        // 7 recommendations that leave out the app being shown. The loading view is hidden once
        // they arrive.
        MainLooper.until(() -> apps(recommended).size() == 7);
        assertEquals(View.GONE, detail.findViewById(R.id.game_center_loading).getVisibility());
        assertFalse(names(apps(recommended)).contains("三国志战"));

        // a screenshot opens them full screen at its page; back closes them
        covers.findViewHolderForAdapterPosition(2).itemView.performClick();
        ViewPager pager = detail.findViewById(R.id.app_big_cover);
        // Both the pager and the selected indicator follow the position of the tapped screenshot.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((ViewGroup) detail.findViewById(R.id.indicator_lay)).getChildAt(2).isSelected());
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.app_big_cover_lay).getVisibility());
        assertFalse(detail.isFinishing());

        // Adapter position 2 in the centre list opens the app with id 102.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.app_item_lay).performClick();
        assertEquals(102, next(centre, GamesCenterDetailActivity.class).getIntExtra("KEY_GAME_APP_DATA_ID", 0));
    }

    @Test
    public void anUnknownAppSaysSoAndHasNoRecommendations() throws Exception {
        // No app has id 999. The detail says so in a toast and ends with an empty recommendation
        // list.
        GamesCenterDetailActivity detail = open(GamesCenterDetailActivity.class,
                new Intent(app, GamesCenterDetailActivity.class).putExtra("KEY_GAME_APP_DATA_ID", 999));
        MainLooper.until(() -> "应用不存在".equals(ShadowToast.getTextOfLatestToast()));
        MainLooper.until(() -> detail.findViewById(R.id.game_center_loading).getVisibility() == View.GONE);
        assertEquals(0, apps(detail.findViewById(R.id.recycler_view)).size());
    }

    @Test
    public void aDownloadCountsAmongTheAppsDownloads() throws Exception {
        GamesCenterDetailActivity before = open(GamesCenterDetailActivity.class,
                new Intent(app, GamesCenterDetailActivity.class).putExtra("KEY_GAME_APP_DATA_ID", 124));
        TextView count = before.findViewById(R.id.game_down_count);
        MainLooper.until(() -> count.getText().toString().endsWith("万次下载"));
        GamesCenterActivity centre = open(GamesCenterActivity.class, null);
        RecyclerView list = list(centre);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainLooper.until(() -> apps(list).size() == 24);
        // Download count of the last app on page 2, taken before the tap.
        int downloads = apps(list).get(23).getDownloads();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Adapter positions run one ahead of apps(list), so position 24 is the row of
        // apps(list).get(23).
        MainLooper.until(() -> list.findViewHolderForAdapterPosition(24) != null);
        list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.app_download).performClick();

        // Refreshing and loading page 2 again reads the count back from the backend, so the +1
        // checked below is the backend's.
        list.scrollToPosition(0);
        ((PullRefreshLayout) centre.findViewById(R.id.pull_refresh_layout)).startRefreshing();
        MainLooper.until(() -> apps(list).size() == 18);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainLooper.until(() -> apps(list).size() == 24);
        assertEquals(downloads + 1, apps(list).get(23).getDownloads());
    }

    @Test
    public void theCentresSearchShowsHotWordsFindsAppsOrNoneAndKeepsTheLastTenWords() throws Exception {
        GamesCenterActivity centre = open(GamesCenterActivity.class, null);
        centre.findViewById(R.id.game_center_search).performClick();
        ActivityController<SearchAppActivity> controller =
                Robolectric.buildActivity(SearchAppActivity.class, next(centre, SearchAppActivity.class)).setup();
        controllers.add(controller);
        SearchAppActivity search = controller.get();
        ViewGroup hotWords = search.findViewById(R.id.hot_words_layout);
        // Six hot words, the third being 棋. Tapping it fills the box and searches, finding 3 apps.
        MainLooper.until(() -> hotWords.getChildCount() == 6);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_words_lay).getVisibility());

        hotWords.getChildAt(2).performClick();
        EditText edit = search.findViewById(R.id.search_edit);
        assertEquals("棋", edit.getText().toString());
        RecyclerView results = search.findViewById(R.id.recycler_view);
        MainLooper.until(() -> search.findViewById(R.id.loading_bar).getVisibility() == View.GONE && apps(results).size() == 3);

        edit.setText("没有这个游戏");
        search.findViewById(R.id.search_btn).performClick();
        // A search with no match shows the empty view and clears the results.
        MainLooper.until(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, apps(results).size());

        // Ten more words push 棋 and the no-match word out of the history, which keeps the last ten
        // words, newest first.
        for (int i = 1; i <= 10; i++) {
            search.onSearchAction("词" + i);
        }
        search.onBackPressed();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_app_home_view).getVisibility());
        // The history is read from Hawk only after pause, by which point the test expects the
        // screen to have stored it.
        controller.pause();
        List<SearchHotWordsData> history = Hawk.get("KEY_CACHE_SEARCH_APP_WORDS");
        assertEquals(10, history.size());
        assertEquals("词10", history.get(0).getName());
        assertFalse(history.contains(word("棋")));
    }

    private static SearchHotWordsData word(String name) {
        SearchHotWordsData word = new SearchHotWordsData();
        word.setName(name);
        return word;
    }
}
