/*
 * Requests the outcome of a lottery draw for a user and reports it to CircleLotteryPresenter. Like
 * the box and page models, it forwards non-null results as successes and every failure as a
 * failure, both with type 1. Its one difference is in onFailed, which for server code 302 also
 * shows the user a toast before forwarding.
 */
package com.garrilix.yundong.lottery.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.CircleLotteryResultData;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.lottery.presenter.CircleLotteryPresenter;
import com.garrilix.yundong.network.BBZRequest;

public class CircleLotteryResultModel implements IBaseModel, BBZRequest.IRequestCallback<CircleLotteryResultData> {

    private CircleLotteryPresenter mPresenter;
    private BBZRequest mRequest;

    public CircleLotteryResultModel(CircleLotteryPresenter presenter){
        mPresenter = presenter;
        mRequest = new BBZRequest();
    }


    public void loadData(String ruserId) {
        if (mRequest == null){
            return;
        }
        mRequest.requestLotteryResult(ruserId, this);
    }



    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.onDestroy();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSuccess(CircleLotteryResultData result, int code, String msg) {
        if (result != null && mPresenter != null){
            mPresenter.onLoadDataSuccess(result, 1);
        }
    }

    @Override
    public void onFailed(boolean hasResultData, int code, String msg) {
        if (mPresenter != null){
            // The toast is extra: the presenter is still told of the failure with the server
            // message, as for any other code.
            if (code == 302){ //302表示抽奖超过次数了
                ToastUtils.showShort("本日抽奖次数已用尽");
            }
            mPresenter.onLoadDataFail(msg, 1);
        }
    }
}
