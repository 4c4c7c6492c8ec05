/*
 * Coordinates the lottery screen: it builds CircleLotteryView and three models, turns view
 * requests into model loads, and routes model callbacks back to the view. Page, box and
 * draw-result loads each read the user id through the Context and call their model. Each model's
 * onSuccess and onFailed then call onLoadDataSuccess or onLoadDataFail here, and success is
 * dispatched to the view by the result's class. Lifecycle calls go to the view first, then the
 * models. It also shows an app-install ad and turns its callbacks into EventBus events tagged with
 * a position.
 */
package com.garrilix.yundong.lottery.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Bean.CircleLotteryBoxData;
import com.garrilix.yundong.Bean.CircleLotteryPageData;
import com.garrilix.yundong.Bean.CircleLotteryResultData;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.JLLoadEvent;
import com.garrilix.yundong.Bean.LotteryContinueEvent;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.StringUtils;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.listener.IGameDataCallBack;
import com.garrilix.yundong.listener.ShowDialogListener;
import com.garrilix.yundong.lottery.model.CircleLotteryBoxModel;
import com.garrilix.yundong.lottery.model.CircleLotteryPageModel;
import com.garrilix.yundong.lottery.model.CircleLotteryResultModel;
import com.garrilix.yundong.lottery.view.CircleLotteryView;
import com.tencent.tmsecure.ad.ui.TxUiManage;
import com.tencent.tmsecure.ad.util.AdStateListener;
import com.tencent.tmsecure.ad.util.TaskStatus;
import com.tmsdk.module.ad.StyleAdEntity;

import org.greenrobot.eventbus.EventBus;

public class CircleLotteryPresenter implements IBasePresenter, IGameDataCallBack<Object> {

    private Context mContext;
    private CircleLotteryBoxModel mBoxModel;
    private CircleLotteryPageModel mPageDataModel;
    /**
     * Despite its name, this holds the draw-result model; loadTypeData uses it.
     */
    private CircleLotteryResultModel mTypeModel;
    private CircleLotteryView mLotteryView;
    /**
     * Picks the GoldEvent and JLLoadEvent position that the ad callbacks report, and is also
     * handed to the view.
     */
    private boolean isFromHome;
    /**
     * The view is built before the models, and each model keeps this presenter as its callback
     * target; load methods call the models without null checks, so all three must exist first.
     */
    public CircleLotteryPresenter(Context context, boolean isFromHome, ShowDialogListener listener) {
        mContext = context;
        this.isFromHome = isFromHome;
        mLotteryView = new CircleLotteryView(mContext, this.isFromHome, this, listener);
        mBoxModel = new CircleLotteryBoxModel(this);
        mTypeModel = new CircleLotteryResultModel(this);
        mPageDataModel = new CircleLotteryPageModel(this);
    }





    @Override
    public void onCreate(Bundle bundle) {
        // Only the view and the page model receive onCreate, and the page model's onCreate does
        // nothing with the bundle.
        mLotteryView.onCreate(bundle);
        mPageDataModel.onCreate(bundle);
    }

    @Override
    public void onResume() {
        if (mLotteryView != null){
            mLotteryView.onResume();
        }
    }

    public void onVisible() {
        if(mLotteryView != null){
            mLotteryView.onVisible();
        }
    }

    public void onInvisible(){
        if(mLotteryView != null){
            mLotteryView.onInvisible();
        }
    }

    @Override
    public void onPause() {
        if (mLotteryView != null){
            mLotteryView.onPause();
        }
        if (mPageDataModel != null){
            mPageDataModel.onPause();
        }
        if (mBoxModel != null){
            mBoxModel.onPause();
        }
        if (mTypeModel != null){
            mTypeModel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mLotteryView != null){
            mLotteryView.onDestroy();
        }
        if (mPageDataModel != null){
            mPageDataModel.onDestroy();
        }
        if (mBoxModel != null){
            mBoxModel.onDestroy();
        }
        if (mTypeModel != null){
            mTypeModel.onDestroy();
        }
    }

    @Override
    public View getView() {
        // Returns null when no view exists, so callers must handle a null View.
        View view = null;
        if (mLotteryView != null){
            view = mLotteryView.getView();
        }
        return view;
    }








    /**
     * 加载抽奖盘页面数据
     * 执行流程： View -> 当前 -> PageModel.loadData();
     * model return =>  当前.onLoadDataSuccess() & onLoadDataFail()  return => View
     */
    public void loadPageData() {

        // Without a Context the stored id cannot be read, so the load is skipped and no callback
        // reaches the view.
        if (mContext == null){
            return;
        }
        // The user id passed to the model is the value ToolUtil keeps under the key sid.
        String ruserId = ToolUtil.getSharpValue("sid", mContext);
        mPageDataModel.loadData(ruserId);
    }

