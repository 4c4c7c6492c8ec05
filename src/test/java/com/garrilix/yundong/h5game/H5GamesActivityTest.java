package com.garrilix.yundong.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrilix.yundong.Bean.XGameData;
import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.base.PullRefreshLayout;
import com.garrilix.yundong.h5game.view.AllGamesAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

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
import org.robolectric.shadows.ShadowLog;

/**
 * The game grid and the played list against the test backend; every test empties the played list
 * first.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GamesActivityTest {
    private BackendServer server;
    private ActivityController<H5GamesActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Plays are cleared for each test, so the played list starts empty, as
        // noPlayedGamesShowsTheEmptyView expects.
        server.h5Games().forgetPlays();
    }

    @After
    public void tearDown() {
        // Every test sets controller, through open() or the cache test, before this runs.
        controller.destroy();
    }

    private H5GamesActivity open() throws Exception {
        controller = Robolectric.buildActivity(H5GamesActivity.class).setup();
        loaded(controller.get());
        return controller.get();
    }

    /** The grid on screen once its refresh has answered. */
    private static RecyclerView loaded(H5GamesActivity activity) throws Exception {
        // Idling first runs the refresh that setup posted, so the wait below does not pass before
        // it has begun.
        shadowOf(Looper.getMainLooper()).idle();
        PullRefreshLayout refresh = activity.findViewById(R.id.pull_refresh_layout);
        MainLooper.until(() -> !refresh.isRefreshing());
        return activity.findViewById(R.id.recycler_view);
    }

    private static String text(RecyclerView grid, int position, int id) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsTheGamesWithTheirPlayersAndLoadsTheNextPage() throws Exception {
        RecyclerView grid = loaded(open());
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // The first page holds 18 games; the extra row is the load-more footer, which takes the
        // last position.
        assertEquals(18 + 1, adapter.getItemCount());
        assertEquals("数字合成", text(grid, 0, R.id.game_title));
        assertEquals("1286人在玩", text(grid, 0, R.id.game_playing_num));
        // 消除方块 comes with no count: one of the code's picks stands in
        assertTrue(text(grid, 2, R.id.game_playing_num).matches("(10|16|9|13|12|15|8|6|7|11)人在玩"));

        grid.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the footer loads the next page: 6 more games make 24, plus the footer.
        MainLooper.until(() -> adapter.getItemCount() == 24 + 1);
        assertEquals("堆积木", ((AllGamesAdapter) adapter).getData().get(23).getName());
        // Reaching the footer again asks for another page; with none left, the footer at position
        // 24 shows its end view.
        grid.scrollToPosition(adapter.getItemCount() - 1);
        MainLooper.until(() -> grid.findViewHolderForAdapterPosition(24) != null
                && grid.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTappedGamePlaysAndIsListedAmongThePlayed() throws Exception {
        H5GamesActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Position 4 of the first page is 中国象棋, as the assertion below checks.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.game_list_item).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        XGameData game = started.getParcelableExtra("KEY_GAME_DATA");
        assertEquals("中国象棋", game.getName());
        PlayGameActivity play = Robolectric.buildActivity(PlayGameActivity.class, started).setup().get();
        assertEquals("http://h5game.example/game/105.html", shadowOf((android.webkit.WebView) play.findViewById(R.id.web_view)).getLastLoadedUrl());
        play.findViewById(R.id.btn_close).performClick();
        assertTrue(play.isFinishing());
        // The play is reported in the background; waiting for its 200 reply makes sure the played
        // list includes it.
        MainLooper.until(() -> ShadowLog.getLogsForTag("ClickH5GameModel").stream().anyMatch(log -> log.msg.startsWith("status = 200")));

        activity.findViewById(R.id.btn_go_to_played_games).performClick();
        RecyclerView played = loaded(activity);
        // One played game plus the footer row.
        assertEquals(1 + 1, played.getAdapter().getItemCount());
        assertEquals("中国象棋", text(played, 0, R.id.game_title));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_go_to_played_games).getVisibility());

        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(18 + 1, loaded(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_go_to_played_games).getVisibility());
    }

    @Test
    public void noPlayedGamesShowsTheEmptyView() throws Exception {
        H5GamesActivity activity = open();
        activity.findViewById(R.id.btn_go_to_played_games).performClick();
        RecyclerView played = loaded(activity);
        // An empty list has no footer either, so the count is 0 and the empty view shows instead.
        assertEquals(0, played.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theCachedGamesShowBeforeTheReplyReplacesThem() throws Exception {
        List<XGameData> cached = new Gson().fromJson("[{\"id\":\"999\",\"name\":\"上次的游戏\",\"onlines\":\"5\"}]",
                new TypeToken<List<XGameData>>() { }.getType());
        Hawk.put("KEY_CACHE_All_GAMES", cached);
        // Stopping before resume shows what the cache put in the grid before any reply from the
        // server.
        controller = Robolectric.buildActivity(H5GamesActivity.class).create().start();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        assertEquals("上次的游戏", ((AllGamesAdapter) grid.getAdapter()).getData().get(0).getName());

        controller.resume().visible();
        loaded(controller.get());
        assertEquals("数字合成", ((AllGamesAdapter) grid.getAdapter()).getData().get(0).getName());
        // The reply's 18 games replace the one cached game in the cache as well.
        assertEquals(18, ((List<?>) Hawk.get("KEY_CACHE_All_GAMES")).size());
    }
}
