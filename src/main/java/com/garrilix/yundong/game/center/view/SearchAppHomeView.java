/*
 * Builds the search home panel: a hot-word tag cloud filled from the presenter, and a
 * search-history tag cloud kept in Hawk storage. onCreate must run first, because it inflates the
 * layout, wires both TagFlowLayouts to adapters over mHotWords and mHistoryWords, starts the
 * hot-word fetch and loads cached history. Fetch results come back through onLoadDataSuccess or
 * onLoadDataFail. setSearchWord pushes each new query to the front of the history, and onPause
 * writes at most ten history entries back to storage. Tapping any tag hands its name to the
 * OnSearchListener set by setSearchListener.
 */
package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.yundong.Bean.SearchHotWordsData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.View.flowlayout.FlowLayout;
import com.garrilix.yundong.View.flowlayout.TagAdapter;
import com.garrilix.yundong.View.flowlayout.TagFlowLayout;
import com.garrilix.yundong.base.IBaseView;
import com.garrilix.yundong.game.center.presenter.SearchAppHomePresenter;
import com.garrilix.yundong.listener.OnSearchListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 应用搜索首页界面
 */

public class SearchAppHomeView implements IBaseView, View.OnClickListener {

    private static final String TAG = "SearchAppHomeView";
    /**
     * Hawk key for the persisted history list: getCacheList reads it, saveCacheList writes it and
     * the clean button deletes it.
     */
    private static final String KEY_CACHE_SEARCH_APP_WORDS = "KEY_CACHE_SEARCH_APP_WORDS";

    private Context mContext;
    private ProgressBar mProgressBar;
    private RelativeLayout mSearchWordsView;
    private RelativeLayout mHotWordsLay;
    private RelativeLayout mHistoryWordsLay;
    private ImageView mCleanHistory;
    private View mRootView;
    private SearchAppHomePresenter mGamesPresenter;

    private TagAdapter<SearchHotWordsData> mHotWordsAdapter;
    private TagFlowLayout mHotWordsFlowLayout;

    private TagAdapter<SearchHotWordsData> mHistoryWordsAdapter;
    private TagFlowLayout mHistoryWordsFlowLayout;

    /**
     * Both lists back the tag adapters created in initFlowLayout, so they are changed in place and
     * then followed by notifyDataChanged, never reassigned.
     */
    private List<SearchHotWordsData> mHotWords = new ArrayList<>();
    private List<SearchHotWordsData> mHistoryWords = new ArrayList<>();

    private OnSearchListener mOnSearchListener;

    public SearchAppHomeView(Context context, SearchAppHomePresenter gamesPresenter) {
        mContext = context;
        mGamesPresenter = gamesPresenter;
    }


    @Override
    public View getView() {
        // Returns the inner search_app_home_view, not the inflated root, and stays null until
        // onCreate has run with a non-null context.
        return mSearchWordsView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a context nothing is inflated, so every view field stays null and getView
        // returns null.
        if (mContext == null) {
            return;
        }

        // Inflated with no parent, so the root's layout params are not applied until a caller adds
        // the view somewhere.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.biz_search_home_view, null);
        mSearchWordsView = mRootView.findViewById(R.id.search_app_home_view);
        mProgressBar = mRootView.findViewById(R.id.loading_bar);
        mProgressBar.setVisibility(View.VISIBLE);
        initFlowLayout();
    }

