package com.garrilix.yundong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.yundong.MainLooper;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;

import java.time.Duration;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Depth-first search of the view tree that returns the first WebView met, or null if there is
     * none. CpuAdActivity's WebView is found this way from the decor view rather than by id.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void webPageShowsItsTitleAndGoesBackThroughItsHistory() {
        // The page takes its address from the "Url" extra and its heading from the "Title" extra,
        // and the test checks both.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5WebViewActivity.class)
                .putExtra("Url", "http://h5.example/cash.html").putExtra("Title", "现金红包").putExtra("Task", "cashRed");
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
        assertEquals("现金红包", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_view));
        assertEquals("http://h5.example/cash.html", web.getLastLoadedUrl());

        // With two history entries, the first back press steps back inside the page instead of
        // closing it. With nothing left to go back to, the second press finishes the activity.
        web.pushEntryToHistory("http://h5.example/cash.html");
        web.pushEntryToHistory("http://h5.example/rule.html");
        page.findViewById(R.id.web_back).performClick();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.web_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPageWithoutUrlCloses() {
        // With no "Url" extra, the page finishes during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5WebViewActivity.class).putExtra("Title", "空");
        assertTrue(Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void readingNewsForTheCountdownEarnsTheNewsReward() throws Exception {
        String uid = BackendServer.start().createUser("读者");
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("sid", uid);
        ActivityController<CpuAdActivity> controller = Robolectric.buildActivity(CpuAdActivity.class).setup();
        WebView list = findWebView(controller.get().getWindow().getDecorView());
        ShadowWebView web = shadowOf(list);
        // Robolectric's WebView loads nothing and calls no client callbacks, so the finished
        // detail page is reported by hand to start the reading countdown.
        list.loadUrl("https://cpu.baidu.com/1032/detail/1.html");
        web.getWebViewClient().onPageFinished(list, "https://cpu.baidu.com/1032/detail/1.html");

        // The countdown is 30 s. At 29 s no gold is credited yet; the 30th second brings the +10
        // toast and 10 gold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, BackendServer.start().accounts().get(uid).gold());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainLooper.until(() -> ShadowToast.getLatestToast() != null);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("+10", ((TextView) toast.findViewById(R.id.tvgold)).getText().toString());
        assertEquals(10, BackendServer.start().accounts().get(uid).gold());
    }

    @Test
    public void aNewsRewardLostToTheNetworkIsReported() throws Exception {
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("sid", BackendServer.start().createUser("读者"));
        ActivityController<CpuAdActivity> controller = Robolectric.buildActivity(CpuAdActivity.class).setup();
        WebView list = findWebView(controller.get().getWindow().getDecorView());
        list.loadUrl("https://cpu.baidu.com/1032/detail/1.html");
        shadowOf(list).getWebViewClient().onPageFinished(list, "https://cpu.baidu.com/1032/detail/1.html");
        // While http.proxyPort is 1, the reward request is expected to fail. The old value is put
        // back in finally so later tests still reach the backend.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            // The full 30 s countdown runs so that the reward request is sent while the port is 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            MainLooper.until(() -> "网络连接失败，请重试...".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void drawVideoScreenShowsItsAdWithTitleAndButton() {
        NativeVerticalVideoActivity screen = Robolectric.buildActivity(NativeVerticalVideoActivity.class).setup().get();
        // Runs whatever setup left on the main looper before the container's children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = screen.findViewById(R.id.splash_container);
        assertEquals(3, container.getChildCount());
        assertEquals("onAdShow", ShadowToast.getTextOfLatestToast());
        // Clicking the third child counts as an ad click.
        container.getChildAt(2).performClick();
        assertEquals("onAdClicked", ShadowToast.getTextOfLatestToast());
    }
}
