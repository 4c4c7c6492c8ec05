/*
 * Shows the full game list inside a frame with close and played-games buttons. The view is
 * inflated from a layout, an AllGamesPresenter supplies the list view that goes into the game_root
 * container, and the fragment's resume, pause and destroy callbacks are passed on to that
 * presenter. The close button finishes the host activity. The played-games button hands navigation
 * to whatever OnChangeFragmentListener was given through setListener, so the host decides how
 * screens switch.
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
import com.garrilix.yundong.h5game.presenter.AllGamesPresenter;
import com.garrilix.yundong.listener.OnChangeFragmentListener;

public class AllGamesFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private LinearLayout mGamesRootLay;
    private AllGamesPresenter mAllGamesPresenter;
    private ImageView mBtnClose;
    private Activity mActivity;
    private ImageView mToPlayedGames;

    /**
     * Set from outside through setListener; while it is null, the played-games button does
     * nothing.
     */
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

        // A new presenter is built each time the view is created, bound to the activity captured
        // above, so its view always belongs to this inflation; the one before it is released.
        if (mAllGamesPresenter != null) {
            mAllGamesPresenter.onDestroy();
        }
        mAllGamesPresenter = new AllGamesPresenter(mActivity);
        mAllGamesPresenter.onCreate(savedInstanceState);
        // getView may return null; the container then stays empty, but the close and played-games
        // buttons below are still wired.
        View mGamesView = mAllGamesPresenter.getView();
        if (mGamesView != null) {
            mGamesRootLay.addView(mGamesView);
        }

        mBtnClose = mRootView.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);

        mToPlayedGames = mRootView.findViewById(R.id.btn_go_to_played_games);
        mToPlayedGames.setOnClickListener(this);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAllGamesPresenter != null) {
            mAllGamesPresenter.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAllGamesPresenter != null) {
            mAllGamesPresenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The presenter is released here and when onCreateView builds a replacement, not in
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAllGamesPresenter != null) {
            mAllGamesPresenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; a click from any other view falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.btn_close:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            case R.id.btn_go_to_played_games:
                if (mListener != null){
                    mListener.toPlayedGameView();
                }
                break;
        }
    }

    public void setListener(OnChangeFragmentListener listener) {
        this.mListener = listener;
    }
}
