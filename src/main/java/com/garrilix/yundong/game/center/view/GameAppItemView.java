package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.NumFormatUtil;
import com.garrilix.yundong.View.CustomLinearLayout;
import com.garrilix.yundong.View.SmartRatingBar;
import com.garrilix.yundong.game.center.activity.GamesCenterDetailActivity;
import com.garrilix.yundong.game.center.model.AppActionModel;

/**
 * One app of a game list: icon, name, stars, downloads and introduction. A tap opens its detail;
 * its download button reports the download.
 */
public class GameAppItemView extends CustomLinearLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView mAppIcon;
    private TextView mAppName;
    private SmartRatingBar mAppStar;
    private TextView mDownloadCount;
    private TextView mAppIntroduce;
    private GameAppData mGameAppData;
    private AppActionModel mAppActionModel;

    /**
     * The context is kept for Glide and for starting the detail screen.
     */
    public GameAppItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_game_app_item_layout;
    }

    @Override
    public void initView() {
        mAppIcon = findViewById(R.id.app_icon);
        mAppName = findViewById(R.id.app_name);
        mAppStar = findViewById(R.id.app_star);
        mDownloadCount = findViewById(R.id.app_down_count);
        mAppIntroduce = findViewById(R.id.app_introduce);
        findViewById(R.id.app_item_lay).setOnClickListener(this);
        findViewById(R.id.app_download).setOnClickListener(this);
    }

    /**
     * Null data is ignored, leaving the row's previous content and click target; position is
     * unused.
     */
    public void renderView(GameAppData data, int position) {
        if (data == null) {
            return;
        }
        mGameAppData = data;
        mAppName.setText(data.getAppName());
        mAppStar.setRatingNum(data.getStars());
        // The download count goes through NumFormatUtil into the biz_game_download_count string.
        mDownloadCount.setText(getContext().getString(R.string.biz_game_download_count, NumFormatUtil.numFormat(data.getDownloads())));
        mAppIntroduce.setText(data.getIntroduce());
        Glide.with(mContext).load(data.getLogo()).into(mAppIcon);
    }

    @Override
    public void onClick(View v) {
        // Taps before the first render do nothing.
        if (mGameAppData == null) {
            return;
        }
        if (v.getId() == R.id.app_download) {
            // The action model is made on the first download tap and reused for later ones.
            if (mAppActionModel == null) {
                mAppActionModel = new AppActionModel();
            }
            mAppActionModel.report(AppActionModel.APP_DOWNLOAD, mGameAppData.getId());
        } else {
            // Any other tap, the row itself, opens the app's detail by its id.
            GamesCenterDetailActivity.start(mContext, mGameAppData.getId());
        }
    }
}
