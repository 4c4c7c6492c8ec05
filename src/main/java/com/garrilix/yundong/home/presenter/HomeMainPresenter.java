/*
 * Coordinates the home screen by building HomeMainView, HomeMainModel and HomeMainHeaderTaskModel
 * with this presenter as their callback and passing lifecycle calls on to them. A refresh loads
 * the "home" data through the main model. Each success then requests the header task list and
 * gives the data to the view, and the header tasks later reach the view through
 * onHeaderTaskSuccess. The isLoading flag blocks overlapping refreshes until a success or failure
 * callback clears it. Two methods open the tmsecure red-envelope pop ad, and install events from
 * it become GoldEvent posts on the default EventBus.
 */
package com.garrilix.yundong.home.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.JLLoadEvent;
import com.garrilix.yundong.Bean.MainHeaderTaskBean;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.StringUtils;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.home.model.HomeMainHeaderTaskModel;
import com.garrilix.yundong.home.model.HomeMainModel;
import com.garrilix.yundong.home.view.HomeMainView;
import com.garrilix.yundong.listener.IGamesDataCallBack;
import com.garrilix.yundong.listener.OnUpdateDataListener;
import com.tencent.tmsecure.ad.ui.TxUiManage;
import com.tencent.tmsecure.ad.util.AdStateListener;
import com.tencent.tmsecure.ad.util.TaskStatus;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeMainPresenter implements IBasePresenter, IGamesDataCallBack<Object> {

    public final static int REQUEST_TYPE_REFRESH = 1;
    public final static int REQUEST_TYPE_AUTO = 2;


    private Context mContext;
    private HomeMainView mView;
    private HomeMainModel mModel;
    private HomeMainHeaderTaskModel mHeaderTaskModel;


    /**
     * Receives the remaining time in milliseconds; it stays null until setListener is called, and
     * onResidueTime does nothing before then.
     */
    private OnUpdateDataListener mListener;

    public HomeMainPresenter(Context context) {
        this.mContext = context;
        mView = new HomeMainView(context, this);
        mModel = new HomeMainModel(this);
        mHeaderTaskModel = new HomeMainHeaderTaskModel(this);
    }

    /**
     * The view and both models are set in the constructor, so they are not null-checked here; they
     * are created in the order view, main model, header model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mView.onCreate(savedInstanceState);
        mModel.onCreate(savedInstanceState);
        mHeaderTaskModel.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (mView != null) {
            mView.onResume();
        }
    }

    /**
     * Pause reaches the view and both models, while onResume only reaches the view.
     */
    @Override
    public void onPause() {
        if (mView != null) {
            mView.onPause();
        }
        if (mModel != null) {
            mModel.onPause();
        }
        if (mHeaderTaskModel != null) {
            mHeaderTaskModel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mView != null) {
            mView.onDestroy();
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
        if (mHeaderTaskModel != null) {
            mHeaderTaskModel.onDestroy();
        }
    }

    @Override
    public View getView() {
        if (mView != null) {
            return mView.getView();
        }
        return null;
    }


    /**
     * Set back to 1 on every onRefresh call.
     */
    private int mCurrentPage = 1;
    /**
     * True from the moment a refresh request is sent until onLoadDataSuccess or onLoadDataFail
     * runs; while it is true, onRefresh returns without sending another request.
     */
    private boolean isLoading;

    /**
     * The parameter shadows the class constant, so whatever type the caller passes is the one
     * forwarded to the model.
     */
    public void onRefresh(int REQUEST_TYPE_REFRESH) {
        // The page reset runs before the guard, so even a refresh that is dropped because a load
        // is in flight resets the page to 1.
        mCurrentPage = 1;
        if (mContext == null || isLoading) {
            return;
        }
        isLoading = true;
        // The sid is read again on every call rather than cached, so the latest stored value is
        // always used.
        String sid = ToolUtil.getSharpValue("sid", mContext);
        mModel.loadData(sid, "home", REQUEST_TYPE_REFRESH);
    }

    /**
     * Results come back through onHeaderTaskSuccess; onLoadDataSuccess also calls this after each
     * main load.
     */
    public void onLoadTaskList() {
        if (mContext == null || mHeaderTaskModel == null) {
            return;
        }
        String sid = ToolUtil.getSharpValue("sid", mContext);
        mHeaderTaskModel.loadData(sid);
    }


    /**
     * 剩余时长
     *
     * @param residueTime
     */
    public void onResidueTime(int residueTime, int type) {
        if (mListener != null) {
            // The long literal makes the multiplication run in long, so large values cannot
            // overflow int; for example, 90 becomes 90000.
            mListener.onUpdateData(residueTime * 1000L, type);//秒转毫秒
        }
    }


    public void setListener(OnUpdateDataListener listener) {
        mListener = listener;
    }

    @Override
    public void onLoadDataSuccess(List<Object> data, int type) {
        // The flag is cleared before the view check, so a null view cannot leave refreshes
        // blocked.
        isLoading = false;
        if (mView == null) {
            return;
        }
        // The header task list is only requested after a successful main load; a failure does not
        // trigger it.
        onLoadTaskList();
        mView.onLoadDataSuccess(data);
    }

    @Override
    public void onLoadDataFail(String msg, int type) {
        // Clearing the flag here lets the next refresh go ahead after an error.
        isLoading = false;
        mView.onLoadDataFail(msg);
    }


    /**
     * The type argument is not used; the ads go straight to the view.
     */
    public void onHeaderTaskSuccess(List<MainHeaderTaskBean> ads, String type) {
        if (mView == null) {
            return;
        }

        mView.onHeaderTaskSuccess(ads);
    }

    /**
     * 弹框任务
     *
     * @param lockPopTaskId
     */
    public void showJLSdkDialogTaskApp(String lockPopTaskId) {
        if (mContext == null) {
            return;
        }
        // This is a final copy of the task id string, which StringUtils.parseInt turns into the
        // number the ad call takes.
        final String mlockPopTaskId = lockPopTaskId;
        TxUiManage.showAppRedEnvelopePopAd(mContext, StringUtils.parseInt(mlockPopTaskId), new AdStateListener() {
            // This tag is added to the log lines so dialog-task events can be told apart from
            // float-task events.
            public String msg = "DialogTaskApp";

            @Override
            public void onClosed(TaskStatus taskStatus) {
                LogUtil.e("JLSdk", "onClosed " + taskStatus);
            }

            @Override
            public void onAdDisplay(StyleAdEntity styleAdEntity) {
                LogUtil.e("JLSdk", "onAdDisplay " + msg);
            }

            @Override
            public void onAdClick(StyleAdEntity styleAdEntity) {
                LogUtil.e("JLSdk", "onAdClick " + msg);
            }

            @Override
            public void onDownloadStart(StyleAdEntity styleAdEntity) {
                // Shows a short toast telling the user that coins come only after the install
                // finishes.
                ToastUtils.showShort("安装完成后, 才能获得金币哦!");
                LogUtil.e("JLSdk", "onDownloadStart " + msg);
            }

            @Override
            public void onDownloadFinished(StyleAdEntity styleAdEntity, String s) {
                LogUtil.e("JLSdk", "onDownloadFinished " + s);
            }

            @Override
            public void onInstalled(StyleAdEntity styleAdEntity, String s) {
                LogUtil.e("JLSdk", "onInstalled " + s);
                // On install, a GoldEvent for POSITION_HOME is posted with task "limitSignPop", an
                // empty id and action "3", so EventBus subscribers can credit the reward.
                GoldEvent goldEvent = new GoldEvent(true, "limitSignPop", GoldEvent.POSITION_HOME, "");
                goldEvent.setAction("3");
                EventBus.getDefault().post(goldEvent);
            }

            @Override
            public void onAppActive(StyleAdEntity styleAdEntity) {
                LogUtil.e("JLSdk", "onAppActive " + msg);
            }

            @Override
            public void onLoadFail(String s) {
                LogUtil.e("JLSdk", "onLoadFail " + s);
                // A load failure posts a JLLoadEvent for the home position, so subscribers learn
                // that the ad did not load.
                EventBus.getDefault().post(new JLLoadEvent(true, GoldEvent.POSITION_HOME));
            }
        }, 0);
    }


    /**
     * 赚钱任务右上角浮动任务
     *
     * @param lockFloatTaskId
     */
    public void showJLSdkFloatTaskApp(String lockFloatTaskId, String id) {
        // This id is captured so the install event can carry it.
        final String downloadTaskId = id;
        TxUiManage.showAppRedEnvelopePopAd(mContext, StringUtils.parseInt(lockFloatTaskId), new AdStateListener() {
            public String msg = "FloatTaskApp";

            @Override
            public void onClosed(TaskStatus taskStatus) {
                LogUtil.e("JLSdk", "onClosed " + taskStatus);
            }

            @Override
            public void onAdDisplay(StyleAdEntity styleAdEntity) {
                LogUtil.e("JLSdk", "onAdDisplay " + msg);
            }

            @Override
            public void onAdClick(StyleAdEntity styleAdEntity) {
                LogUtil.e("JLSdk", "onAdClick " + msg);
            }

            @Override
            public void onDownloadStart(StyleAdEntity styleAdEntity) {
                ToastUtils.showShort("安装完成后, 才能获得金币哦!");
                LogUtil.e("JLSdk", "onDownloadStart " + msg);
            }

            @Override
            public void onDownloadFinished(StyleAdEntity styleAdEntity, String s) {
                LogUtil.e("JLSdk", "onDownloadFinished " + s);
            }

            @Override
            public void onInstalled(StyleAdEntity styleAdEntity, String s) {
                LogUtil.e("JLSdk", "onInstalled " + s);
                // Unlike the dialog variant, this event targets the header task's top-right
                // position and carries the caller's id, so the receiver can tell which task was
                // installed.
                GoldEvent goldEvent = new GoldEvent(true, "appInstall", GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_TOP, downloadTaskId);
                goldEvent.setAction("3");
                EventBus.getDefault().post(goldEvent);
            }

            @Override
            public void onAppActive(StyleAdEntity styleAdEntity) {
                LogUtil.e("JLSdk", "onAppActive " + msg);
            }

            @Override
            public void onLoadFail(String s) {
                // A load failure here is only logged; no event is posted.
                LogUtil.e("JLSdk", "onLoadFail " + s);
            }
        }, 0);
    }
}
