package com.garrilix.yundong.game.center.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.game.center.presenter.SearchAppHomePresenter;
import com.garrilix.yundong.game.center.presenter.SearchAppResultPresenter;
import com.garrilix.yundong.listener.OnSearchListener;

/**
 * The game search: hot words and history until a search, then the apps it found; back returns to
 * the words.
 */
public class SearchAppActivity extends BaseActivity implements OnSearchListener {
    private SearchAppHomePresenter mHomePresenter;
    private SearchAppResultPresenter mResultPresenter;
    private EditText mSearchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_search_app_activity);
        mSearchEdit = findViewById(R.id.search_edit);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, runs a search with the trimmed text.
                onSearchAction(mSearchEdit.getText().toString().trim());
                return true;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchAction(mSearchEdit.getText().toString().trim());
            }
        });
        findViewById(R.id.telephone_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both presenters' views share this container, and showResult keeps exactly one of them
        // visible.
        ViewGroup content = findViewById(R.id.game_center_content);
        mHomePresenter = new SearchAppHomePresenter(this);
        mHomePresenter.setSearchListener(this);
        mHomePresenter.onCreate(savedInstanceState);
        content.addView(mHomePresenter.getView());
        mResultPresenter = new SearchAppResultPresenter(this);
        mResultPresenter.onCreate(savedInstanceState);
        content.addView(mResultPresenter.getView());
        // The screen opens on the hot words and history.
        showResult(false);
    }

    @Override
    public void onSearchAction(String keyWord) {
        // Blank or all-space input is ignored and leaves the current view showing.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The word is written back so that a picked hot word or history entry shows in the box,
        // with the cursor at its end.
        mSearchEdit.setText(keyWord);
        mSearchEdit.setSelection(keyWord.length());
        mHomePresenter.setSearchWord(keyWord);
        mResultPresenter.setKeyWord(keyWord);
        mResultPresenter.fetchSearchResult();
        showResult(true);
    }

    @Override
    public void jumpToWebSite(String url) {
    }

    private void showResult(boolean show) {
        mResultPresenter.getView().setVisibility(show ? View.VISIBLE : View.GONE);
        mHomePresenter.getView().setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back from the results returns to the words instead of leaving.
        if (mResultPresenter.getView().getVisibility() == View.VISIBLE) {
            showResult(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both presenters follow the lifecycle, whether or not their view is visible.
        mHomePresenter.onResume();
        mResultPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomePresenter.onPause();
        mResultPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHomePresenter.onDestroy();
        mResultPresenter.onDestroy();
    }
}
