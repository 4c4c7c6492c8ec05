/*
 * Requests the lottery wheel page data for a user and reports back to CircleLotteryPresenter in
 * the same way as the box model. loadData issues requestLotteryPage with this object as its
 * callback, and results are forwarded with type 1. onDestroy releases the BBZRequest.
 */
package com.garrilix.yundong.lottery.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.CircleLotteryPageData;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.lottery.presenter.CircleLotteryPresenter;
import com.garrilix.yundong.network.BBZRequest;

public class CircleLotteryPageModel implements IBaseModel, BBZRequest.IRequestCallback<CircleLotteryPageData> {

    private CircleLotteryPresenter mPresenter;
    private BBZRequest mRequest;

    public CircleLotteryPageModel(CircleLotteryPresenter presenter){
        mPresenter = presenter;
        mRequest = new BBZRequest();
    }


    public void loadData(String ruserId) {
        if (mRequest == null){
            return;
        }
        mRequest.requestLotteryPage(ruserId, this);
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
    public void onSuccess(CircleLotteryPageData result, int code, String msg) {
        // Null data is dropped without any failure callback, so the view waits with nothing.
        if (result != null && mPresenter != null){
            mPresenter.onLoadDataSuccess(result, 1);
        }
    }

    @Override
    public void onFailed(boolean hasResultData, int code, String msg) {
        // Both hasResultData and code are ignored; only msg reaches the presenter.
        if (mPresenter != null){
            mPresenter.onLoadDataFail(msg, 1);
        }
    }
}
