/*
 * Drives the "mine" screen by building HomeMeView and HomeMeModel with this presenter as their
 * callback, passing lifecycle calls on to them and giving model results straight to the view. Data
 * is requested only by onLoadMore, which sends the stored sid, "mine" and REQUEST_TYPE_MORE.
 * onRefresh only resets the page counter and sends no request.
 */
package com.garrilix.yundong.home.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.base.IBasePresenter;
import com.garrilix.yundong.home.model.HomeMeModel;
import com.garrilix.yundong.home.view.HomeMeView;
import com.garrilix.yundong.listener.IGamesDataCallBack;

import java.util.List;

public class HomeMePresenter implements IBasePresenter, IGamesDataCallBack<Object> {

    public final static int REQUEST_TYPE_REFRESH = 1;
    public final static int REQUEST_TYPE_MORE = 2;

    private Context mContext;
    private HomeMeView mView;
    private HomeMeModel mModel;

    public HomeMePresenter(Context context) {
        this.mContext = context;
        mView = new HomeMeView(context, this);
        mModel = new HomeMeModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mView.onCreate(savedInstanceState);
        mModel.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (mView != null) {
            mView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mView != null) {
            mView.onPause();
        }
        if (mModel != null) {
            mModel.onPause();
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
    }

    @Override
    public View getView() {
        if (mView != null) {
            return mView.getView();
        }
        return null;
    }


    private int mCurrentPage = 1;

    public void onRefresh() {
        mCurrentPage = 1;
    }

    /**
     * The page is recorded but not sent; the model receives only the sid, "mine" and the type.
     */
    public void onLoadMore(int page) {
        if (mContext == null) {
            return;
        }
        mCurrentPage = page;
        String sid = ToolUtil.getSharpValue("sid", mContext);
        mModel.loadData(sid, "mine", REQUEST_TYPE_MORE);
    }

    /**
     * There is no loading flag, so overlapping onLoadMore calls each send a request, and each
     * result reaches the view.
     */
    @Override
    public void onLoadDataSuccess(List<Object> data, int type) {
        mView.onLoadDataSuccess(data);
    }

    /**
     * The failure message goes straight to the view; the type is not used.
     */
    @Override
    public void onLoadDataFail(String msg, int type) {
        mView.onLoadDataFail(msg);
    }


}
