/*
 * One tile in the game grid. renderView fills in the title, player count and cover for a game and
 * keeps that game. A click on the tile starts PlayGameActivity with it and reports the click by
 * game id. renderView and the click path use the widgets that initView looks up, so those must be
 * found first.
 */
package com.garrilix.yundong.h5game.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.Bean.XGameData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.View.CustomLinearLayout;
import com.garrilix.yundong.h5game.PlayGameActivity;
import com.garrilix.yundong.h5game.model.ClickH5GameModel;

public class GameItemView extends CustomLinearLayout implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mRootLay;
    private TextView mGameTitle;
    private TextView mPlayerNum;
    private ImageView mGameCover;
    private int mPosition;
    private XGameData mGameData;
    private ClickH5GameModel mClickH5GameModel;

    public GameItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void initView() {
        mGameTitle = findViewById(R.id.game_title);
        mPlayerNum = findViewById(R.id.game_playing_num);
        mGameCover = findViewById(R.id.game_cover);
        mRootLay = findViewById(R.id.game_list_item);
        mRootLay.setOnClickListener(this);
    }

    public void renderView(XGameData gameData, int position) {
        if (gameData == null || mContext == null) {
            return;
        }
        mPosition = position;
        // The game is kept so that a later click launches and reports the one shown.
        mGameData = gameData;
        mGameTitle.setText(gameData.getName());
        String onlines = gameData.getOnlines();
        // A null or empty online count is replaced by a random pick, so the text always gets a
        // number.
        if (TextUtils.isEmpty(onlines)) {
            onlines = random();
        }
        mPlayerNum.setText(mContext.getString(R.string.biz_small_game_playing, onlines));
        Glide.with(mContext).load(gameData.getCover()).into(mGameCover);
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_game_item_layout;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.game_list_item) {
            toPlayGame();
            report();
        }
    }

    private void toPlayGame() {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, PlayGameActivity.class);
        Bundle bundle = new Bundle();
        // The game is passed as a Parcelable under KEY_GAME_DATA.
        bundle.putParcelable("KEY_GAME_DATA", mGameData);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void report() {
        // The report model is created on first click and reused after it; games without an id are
        // not reported.
        if (mClickH5GameModel == null) {
            mClickH5GameModel = new ClickH5GameModel();
        }
        if (mGameData != null && !TextUtils.isEmpty(mGameData.getId())) {
            mClickH5GameModel.report(mGameData.getId());
        }
    }

    // Placeholder player count shown when the server gives none
    private String random() {
        String[] arrays = {"10", "16", "9", "13", "12", "15", "8", "6", "7", "11"};
        int length = arrays.length;
        // Math.random() lies in [0, 1), so the index runs 0 to 9; 0.57 gives 5.7, truncated to 5,
        // which picks "15".
        int index = (int) (Math.random() * length);
        return arrays[index];
    }
}