    private void initFlowLayout() {
        final LayoutInflater mInflater = LayoutInflater.from(mContext);

        mHotWordsLay = mRootView.findViewById(R.id.search_hot_words_lay);
        mHistoryWordsLay = mRootView.findViewById(R.id.search_history_words_lay);
        mCleanHistory = mRootView.findViewById(R.id.search_history_clean);
        mCleanHistory.setOnClickListener(this);

        mHotWordsFlowLayout = mRootView.findViewById(R.id.hot_words_layout);
        mHistoryWordsFlowLayout = mRootView.findViewById(R.id.history_words_layout);

        mHotWordsAdapter = new TagAdapter<SearchHotWordsData>(mHotWords) {

            @Override
            public View getView(FlowLayout parent, int position, SearchHotWordsData hot) {
                TextView tv = (TextView) mInflater.inflate(R.layout.biz_search_words_flowlayout_tv,
                        mHotWordsFlowLayout, false);
                tv.setText(hot.getName());
                return tv;
            }
        };
        mHotWordsFlowLayout.setAdapter(mHotWordsAdapter);
        mHotWordsFlowLayout.setOnTagClickListener(mHotWordClickListener);

        mHistoryWordsAdapter = new TagAdapter<SearchHotWordsData>(mHistoryWords) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHotWordsData hot) {
                TextView tv = (TextView) mInflater.inflate(R.layout.biz_search_words_flowlayout_tv,
                        mHistoryWordsFlowLayout, false);
                tv.setText(hot.getName());
                return tv;
            }
        };

        mHistoryWordsFlowLayout.setAdapter(mHistoryWordsAdapter);
        mHistoryWordsFlowLayout.setOnTagClickListener(mHistoryWordClickListener);
        // Order matters: both adapters must exist before data arrives, since onLoadDataSuccess and
        // getCacheList skip their work when the adapter is null.
        fetchHotWords();
        getCacheList();
    }

    private void fetchHotWords() {
        showLoadView();
        mGamesPresenter.fetchHotWords();
    }

    public void onLoadDataSuccess(List<SearchHotWordsData> gameList) {
        hideLoadView();
        // A null or empty result leaves the previous hot words and the hot-word section's
        // visibility unchanged; the spinner is hidden either way.
        if (gameList == null ||
                gameList.isEmpty() ||
                mHotWords == null ||
                mHotWordsAdapter == null ||
                mHotWordsLay == null) {
            return;
        }

        mHotWords.clear();
        mHotWords.addAll(gameList);
        mHotWordsAdapter.notifyDataChanged();
        mHotWordsLay.setVisibility(View.VISIBLE);
    }

    public void onLoadDataFail(String error) {
        hideLoadView();
        // A failure is only logged, and the hot-word section keeps whatever it showed before.
        LogUtil.d(TAG, error);
    }

    private void getCacheList() {
        List<SearchHotWordsData> cacheList = Hawk.get(KEY_CACHE_SEARCH_APP_WORDS);
        if (mHistoryWordsAdapter != null && cacheList != null && !cacheList.isEmpty()) {
            // Appends to whatever history is already in memory; this runs once, from
            // initFlowLayout.
            mHistoryWords.addAll(cacheList);
            mHistoryWordsAdapter.notifyDataChanged();
            mHistoryWordsLay.setVisibility(View.VISIBLE);
        }
    }

    private void saveCacheList(List<SearchHotWordsData> cacheHistoryList) {
        // An empty list writes nothing, so the stored history stays until the clean button deletes
        // it.
        if (cacheHistoryList == null || cacheHistoryList.isEmpty()) {
            return;
        }

        final int MAX_SIZE = 10;
        // Keeps the first ten entries, which are the newest because setSearchWord inserts at index
        // 0. For example, twelve entries save indices 0 to 9 and drop the two oldest.
        if (cacheHistoryList.size() > MAX_SIZE) {
            List<SearchHotWordsData> list = new ArrayList<>();
            for (int i = 0; i < MAX_SIZE; i++) {
                list.add(cacheHistoryList.get(i));
            }
            Hawk.put(KEY_CACHE_SEARCH_APP_WORDS, list);
        } else {
            Hawk.put(KEY_CACHE_SEARCH_APP_WORDS, cacheHistoryList);
        }
    }


    private void hideLoadView() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void showLoadView() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // History is persisted on every pause, not after each search.
        saveCacheList(mHistoryWords);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Both hot and history tag clicks look up the tapped position in their backing list and
     * forward that word's name to searchAction; a position outside the list does nothing.
     */
    private TagFlowLayout.OnTagClickListener mHotWordClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (position >= 0 && position < mHotWords.size()) {
                searchAction(mHotWords.get(position).getName());
            }
            return false;
        }
    };

    private TagFlowLayout.OnTagClickListener mHistoryWordClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (position >= 0 && position < mHistoryWords.size()) {
                searchAction(mHistoryWords.get(position).getName());
            }
            return false;
        }
    };

    public void setSearchWord(String keyWords) {
        if (TextUtils.isEmpty(keyWords) || mHistoryWords == null) {
            return;
        }

        SearchHotWordsData newSearchWord = new SearchHotWordsData();
        newSearchWord.setName(keyWords);
        // Removes the first entry equal to the new word (by SearchHotWordsData.equals), so a
        // repeated query moves to the front instead of appearing twice. For example, history [b,
        // a] plus a becomes [a, b].
        for (int i = 0; i < mHistoryWords.size(); i++) {
            SearchHotWordsData item = mHistoryWords.get(i);
            if (item != null && item.equals(newSearchWord)) {
                mHistoryWords.remove(item);
                break;
            }
        }

        mHistoryWords.add(0, newSearchWord);
        // Shows the history section as soon as it holds at least one word.
        mHistoryWordsLay.setVisibility(View.VISIBLE);
        if (mHistoryWordsAdapter != null) {
            mHistoryWordsAdapter.notifyDataChanged();
        }
    }

    public void setSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    private void searchAction(String keyWords) {
        // With no listener set, tag taps are ignored.
        if (mOnSearchListener != null) {
            mOnSearchListener.onSearchAction(keyWords);
        }
    }


    @Override
    public void onClick(View view) {
        // Clears the in-memory list, the tag view and the stored copy together, so a later onPause
        // or getCacheList cannot bring the old history back.
        if (view.getId() == R.id.search_history_clean) {
            if (mHistoryWords != null) {
                mHistoryWords.clear();
                mHistoryWordsAdapter.notifyDataChanged();
                Hawk.delete(KEY_CACHE_SEARCH_APP_WORDS);
                mHistoryWordsLay.setVisibility(View.GONE);
            }
        }
    }
}