    /**
     * 加载抽奖结果
     * 执行流程： View -> 当前 -> TypeModel.loadData();
     * model return =>  当前.onLoadDataSuccess() & onLoadDataFail()  return => View
     */
    public void loadTypeData() {
        if (mContext == null){
            return;
        }
        String ruserId = ToolUtil.getSharpValue("sid", mContext);
        mTypeModel.loadData(ruserId);
    }

    /**
     * 加载当前抽奖箱数据
     * 执行流程： View -> 当前 -> BoxModel.loadData();
     * model return =>  当前.onLoadDataSuccess() & onLoadDataFail()  return => View
     */
    public void loadBoxData() {
        if (mContext == null){
            return;
        }
        String ruserId = ToolUtil.getSharpValue("sid", mContext);
        mBoxModel.loadData(ruserId);
    }

    /**
     * When a dialog closes, the view starts its automatic draw; nothing happens if the view is
     * gone.
     */
    public void onDialogDismiss() {
        if(mLotteryView == null )
            return;
        mLotteryView.autoLottery();
    }

    public void showJLSdkLotteryTaskAppDialog(String adPosId) {
        if (mContext == null){
            return;
        }
        // adPosId is converted with StringUtils.parseInt before it reaches the ad SDK, and the
        // listener turns the ad's lifecycle into log lines and EventBus posts.
        TxUiManage.showAppRedEnvelopePopAd(mContext, StringUtils.parseInt(adPosId), new AdStateListener() {
            public String msg = "Lottery app";

            @Override
            public void onClosed(TaskStatus status) {
                LogUtil.e("JLSdk", "onClosed " + status);
                // The continue event is posted on every close, whatever the TaskStatus value.
                EventBus.getDefault().post(new LotteryContinueEvent(true, LotteryContinueEvent.TYPE_APP));
            }

            @Override
            public void onAdDisplay(StyleAdEntity adInfo) {
                LogUtil.e("JLSdk", "onAdDisplay " + msg);
            }

            @Override
            public void onAdClick(StyleAdEntity adInfo) {
                LogUtil.e("JLSdk", "onAdClick " + msg);
            }

            @Override
            public void onDownloadStart(StyleAdEntity adInfo) {
                ToastUtils.showShort("安装完成后, 才能获得金币哦!");
                LogUtil.e("JLSdk", "onDownloadStart " + msg);
            }

            @Override
            public void onDownloadFinished(StyleAdEntity adInfo, String filePath) {
                LogUtil.e("JLSdk", "onDownloadFinished " + filePath);
            }

            @Override
            public void onInstalled(StyleAdEntity adInfo, String appPackageName) {
                // Example: with isFromHome true the reward event carries
                // POSITION_HOME_TAB_LOTTERY, otherwise POSITION_LOTTERY; onLoadFail makes the same
                // choice.
                int position = isFromHome?GoldEvent.POSITION_HOME_TAB_LOTTERY:GoldEvent.POSITION_LOTTERY;
                GoldEvent event = new GoldEvent(true, "videoInstall", position, "");
                event.setAction("3");
                EventBus.getDefault().post(event);
                LogUtil.e("JLSdk", "onInstalled " + appPackageName+" position = "+position+" from home = "+isFromHome);
            }

            @Override
            public void onAppActive(StyleAdEntity adInfo) {
                LogUtil.e("JLSdk", "onAppActive " + msg);
            }

            @Override
            public void onLoadFail(String msg) {
                // The msg parameter hides the listener's msg field, so the SDK's failure text is
                // what gets logged here.
                LogUtil.e("JLSdk", "onLoadFail " + msg);
                int position = isFromHome?GoldEvent.POSITION_HOME_TAB_LOTTERY:GoldEvent.POSITION_LOTTERY;
                EventBus.getDefault().post(new JLLoadEvent(true, position));
            }
        }, 6);
    }


    /**
     * 结果回调(抽奖结果、轮盘数据、抽奖箱数据)
     * 执行流程： Model.onSuccess() -> 当前 -> View
     *
     * @param result
     */
    @Override
    public void onLoadDataSuccess(Object result, int type) {
        // The type argument is ignored because all three models pass 1, so the result's runtime
        // class alone picks the view method, and a result of any other class is dropped silently.
        if (mLotteryView == null)
            return;
        if (result instanceof CircleLotteryResultData) { //抽奖结果
            mLotteryView.onLoadLotteryResult((CircleLotteryResultData) result);
        } else if (result instanceof CircleLotteryPageData) { //轮盘数据
            mLotteryView.onLoadPageDataSuccess((CircleLotteryPageData) result);
        } else if (result instanceof CircleLotteryBoxData) { //抽奖箱数据
            mLotteryView.onLoadBoxData((CircleLotteryBoxData) result);
        }
    }

    /**
     * 加载数据失败的结果返回
     * 执行流程：Model.onFailed() -> 当前 -> View
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void onLoadDataFail(String errorMsg, int type) {
        if (mLotteryView == null)
            return;
        // The view receives only the message, so it cannot tell which of the three loads failed.
        mLotteryView.onLoadDataFail(errorMsg);
    }
}
