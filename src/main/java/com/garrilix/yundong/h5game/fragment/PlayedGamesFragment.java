/*
 * Shows the list of played games. It reuses the all-games layout but swaps the title image, shows
 * a back button and hides the played-games button. A PlayedGamesPresenter provides the list view
 * placed into game_root and receives the fragment's resume, pause and destroy callbacks. The close
 * button finishes the host activity, and the back button asks the OnChangeFragmentListener to
 * return to the all-games view.
 */
package com.garrilix.yundong.h5game.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseFragment;
import com.garrilix.yundong.h5game.presenter.PlayedGamesPresenter;
import com.garrilix.yundong.listener.OnChangeFragmentListener;

public class PlayedGamesFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private LinearLayout mGamesRootLay;
    private PlayedGamesPresenter mGamesPresenter;
    private ImageView mBtnClose, mTitleImage, mBtnBack,mToPlayedGames;
    private Activity mActivity;

    private OnChangeFragmentListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootView = inflater.inflate(R.layout.biz_game_fragment, container, false);
        mGamesRootLay = mRootView.findViewById(R.id.game_root);

        mTitleImage = mRootView.findViewById(R.id.image_title);
        // The shared layout's title image is replaced here, so this screen looks different from
        // the all-games one.
        mTitleImage.setBackgroundResource(R.drawable.biz_played_game_title);

        mBtnBack = mRootView.findViewById(R.id.btn_back);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);

        // A presenter left from an earlier view is destroyed before a new one is bound to the
        // activity taken above, so only the newest presenter stays live.
        if (mGamesPresenter != null) {
            mGamesPresenter.onDestroy();
        }
        mGamesPresenter = new PlayedGamesPresenter(mActivity);
        mGamesPresenter.onCreate(savedInstanceState);
        View mGamesView = mGamesPresenter.getView();
        if (mGamesView != null) {
            mGamesRootLay.addView(mGamesView);
        }

        mBtnClose = mRootView.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);

        mToPlayedGames = mRootView.findViewById(R.id.btn_go_to_played_games);
        mToPlayedGames.setOnClickListener(this);
        // The button keeps its click listener but is hidden, and onClick has no case for its id,
        // so it has no effect on this screen.
        mToPlayedGames.setVisibility(View.GONE);


        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGamesPresenter != null) {
            mGamesPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGamesPresenter != null) {
            mGamesPresenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is released here and when the view is recreated, not in onDestroyView.
        super.onDestroy();
        if (mGamesPresenter != null) {
            mGamesPresenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            case R.id.btn_back:
                // The back button does nothing unless a listener was set through setListener.
                if (mListener != null){
                    mListener.toAllGameView();
                }
                break;
        }
    }

    public void setListener(OnChangeFragmentListener listener) {
        this.mListener = listener;
    }
}
