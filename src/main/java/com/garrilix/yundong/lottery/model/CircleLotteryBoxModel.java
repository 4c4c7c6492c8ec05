/*
 * Requests the lottery box data for a user and relays the outcome to CircleLotteryPresenter.
 * loadData starts a BBZRequest with this object as its callback. onSuccess passes non-null data on
 * and onFailed passes the message on, both with type 1. onDestroy releases the request; onCreate
 * and onPause do nothing.
 */
package com.garrilix.yundong.lottery.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.CircleLotteryBoxData;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.lottery.presenter.CircleLotteryPresenter;
import com.garrilix.yundong.network.BBZRequest;

public class CircleLotteryBoxModel implements IBaseModel, BBZRequest.IRequestCallback<CircleLotteryBoxData> {

    private CircleLotteryPresenter mPresenter;
    private BBZRequest mRequest;

    public CircleLotteryBoxModel(CircleLotteryPresenter presenter){
        mPresenter = presenter;
        mRequest = new BBZRequest();
    }


    public void loadData(String ruserId) {
        if (mRequest == null){
            return;
        }
        mRequest.requestLotteryBox(ruserId, this);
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
    public void onSuccess(CircleLotteryBoxData result, int code, String msg) {
        // A null result reaches the presenter as neither a success nor a failure, so the view gets
        // no callback at all.
        if (result != null && mPresenter != null){
            mPresenter.onLoadDataSuccess(result, 1);
        }
    }

    @Override
    public void onFailed(boolean hasResultData, int code, String msg) {
        if (mPresenter != null){
            mPresenter.onLoadDataFail(msg, 1);
        }
    }
}
