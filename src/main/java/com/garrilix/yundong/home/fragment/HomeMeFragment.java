/*
 * Runs the personal tab: it inflates the same container layout as the home tab, puts the view
 * supplied by HomeMePresenter into fragment_root, and passes resume, pause, refresh and destroy
 * calls on to that presenter. It has no event subscriptions, dialogs or presenter listener.
 */
package com.garrilix.yundong.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseFragment;
import com.garrilix.yundong.home.presenter.HomeMePresenter;

public class HomeMeFragment extends BaseFragment {

    private String TAG = "HomeMeFragment";
    private View mRootView;
    private HomeMePresenter mPresenter;
    public static final String BUNDLE_TITLE = "title";
    private LinearLayout mRootLay;
    private String mTitle;
    private Activity mActivity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The title is read back from the arguments written by newInstance; it is stored but
            // not used further here.
            mTitle = arguments.getString(BUNDLE_TITLE);
        }
        // The layout and the fragment_root id are the same ones HomeMainFragment uses.
        mRootView = inflater.inflate(R.layout.home_main_fragment, container, false);
        mRootLay = mRootView.findViewById(R.id.fragment_root);
        // A new presenter is built on each onCreateView, using the activity fetched just above.
        mPresenter = new HomeMePresenter(mActivity);
        mPresenter.onCreate(savedInstanceState);
        View view = mPresenter.getView();
        if (view != null) {
            mRootLay.addView(view);
        }
        return mRootView;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarDarkIcon(true)
                .navigationBarColor("#ffffff")
                .navigationBarColorTransform("#ffffff")
                .init();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    public void onRefresh() {
        if (mPresenter == null) {
            return;
        }
        // Unlike the home tab, the refresh takes no request type.
        mPresenter.onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreateView ever built the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * The factory puts the title into the argument bundle, so it is restored with the arguments
     * when the fragment is recreated.
     */
    public static HomeMeFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        HomeMeFragment fragment = new HomeMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
