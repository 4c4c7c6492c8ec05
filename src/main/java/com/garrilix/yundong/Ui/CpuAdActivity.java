/*
 * Shows a content page in a WebView built in code, with a round countdown overlay that rewards the
 * user for reading. The root layout is added straight onto the window's decor view, on top of the
 * content set from the cpu layout. A page whose URL differs from the starting list URL runs the
 * countdown, returning to the list URL stops it, and pausing stops it too. When the countdown
 * reports progress 0 for listener id 1, getCommonPrize posts an encrypted token to the server and
 * shows a custom toast with the gold won. The back key walks back through WebView history and,
 * once none is left, needs a second press within two seconds to finish.
 */
package com.garrilix.yundong.Ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.MyScret;
import com.garrilix.yundong.Utils.TToast;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.View.CircleTextProgressbar;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.consdef.HostConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CpuAdActivity extends BaseActivity  {
    /**
     * Starting list page: finishing a load on any other URL counts as reading and starts the
     * countdown, and only exactly this string stops it.
     */
    private String Url = "https://cpu.baidu.com/1032/f486b2b7?scid=39915";
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint because the current time is far past 2000 ms.
     */
    private long mExitTime; // 退出时间
    private WebView mWebView;
    private CircleTextProgressbar mTvWide;
    private RelativeLayout mRootRelativeLayout;
    private Context mContext;
    private String sid;

    private static String DEFAULT_APPSID = "YOUR_APP_SID";

    // 倒计时结束后领取阅读奖励
    private CircleTextProgressbar.OnCountdownProgressListener progressListener=new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            switch (what) {
                case 1:
                    if (progress==0){
                        getCommonPrize();
                    }
                    break;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu);
        mContext=this;
        sid = ToolUtil.getSharpValue("sid",mContext);
        showSelectedCpuWebPage();
    }

    /**
     * 页面暂停时停止悬浮倒计时
     */
    @Override
    public void onPause() {
        if (mTvWide != null)
            mTvWide.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mTvWide != null)
            mTvWide.stop();
        if (mWebView != null)
            mWebView.destroy();

        super.onDestroy();
    }


    /**
     * Resumes the countdown when the WebView is on a page other than the list, so a reading
     * session stopped in onPause carries on when the user comes back.
     */
    @Override
    public void onResume() {
        Log.e("TAG","-----onResume mWebView.getUrl() ="+mWebView.getUrl());
        Log.e("TAG","-----onResume Url ="+Url);
        if (!mWebView.getUrl().equals(Url)){
            mTvWide.start();
        }else {
            mTvWide.stop();
        }

        super.onResume();
    }

    private void showSelectedCpuWebPage() {
        handleWebViewLayout(Url);
    }


    /**
     * 最基本的形式，通过webview直接加载落地页网页
     */
    private void handleWebViewLayout(String adUrl) {
        // initWebView must run first, because mWebView is added to the root layout a few lines
        // below.
        initWebView();
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        mRootRelativeLayout = new RelativeLayout(this);
        // The root covers the whole window; onKeyDown checks getParent() to tell whether it is
        // still attached.
        decorView.addView(mRootRelativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //阅读详情页创建WebView
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the WebView below the status bar height from getStatusBarHeight plus 150 px of
        // space.
        layoutParams.topMargin = getStatusBarHeight()+150;
        // Converts 35 dp to pixels: at density 3.0 the circle is 105 px square, pinned to the
        // bottom with 80 px left and bottom margins.
        int Height  = (int)(35 * getScreenDensity(CpuAdActivity.this));
        ViewGroup.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(Height,Height);
        ((RelativeLayout.LayoutParams) rLayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout.LayoutParams) rLayoutParams).leftMargin=80;
        ((RelativeLayout.LayoutParams) rLayoutParams).bottomMargin=80;
        mTvWide= new CircleTextProgressbar(this);
        mTvWide.setProgressLineWidth(18);
        // A 30000 ms countdown, reported to progressListener under id 1.
        mTvWide.setTimeMillis(30000);
        mTvWide.setCountdownProgressListener(1, progressListener);

        mRootRelativeLayout.addView(mWebView, layoutParams);
        mRootRelativeLayout.addView(mTvWide,rLayoutParams);

        // Loading starts only once both views are attached; onPageFinished then decides whether
        // the countdown runs.
        mWebView.loadUrl(adUrl);
    }


    /**
     * Takes the overlay root off the decor view and empties it; after that, onKeyDown's
     * getParent() check fails and keys go to the default handling.
     */
    private void close() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.removeView(mRootRelativeLayout);
        mRootRelativeLayout.removeAllViews();
    }

    /**
     * 初始化webview的设置
     */
    private void initWebView() {
        // JavaScript and DOM storage are turned on for the content pages, and both scrollbars are
        // hidden.
        mWebView = new WebView(this);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制网页在WebView中去打开，如果为false调用系统浏览器或第三方浏览器去打开
                view.loadUrl(url);
                Log.e("TAG","-----shouldOverrideUrlLoading  ="+url);
                Log.e("TAG","-----shouldOverrideUrlLoading view.getTitle() ="+view.getTitle());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 离开列表页进入详情页时开始倒计时
                if (!url.equals(Url)){
                    mTvWide.start();
                }else {
                    mTvWide.stop();
                }
                Log.e("TAG","-----onPageFinishedurl  ="+url);
                Log.e("TAG","-----onPageFinishedurl view.getTitle() ="+view.getTitle());
            }
        });

    }

    /**
     * Returns the display's density factor, 1.0 at 160 dpi, read from the default display's
     * metrics.
     */
    public float getScreenDensity(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        return metric.density;
    }

    /**
     * Uses the top edge of the window's visible frame as the status bar height.
     */
    private int getStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    private String getValueFromEditText(int editTextId) {
        EditText editText = findViewById(editTextId);
        return editText.getText().toString();
    }

    /**
     * 屏蔽系统键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {



            // 表示按返回键 时的操作
        if (mRootRelativeLayout != null && mRootRelativeLayout.getParent() != null) {
            // 屏蔽所有的键位，只处理返回键
            if (keyCode== KeyEvent.KEYCODE_BACK){

                try{
                    // WebView history is used up first; the exit logic runs only when the WebView
                    // cannot go back.
                    if (mRootRelativeLayout != null && mRootRelativeLayout.getParent() != null && mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();  //后退
                    } else {

                        // Stopped at the first exit press; it starts again only when a non-list
                        // page finishes loading or the activity resumes on one.
                        mTvWide.stop();
                        // Two presses within 2000 ms finish: a press at t=0 shows the hint and
                        // records 0, a press at t=1500 finishes, and a press at t=2500 shows the
                        // hint again.
                        if (System.currentTimeMillis() - mExitTime > 2000) {
                            Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
                            mExitTime = System.currentTimeMillis();
                        } else {
                            finish();
                        }


                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Returning true consumes every key while the overlay is attached, not just back.
            return  true;
        }else {
            // 如果不是CpuWeb，较正常
            return super.onKeyDown(keyCode, event);
        }




    }


    /**
     * Claims the reading reward by posting uid, type news and the token from getStr as data to
     * Ad/gold.
     */
    public void getCommonPrize() {
        //步骤1：创建一个OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //构造表单参数
        FormBody formBody = new FormBody.Builder()
                .add("uid", sid)
                .add("type", "news")
                .add("data", getStr(sid))
                .build();
        //步骤2：通过OkHttpClient的构造器设置访问目标的URL地址
        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Ad/gold")
                .post(formBody)
                .build();
        //步骤3：创建一个call对象,参数就是Request请求对象
        Call call = okHttpClient.newCall(request);
        //步骤4：请求加入调度，重写回调方法
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mContext, "网络连接失败，请重试...");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = new String(response.body().string().getBytes("UTF-8"),"UTF-8");
                //UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("TAG", "getCommonPrize ---------- responseStr =" + responseStr);
                        final ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        final JSONObject object;
                        try {
                            // Refills the ring to 100 on every server reply, before the status is
                            // checked, whether or not the claim succeeded.
                            mTvWide.setProgress(100);
                            if (responseInfo.getStatus() == 200) {
                                object = new JSONObject(responseInfo.getResult());
                                // The result must be a JSON object with integer gold and did
                                // fields; if one is missing, the exception is only logged and no
                                // reward toast appears.
                                int num = object.getInt("gold");
                                int goldDiameter = object.getInt("did");
                                Log.d("TAG", "getCommonPrize ---------- gold =" + num);
                                Log.d("TAG", "getCommonPrize ---------- did =" + goldDiameter);
                                toastMessage("观看新闻奖励", num+"");
                                mTvWide.stop();
                            } else {
                                TToast.show(mContext, responseInfo.getResult() + "");
                            }
                        } catch (Exception e) {
                            Log.d("TAG", "----sign e.getMessage() = =" + e.getMessage());
                        }


                    }
                });


            }
        });


    }
    /**
     * Builds a JSON object of uid, type news and the time in seconds, encrypts its UTF-8 bytes
     * with MyScret.des3EncodeECB and Base64-encodes the result; Base64.DEFAULT wraps lines and
     * adds a trailing newline, and that text is sent unchanged.
     */
    public String getStr(String uid) {
        JSONObject obj = new JSONObject();
        String str = "";
        try {
            String key = "YOUR_DES3_KEY";

            obj.put("uid", uid);
            obj.put("type", "news");
            // Whole seconds as text: 12345678 ms becomes "12345".
            obj.put("time", System.currentTimeMillis() / 1000 + "");

            byte[] res;
            res = MyScret.des3EncodeECB(key.getBytes(), (obj.toString().getBytes("UTF-8")));
            str = Base64.encodeToString(res, Base64.DEFAULT);
        } catch (Exception e) {
            // On any exception str stays as initialised and is returned as the data value.
            e.printStackTrace();
        }

        return str;
    }
    /**
     * Inflates toast_style with a title and an amount prefixed by a plus sign (money 10 shows
     * +10), then shows it centred, offset by 12 and 20, for the long duration.
     */
    private void toastMessage(String message,String money) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_style, null);
        ImageView imageView = layout.findViewById(R.id.tvImageToast);
        Glide.with(mContext).load(R.drawable.fs).into(imageView);

        TextView tvTitleToast = layout.findViewById(R.id.tvTitleToast);
        tvTitleToast.setText(message);

        TextView tvgold = layout.findViewById(R.id.tvgold);
        tvgold.setText("+"+money);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

}
