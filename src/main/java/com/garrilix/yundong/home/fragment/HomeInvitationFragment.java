/*
 * Shows its title, passed in through newInstance, as a large centered TextView and writes a log
 * line for each lifecycle callback. The title goes into the arguments bundle and is copied to
 * mTitle only in onCreateView. initImmersionBar styles the system bars with a light status bar,
 * dark font and a white navigation bar.
 */
package com.garrilix.yundong.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.BaseFragment;

public class HomeInvitationFragment extends BaseFragment {

    public static final String BUNDLE_TITLE = "title";

    /**
     * Remains "DefaultValue" until onCreateView runs, so logs from onAttach and onCreate, which
     * come first, show the default; a missing key in the arguments makes it null.
     */
    private String mTitle = "DefaultValue";

    /**
     * Shared with HomeFoundFragment; only the logged title distinguishes the two fragments'
     * messages.
     */
    private String TAG = "HomeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(BUNDLE_TITLE);
        }
        // The view is built in code with no layout file: 30sp text (TextView's default unit), 50px
        // padding on each side and centered content.
        TextView tv = new TextView(getActivity());
        tv.setText(mTitle);
        tv.setTextSize(30);
        tv.setPadding(50, 50, 50, 50);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LogUtil.e(TAG,"onCreateView mTitle = "+mTitle);
        return tv;
    }

    /**
     * 获取Fragment
     *
     * @param title
     * @return
     */
    public static HomeInvitationFragment newInstance(String title) {
        // The title is kept in the arguments bundle so it is still available when the framework
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        HomeInvitationFragment fragment = new HomeInvitationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG,"onCreate mTitle = "+mTitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.e(TAG,"onAttach mTitle = "+mTitle);
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e(TAG,"onStart mTitle = "+mTitle);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG,"onResume mTitle = "+mTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG,"onPause mTitle = "+mTitle);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.e(TAG,"onDetach mTitle = "+mTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e(TAG,"onDestroyView mTitle = "+mTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG,"onDestroy mTitle = "+mTitle);
    }

    @Override
    public void initImmersionBar() {
            // The status bar is #F5F5F5 and the navigation bar white, with dark font and icons for
            // contrast; fitsSystemWindows(true) stops content from sliding under the status bar.
            ImmersionBar.with(this)
                .statusBarColor("#F5F5F5")
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor("#ffffff")
                .navigationBarColorTransform("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

}
