package com.garrilix.yundong.dialog.model;

import static org.junit.Assert.assertEquals;

import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.listener.GoldListener;
import com.garrilix.yundong.listener.NetworkRequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldModelsTest {
    private BackendServer server;
    private String uid;
    private final List<String> heard = new ArrayList<>();

    private final GoldListener goldListener = new GoldListener() {
        public void onFetchGoldSuccess(int coin, String did) {
            heard.add(coin + "/" + did);
        }

        public void onFetchGoldFail(String msg) {
            heard.add(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        uid = server.createUser("走路达人");
    }

    /**
     * Returns once at least one more message has arrived. A message that comes later lands during
     * the next call.
     */
    private void addGold(String type) throws Exception {
        final int before = heard.size();
        new AddGoldModel(goldListener).loadData(uid, type, "", "");
        MainLooper.until(() -> heard.size() > before);
    }

    @Test
    public void addGoldCreditsTheTaskAndReportsGoldAndDid() throws Exception {
        addGold("sign");
        // The did handed to the listener is the one the backend recorded as the first ledger
        // entry.
        String did = server.accounts().get(uid).ledger().get(0).did;
        assertEquals(Arrays.asList("50/" + did), heard);
        assertEquals(50, server.accounts().get(uid).gold());
    }

    @Test
    public void addGoldMapsDoneAndNotYetDue() throws Exception {
        addGold("sign");
        addGold("sign");
        addGold("limitSignVideo");
        addGold("limitSignVideo");
        // Four calls give six messages, because a refused task is heard twice: a status word, then
        // its text. Indexes 0 and 3 are the credits, 50 for sign and 60 for limitSignVideo, 110 in
        // all.
        assertEquals(6, heard.size());
        assertEquals(Arrays.asList("done", "今日任务已完成"), heard.subList(1, 3));
        assertEquals(Arrays.asList("close", "任务时间未到"), heard.subList(4, 6));
        assertEquals(110, server.accounts().get(uid).gold());
    }

    @Test
    public void unknownUserAndNetworkFailureReachTheListener() throws Exception {
        // No account has this uid, so the backend refuses it.
        uid = "99999";
        addGold("sign");
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            // The user is created while the port is already 1, and creation still succeeds, so
            // only the model's request fails.
            uid = server.createUser("离线");
            addGold("sign");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(Arrays.asList("用户不存在", "网络连接失败，请稍后重试"), heard);
    }

    @Test
    public void adTypeAnswersTheVideoTypeAndGoldOfTheTask() throws Exception {
        NetworkRequestListener listener = new NetworkRequestListener() {
            public void onSuccess(int code, String gold) {
                heard.add(code + "/" + gold);
            }

            public void onFail(String errorMsg) {
                heard.add(errorMsg);
            }
        };
        new AdTypeModel(listener).loadData(uid, "video");
        // Each answer is awaited before the next request so that the order in heard matches the
        // order of the calls.
        MainLooper.until(() -> heard.size() == 1);
        new AdTypeModel(listener).loadData(uid, "limitSignVideo");
        MainLooper.until(() -> heard.size() == 2);
        new AdTypeModel(listener).loadData(uid, "unknown");
        MainLooper.until(() -> heard.size() == 3);
        // onSuccess gets the video type as code plus the task's gold: 2 and 30 for video, 1 and 60
        // for limitSignVideo.
        assertEquals(Arrays.asList("2/30", "1/60", "未知的任务类型"), heard);
    }
}
