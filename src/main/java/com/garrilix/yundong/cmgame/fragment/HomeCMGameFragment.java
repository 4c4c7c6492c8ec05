/*
 * Hosts the game SDK's GameView in a fragment and registers the fragment as the SDK's listener for
 * game clicks, play time, ad actions, account info and exit info. onCreateView inflates the layout
 * and posts a delayed task that fills the GameView and registers the listeners, but only if the
 * fragment and its activity are still alive. onDestroy removes the same listeners from the SDK.
 * Each callback only writes a log line. newInstance puts the title in the arguments Bundle, and
 * onCreateView reads it back.
 */
package com.garrilix.yundong.cmgame.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.BaseFragment;
import com.garrilix.yundong.thread.NExecutor;
import com.garrilix.yundong.thread.NTask;

/**
 * Implements the five SDK callback interfaces, so the same instance can be passed to each
 * CmGameSdk setter.
 */
public class HomeCMGameFragment extends BaseFragment implements IAppCallback, IGamePlayTimeCallback, IGameAdCallback
        , IGameAccountCallback, IGameExitInfoCallback {
    /**
     * Filled from the arguments in onCreateView and only stored after that.
     */
    private String mTitle;
    public static final String BUNDLE_TITLE = "title";
    /**
     * Captured in onCreateView so the delayed task can check the activity's state before it
     * touches the SDK.
     */
    private Activity mActivity;
    private View mRootView;
    private String TAG = "HomeCMGameFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle bundle = getArguments();
        // The Bundle is null when the fragment was built without newInstance; mTitle then stays
        // null.
        if (bundle != null) {
            mTitle = bundle.getString(BUNDLE_TITLE);
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.home_cmgame_view, container, false);
        // The GameView setup runs after onCreateView has returned, after a delay of 500. In that
        // time the user may leave the screen, so the task checks state again before it acts.
        NExecutor.postUIDelay(new NTask() {
            @Override
            public void run() {
                // If the activity is destroyed or finishing, or the fragment is no longer added,
                // nothing is registered. onDestroy still calls the remove methods in that case.
                if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing() && isAdded() && !isDetached()) {
                    GameView gameView = mRootView.findViewById(R.id.gameView);
                    gameView.inflate(mActivity);
                    // Each listener set here has a matching remove or null call in onDestroy, so
                    // the SDK does not keep this fragment after it is gone.
                    CmGameSdk.setGameClickCallback(HomeCMGameFragment.this);
                    CmGameSdk.setGamePlayTimeCallback(HomeCMGameFragment.this);//游戏时长回调
                    CmGameSdk.setGameAdCallback(HomeCMGameFragment.this);//游戏激励视频的广告回调
                    CmGameSdk.setGameAccountCallback(HomeCMGameFragment.this);//游戏账户体系
                    CmGameSdk.setGameExitInfoCallback(HomeCMGameFragment.this);
                }
            }
        }, 500);

        return mRootView;
    }

    /**
     * Gives a white navigation bar with dark icons and dark status bar text.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarDarkIcon(true)
                .navigationBarColor("#ffffff")
                .navigationBarColorTransform("#ffffff")
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears the listeners the SDK holds statically. It also clears the floating view, although
     * this class never sets one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.setMoveView(null);//取消浮标
        CmGameSdk.removeGamePlayTimeCallback();//取消游戏时长回调监听
        CmGameSdk.removeGameAdCallback();//取消游戏激励视频的广告回调监听
        CmGameSdk.removeGameAccountCallback();//取消游戏账户体系监听
        CmGameSdk.setGameExitInfoCallback(null);
    }

    /**
     * Only logs the game name and id; no navigation or state change happens here.
     */
    @Override
    public void gameClickCallback(String gameId, String gameName) {
        LogUtil.e(TAG,gameName + "----" + gameId);
    }

    @Override
    public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {
        LogUtil.e(TAG,"play game ："+gameId +"playTimeInSeconds : "+playTimeInSeconds);
    }

    /**
     * The label says gameId, but the value logged is the adInfo string.
     */
    @Override
    public void onGameAdAction(String adInfo, int adType, int action) {
        LogUtil.e(TAG,"onGameAdAction gameId: "+ adInfo + " adType: " + adType + " adAction: " + action);
    }

    @Override
    public void onGameAccount(String s) {
        // 登录信息可能含有账户凭据，不写入日志
        LogUtil.e(TAG,"onGameAccount loginInfo received");
    }

    @Override
    public void gameExitInfoCallback(String s) {
        LogUtil.e(TAG,"gameExitInfoCallback: " + s);
    }

    /**
     * Use this factory so the title reaches onCreateView under BUNDLE_TITLE.
     */
    public static HomeCMGameFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        HomeCMGameFragment fragment = new HomeCMGameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
