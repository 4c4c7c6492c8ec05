package com.garrilix.yundong.dialog.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.View.TTAdManagerHolder;
import com.garrilix.yundong.home.ad.utils.AdCodeIdUtils;

import java.util.List;

/**
 * The ad pop: pays the "index_adPop" gold and shows a CSJ feed ad under it.
 */
public class JLDialogFragment extends GoldDialogFragment {

    @Override
    protected void claim(String sid) {
        // The gold claim starts first, and the ad loads alongside it. Neither waits for the other.
        super.claim(sid);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdCodeIdUtils.getTTHomeLimitDialogFeedCodeId())
                .setExpressViewAcceptedSize(300, 0)
                .setAdCount(1)
                .build();
        TTAdManagerHolder.get().createAdNative(AppApplication.getContext()).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("JLDialogFragment", "feed ad error " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The ad arrives later. If the dialog has closed by then, the ad is dropped.
                if (ads == null || ads.isEmpty() || !isShowing()) {
                    return;
                }
                ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clears any earlier ad so a second render does not stack.
                        mAdLay.removeAllViews();
                        mAdLay.addView(view);
                    }
                });
                // The view comes only through onRenderSuccess, after this call.
                ads.get(0).render();
            }
        });
    }

    /**
     * type is the pop's kind; there is one.
     */
    public void show(FragmentManager manager, String tag, int type) {
        // Always claims "index_adPop" at the home position, with an empty action and task id.
        show(manager, tag, "index_adPop", "", GoldEvent.POSITION_HOME, "");
    }

    public static JLDialogFragment getInstance() {
        JLDialogFragment fragment = new JLDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
