package com.garrilix.yundong.cmgame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.cmgame.H5GameActivity;
import com.cmcm.cmgame.QuitRecommendGridView;
import com.cmcm.cmgame.RecommendListView;
import com.cmcm.cmgame.quit.QuitGameDialog;
import com.garrilix.yundong.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeCMGameFragmentTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once. idleFor then runs whatever it posted to the
        // main looper within 600 ms.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeCMGameFragment.newInstance("游戏")).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Messages logged under the tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static H5GameActivity play(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class).putExtra("gameId", gameId);
        return Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
    }

    private static String nextGame() {
        // Consumes the next activity start recorded by the application and returns its game id.
        // Fails if that start is not H5GameActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("gameId");
    }

    /** Leaves the game by back, and gives the quit dialog's recommendations once laid out. */
    private static RecyclerView leave(H5GameActivity game) {
        game.onBackPressed();
        // The quit dialog is taken right after back; idling then lays out its recommendation list.
        QuitGameDialog dialog = (QuitGameDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((ViewGroup) dialog.findViewById(R.id.cmgame_sdk_game_recommend_layout)).getChildAt(0);
    }

    @Test
    public void gameTabListsTheGamesAndATapStartsOne() {
        // The game list has 4 entries, and the row at index 1 is tiaoyitiao.
        ViewGroup list = (ViewGroup) ((ViewGroup) host.findViewById(R.id.gameView)).getChildAt(0);
        assertEquals(4, list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals("tiaoyitiao", nextGame());
        assertTrue(logs("HomeCMGameFragment").contains("跳一跳----tiaoyitiao"));
    }

    @Test
    public void quittingAGameRecommendsTheOthersAndTellsItsPlayTime() {
        H5GameActivity game = play("2048");
        assertTrue(logs("HomeCMGameFragment").contains("onGameAdAction gameId: 2048 adType: 1 adAction: 1"));
        // These 65 s of idle time are what the quit callbacks report as the play time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        RecyclerView grid = leave(game);
        assertTrue(grid instanceof QuitRecommendGridView);
        assertEquals(3, grid.getChildCount());
        // One ReportManager log per recommendation shown: three games, the first being tiaoyitiao.
        assertEquals(3, logs("ReportManager").size());
        assertEquals("hp_list quit quit_recommend #0 tiaoyitiao [休闲]", logs("ReportManager").get(0));

        ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_tv_quit_btn).performClick();
        assertTrue(game.isFinishing());
        assertTrue(logs("HomeCMGameFragment").contains("play game ：2048playTimeInSeconds : 65"));
        assertTrue(logs("HomeCMGameFragment").contains("gameExitInfoCallback: {\"gameId\":\"2048\",\"playTime\":65}"));
        // GameReporter logs action 1 when the game starts and action 3 when it quits.
        assertEquals(Arrays.asList("action=1 type=1 name=2048", "action=3 type=1 name=2048"), logs("GameReporter"));
    }

    @Test
    public void cancelKeepsTheGameGoing() {
        H5GameActivity game = play("2048");
        leave(game);
        // Cancel only closes the dialog. The game keeps running and no play time is reported.
        ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_tv_cancel_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.isFinishing());
        assertFalse(logs("HomeCMGameFragment").toString().contains("playTimeInSeconds"));
    }

    @Test
    public void aRecommendedGameStartsInPlaceOfThisOne() {
        H5GameActivity game = play("2048");
        // The third recommendation is feijidazhan. Starting it finishes the current game, and
        // GameReporter logs action 2 under the game's display name rather than its id.
        leave(game).getChildAt(2).performClick();
        assertTrue(game.isFinishing());
        assertEquals("feijidazhan", nextGame());
        assertEquals("action=2 type=1 name=飞机大战", logs("GameReporter").get(1));
    }

    @Test
    public void onItsSideTheRecommendationsAreAListThatSkipsUnknownGames() {
        // In landscape, the dialog uses a RecommendListView instead of the grid.
        RuntimeEnvironment.setQualifiers("+land");
        H5GameActivity game = play("2048");
        RecyclerView list = leave(game);
        assertTrue(list instanceof RecommendListView);
        list.getChildAt(0).performClick();
        assertEquals("tiaoyitiao", nextGame());

        final List<String> started = new ArrayList<>();
        // "nope" is not a known game. Its row shows an empty name and clicking it starts nothing,
        // so only 2048 reaches onGameStart.
        new QuitGameDialog(game, 2, Arrays.asList("nope", "2048"), "2048", new QuitGameDialog.QuitGameCallback() {
            public void onQuit() {
            }

            public void onGameStart(String gameId) {
                started.add(gameId);
            }
        }).show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_game_recommend_layout)).getChildAt(0);
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.cmgame_sdk_name_tv)).getText().toString());
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList("2048"), started);
    }
}
