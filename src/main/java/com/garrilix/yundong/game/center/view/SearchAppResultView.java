package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.game.center.presenter.SearchAppResultPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps a search found, or a line saying that it found none.
 */
public class SearchAppResultView implements IBaseView {
    private static final String TAG = "SearchAppResultView";
    private Context mContext;
    private View mRootView;
    private SearchAppResultAdapter mAdapter;
    private TextView mEmptyView;
    private ProgressBar mProgressBar;

    /**
     * The presenter is not kept; this view is passive and the presenter calls into it.
     */
    public SearchAppResultView(Context context, SearchAppResultPresenter presenter) {
        mContext = context;
    }

    @Override
    public View getView() {
        // Null until onCreate has run.
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflated without a parent; the screen adds it to its own container.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.biz_search_result_view, null);
        RecyclerView recyclerView = mRootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchAppResultAdapter(mContext);
        mAdapter.bindToRecyclerView(recyclerView);
        mEmptyView = mRootView.findViewById(R.id.empty_view);
        mProgressBar = mRootView.findViewById(R.id.loading_bar);
    }

    public void showLoadView() {
        mEmptyView.setVisibility(View.GONE);
        // Clearing the list before loading keeps the old results from showing under the progress
        // bar.
        mAdapter.setNewData(new ArrayList<GameAppData>());
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void onLoadDataSuccess(List<GameAppData> data) {
        mProgressBar.setVisibility(View.GONE);
        mAdapter.setNewData(data);
        // Null or empty data shows the empty line.
        mEmptyView.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onLoadDataFail(String message) {
        mProgressBar.setVisibility(View.GONE);
        // A failed load shows the same empty line as an empty result; the message only goes to the
        // log.
        mEmptyView.setVisibility(View.VISIBLE);
        LogUtil.d(TAG, message);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
