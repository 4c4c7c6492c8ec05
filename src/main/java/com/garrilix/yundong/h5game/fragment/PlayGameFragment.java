/*
 * Shows one game page in a web view. onCreate reads an XGameData parcel from the fragment
 * arguments under the key KEY_GAME_DATA. onCreateView inflates the layout and, when that data is
 * present, loads its URL into the web view. The web view is destroyed when the view is torn down,
 * and the close button finishes the host activity.
 */
package com.garrilix.yundong.h5game.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrilix.yundong.Bean.XGameData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.View.X5WebView;
import com.garrilix.yundong.base.BaseFragment;

import java.util.Map;

public class PlayGameFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private RelativeLayout mGamesRootLay;
    private ImageView mBtnClose;
    private Activity mActivity;
    private XGameData mGameData;

    private X5WebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments must be set before the fragment is created; with no bundle or no
            // parcel under this key, mGameData stays null and no page is loaded.
            mGameData = bundle.getParcelable("KEY_GAME_DATA");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.biz_play_game_fragment, container, false);
        mGamesRootLay = mRootView.findViewById(R.id.game_root);

        mWebView = mRootView.findViewById(R.id.web_view);

        mBtnClose = mRootView.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);

        // This runs on every view creation, so a recreated view loads the game page again from its
        // URL.
        if (mGameData != null) {
            loadUrl(mGameData.getUrl());
        }


        return mRootView;
    }

    private void loadUrl(String url) {
        // A null or empty URL is ignored, as is a call made when mWebView is null.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Unlike the one-argument form, this one also requires a header map; a null map makes the
        // call do nothing.
        if (mWebView != null && !TextUtils.isEmpty(url) && additionalHttpHeaders != null) {
            mWebView.loadUrl(url, additionalHttpHeaders);
        }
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
        // A view made again inflates a new web view, so this one goes with its view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onDestroy() {
        // This check skips the web view that onDestroyView already destroyed and set to null.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
        }
    }
}
