/*
 * Runs the home tab: it inflates a container layout, builds a HomeMainPresenter whose view fills
 * it, and passes lifecycle calls and refreshes on to that presenter. It is registered on the
 * default EventBus from onCreate to onDestroy and turns main-thread events into reward, countdown,
 * step and ad dialogs. Each dialog is a child fragment kept in a field and reused, and is shown
 * only when it is not already showing. The isOnSaveStatus flag blocks or defers dialogs between a
 * state save and the next restore or resume; a gold dialog requested in that window is replayed in
 * onResume. Presenter results come back through onUpdateData and dialog closes through onDismiss.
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

import com.cmcm.cmgame.CmGameSdk;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.Bean.GetTaskListEvent;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.JLLoadEvent;
import com.garrilix.yundong.Bean.RefreshHomeEvent;
import com.garrilix.yundong.Bean.ShowAdDialogEvent;
import com.garrilix.yundong.Bean.ShowCountDownDialogEvent;
import com.garrilix.yundong.Bean.StepCountEvent;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.ClickUtil;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.BaseFragment;
import com.garrilix.yundong.dialog.fragment.CountDownDialogFragment;
import com.garrilix.yundong.dialog.fragment.GoldDialogFragment;
import com.garrilix.yundong.dialog.fragment.JLDialogFragment;
import com.garrilix.yundong.dialog.fragment.StepRedDialogFragment;
import com.garrilix.yundong.home.presenter.HomeMainPresenter;
import com.garrilix.yundong.listener.OnDialogClickListener;
import com.garrilix.yundong.listener.OnUpdateDataListener;
import com.garrilix.yundong.thread.NExecutor;
import com.garrilix.yundong.thread.NTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainFragment extends BaseFragment implements OnUpdateDataListener<Long>, OnDialogClickListener {

    private String TAG = "HomeMainFragment";

    private View mRootView;
    private HomeMainPresenter mPresenter;
    public static final String BUNDLE_TITLE = "title";
    private LinearLayout mRootLay;
    private String mTitle;
    private GoldDialogFragment mGoldDialogFragment;
    private StepRedDialogFragment mStepRedDialogFragment;
    private CountDownDialogFragment mCountDownDialogFragment;
    private JLDialogFragment mJLDialogFragment;
    private Activity mActivity;
    /**
     * 激励视频的类型
     */
    private String mType;
    /**
     * 激励视频对应的任务 id
     */
    private String mTaskId;
    /**
     * 广告行为
     */
    private String mAction;

    /**
     * True from onSaveInstanceState until onViewStateRestored or onResume clears it; while set,
     * dialog requests are dropped, except gold dialogs, which are deferred.
     */
    private boolean isOnSaveStatus;

    /**
     * Set when a gold dialog arrived while state was saved; onResume shows it once from mType and
     * mTaskId, then clears this flag.
     */
    private boolean isDelayShowGoldDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means events can arrive before
        // onCreateView has run, which is why handlers check mPresenter for null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(BUNDLE_TITLE);
        }
        mRootView = inflater.inflate(R.layout.home_main_fragment, container, false);
        mRootLay = mRootView.findViewById(R.id.fragment_root);
        mPresenter = new HomeMainPresenter(mActivity);
        // The listener is attached before presenter.onCreate, so it is already in place for any
        // result the presenter reports back through onUpdateData.
        mPresenter.setListener(this);
        mPresenter.onCreate(savedInstanceState);
        // getView may return null, in which case fragment_root is left empty.
        View view = mPresenter.getView();
        if (view != null) {
            mRootLay.addView(view);
        }
        CmGameSdk.initCmGameAccount();//CM游戏免登录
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
        isOnSaveStatus = true;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        isOnSaveStatus = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }

        // The flag is cleared first so the replayed dialog is not blocked by its own deferral
        // state.
        isOnSaveStatus = false;
        if (isDelayShowGoldDialog) {
            showGoldDialog(mType, mTaskId);
            // Clearing mType after the replay also releases the index_videoInstall guard in
            // onGoldEventEvent, so later events can store their type again.
            mType = "";
            isDelayShowGoldDialog = false;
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
        // Request type 2 tells onUpdateData to ignore a positive countdown, so a refresh does not
        // pop the countdown dialog.
        mPresenter.onRefresh(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public static HomeMainFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        HomeMainFragment fragment = new HomeMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike the other show methods, this one also refuses while state is saved or the fragment is
     * detached; it returns early if ClickUtil.enableShowDialog() is false.
     */
    private void showAdDialog() {
        if (mActivity == null
                || isOnSaveStatus
                || mActivity.isFinishing()
                || mActivity.isDestroyed()
                || !isAdded()
                || isDetached()
        ) {
            return;
        }

        if (!ClickUtil.enableShowDialog()) {
            return;
        }

        if (mJLDialogFragment == null) {
            mJLDialogFragment = mJLDialogFragment.getInstance();
            mJLDialogFragment.show(getChildFragmentManager(), "AdDialogFragment", 0);
        } else if (!mJLDialogFragment.isShowing()) {
            mJLDialogFragment.show(getChildFragmentManager(), "AdDialogFragment", 0);
        }
    }
    /**
     * This one is gated by ClickUtil.enableClick() rather than enableShowDialog().
     */
    private void showCountDownDialog(long residue) {
        if (mActivity == null
                || mActivity.isFinishing()
                || mActivity.isDestroyed()
                || !isAdded()) {
            return;
        }

        if (!ClickUtil.enableClick()) {
            return;
        }

        if (mCountDownDialogFragment == null) {
            mCountDownDialogFragment = CountDownDialogFragment.getInstance();
            mCountDownDialogFragment.show(getChildFragmentManager(), "CountDownFragment", residue);
        } else if (!mCountDownDialogFragment.isShowing()) {
            mCountDownDialogFragment.show(getChildFragmentManager(), "CountDownFragment", residue);
        }
        // The listener is set on every call, even when the dialog was already showing, so its
        // close always reaches onDismiss.
        mCountDownDialogFragment.setListener(this);
    }

    private void showStepRedGoldDialog(int stepCount) {
        if (mActivity == null
                || mActivity.isFinishing()
                || mActivity.isDestroyed()
                || !isAdded()) {
            return;
        }

        if (!ClickUtil.enableShowDialog()) {
            return;
        }

        // The step count is passed into show on each display, so a reused instance gets the
        // current value.
        if (mStepRedDialogFragment == null) {
            mStepRedDialogFragment = StepRedDialogFragment.getInstance();
            mStepRedDialogFragment.show(getChildFragmentManager(), "GoldDialog", stepCount);
        } else if (!mStepRedDialogFragment.isShowing()) {
            mStepRedDialogFragment.show(getChildFragmentManager(), "GoldDialog", stepCount);
        }
    }

    /**
     * The action is not a parameter; it comes from mAction, the last value stored by
     * onGoldEventEvent.
     */
    private void showGoldDialog(String type, String taskId) {
        if (mActivity == null
                || mActivity.isFinishing()
                || mActivity.isDestroyed()
                || !isAdded()) {
            return;
        }

        if (!ClickUtil.enableShowDialog()) {
            return;
        }

        if (mGoldDialogFragment == null) {
            mGoldDialogFragment = GoldDialogFragment.getInstance();
            mGoldDialogFragment.show(getChildFragmentManager(), "GoldDialog", type, mAction, GoldEvent.POSITION_HOME, taskId);
        } else if (!mGoldDialogFragment.isShowing()) {
            mGoldDialogFragment.show(getChildFragmentManager(), "GoldDialog", type, mAction, GoldEvent.POSITION_HOME, taskId);
        }
    }

    @Override
    public void onUpdateData(Long data, int requestType) {

        // Example: a refresh (type 2) with 45 logs and returns; a refresh with 0 still falls
        // through to the gold dialog.
        if (requestType == 2 && data > 0) {
            LogUtil.i(TAG, "requestType REQUEST_AUTO");
            return;
        }

        // Example: 30 shows a 30-unit countdown; 30 while state is saved is dropped, not deferred.
        // Negative values match neither branch and do nothing.
        if (data > 0 && !isOnSaveStatus) {
            showCountDownDialog(data);
        } else if (data == 0) {
            // A zero while saved is queued as a limitSignVideo gold dialog with an empty task id,
            // to be shown by onResume.
            if (isOnSaveStatus) {
                mType = "limitSignVideo";
                mTaskId = "";
                isDelayShowGoldDialog = true;
            } else {
                showGoldDialog("limitSignVideo", "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAdDialogEvent(ShowAdDialogEvent event) {

        // Events arriving while state is saved are ignored, not queued.
        if (event != null
                && event.isShow() && !isOnSaveStatus) {

            // TT_DIALOG opens this fragment's own ad dialog; any other type hands gold and task id
            // to the presenter's float task instead.
            if (event.getType() == ShowAdDialogEvent.TT_DIALOG) {
                showAdDialog();
            } else {
                if (mPresenter != null) {
                    mPresenter.showJLSdkFloatTaskApp(event.getGold(), event.getTaskId());
                }
            }
            LogUtil.i(TAG, "ShowAdDialogEvent" + " type = " + event.getType() + " task id = " + event.getTaskId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCountDownDialogEvent(ShowCountDownDialogEvent event) {

        if (event != null
                && event.isShow() && !isOnSaveStatus) {

            showCountDownDialog(event.getResidueTime());
            LogUtil.i(TAG, "onShowCountDownDialogEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepCountEvent(StepCountEvent event) {

        if (event != null
                && event.isShow() && !isOnSaveStatus) {

            showStepRedGoldDialog(event.getStepCount());
            LogUtil.i(TAG, "onStepCountEventEvent StepCount = " + event.getStepCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(GoldEvent event) {
        if (event != null) {
            // Only home-screen positions are handled here; other positions are logged and
            // otherwise ignored.
            if (event.isShow() &&
                    (event.getPosition() == GoldEvent.POSITION_HOME
                    || event.getPosition() == GoldEvent.POSITION_HOME_TASK
                            || event.getPosition() == GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_TOP
                            || event.getPosition() == GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_BOTTOM
                            || event.getPosition() == GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_TOP
                            || event.getPosition() == GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_BOTTOM
                    )
            ) {

                // a pending index_videoInstall type is kept, not overwritten
                if (!"index_videoInstall".equals(mType)) {

                    mType = event.getType();
                    mTaskId = event.getTaskId();
                    mAction = event.getAction();
                }

                // While saved, only the flag is set and onResume replays the stored mType and
                // mTaskId; if an index_videoInstall was pending, that pending type is the one
                // replayed.
                if (isOnSaveStatus) {
                    isDelayShowGoldDialog = true;
                } else {
                    // The event's own type is shown, not mType, so a pending index_videoInstall is
                    // replaced here and then cleared below.
                    showGoldDialog(event.getType(), event.getTaskId());
                    // Shown now, so nothing is held for a replay
                    mType = "";
                }
            }
            LogUtil.i(TAG, "onGoldEventEvent Position = " + event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        if (event != null && event.isRefresh()) {
            onRefresh();
            LogUtil.i(TAG, "RefreshHomeEvent");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(JLLoadEvent event) {
        // Skips the event when the activity is gone or the fragment is not attached.
        if (disable()) return;

        if (event != null && event.isFail()) {
            if (event.getPosition() == GoldEvent.POSITION_HOME) {

                // Only a failure at POSITION_HOME reacts; the ad dialog is posted 150 ms later on
                // the UI thread, and showAdDialog checks the fragment state again when it runs.
                NExecutor.postUIDelay(new NTask() {
                    @Override
                    public void run() {
                        showAdDialog();
                    }
                }, 150);
                LogUtil.i(TAG, "AdLoadEvent");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTaskListEvent(GetTaskListEvent event) {

        if (disable()) return;

        // Any non-null event reloads the task list; the event carries no data used here.
        if (event != null) {
            if (mPresenter != null) {
                mPresenter.onLoadTaskList();
            }
        }
    }

    @Override
    public void onDismiss(int type, String taskId) {
        // Type 2 reopens the ad dialog; type 1 asks the presenter for the SDK task dialog for
        // taskId, only while the fragment is usable; other types do nothing.
        if (type == 2) {
            showAdDialog();
        } else if (type == 1 && mPresenter != null){
            if (disable()) return;
            mPresenter.showJLSdkDialogTaskApp(taskId);
        }
    }

    /**
     * Shared guard for event handlers: true when the activity is missing, finishing or destroyed,
     * or the fragment is not added or is detached. isOnSaveStatus is not part of it.
     */
    private boolean disable() {

        return mActivity == null
                || mActivity.isFinishing()
                || mActivity.isDestroyed()
                || !isAdded()
                || isDetached();
    }
}
