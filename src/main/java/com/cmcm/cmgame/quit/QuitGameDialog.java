/*
 * Confirmation dialog shown when leaving a game, which also offers recommended games to start
 * instead. The constructor fixes the layout type and copies the ids. onCreate inflates the layout,
 * then initViews builds either a grid or a list of recommendations from those ids before
 * bindListeners wires the three buttons. show sizes the window and sends a report. Quit, cancel,
 * close and starting a recommended game all dismiss the dialog, and quit and game start also call
 * the callback. Reports go through GameReporter, with a first byte that differs by event and the
 * type as the second byte.
 */
package com.cmcm.cmgame.quit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.GameStartListener;
import com.cmcm.cmgame.QuitRecommendGridView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.RecommendListView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.data.GameInfoManager;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class QuitGameDialog extends Dialog implements View.OnClickListener{

    private TextView cancelButton;
    private TextView quitButton;
    private ImageView closeButton;
    private ViewGroup recommendLayout;
    private TextView recommendTipView;
    /**
     * Selects the recommendation layout, where 1 gives a grid and 2 a list; it is also sent with
     * every report.
     */
    private int type = 1;
    private List<String> gameIds = new ArrayList<>();
    private QuitGameCallback callback = null;
    private String sourceTag = "";

    /**
     * Only the public constructor uses this, always with the platform dialog theme.
     */
    private QuitGameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuitGameDialog(Context context, int type, List<String> gameIds, String sourceTag, QuitGameCallback callback) {
        this(context, android.R.style.Theme_Dialog);

        // only types 1 and 2 are supported, anything else keeps the default
        if (type == 1 || type == 2) {
            this.type = type;
        }

        // The ids are copied, so later changes to the caller's list are not seen; null or empty
        // input leaves the recommendation list empty.
        if (gameIds != null && !gameIds.isEmpty()) {
            this.gameIds.addAll(gameIds);
        }

        this.callback = callback;
        this.sourceTag = sourceTag;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getWindow() != null) {
            // Makes the window background transparent so only the layout's own background shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.cmgame_sdk_dialog_game_quit);

        initViews();
        bindListeners();
    }

    private void initViews() {
        cancelButton = findViewById(R.id.cmgame_sdk_tv_cancel_btn);
        quitButton = findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeButton = findViewById(R.id.cmgame_sdk_iv_close_btn);
        recommendLayout = findViewById(R.id.cmgame_sdk_game_recommend_layout);
        recommendTipView = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);

        // Needs recommendLayout looked up first, because the built view is added into it.
        addRecommendView();

        recommendTipView.setText(Html.fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend)));

        cancelButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.cmgame_sdk_bg_quit_cancel_2_selector, null));
        quitButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.cmgame_sdk_bg_quit_confirm_2_selector, null));

        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_yellow));
        quitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_red));
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    private void addRecommendView() {
        ViewGroup recommendView = null;
        // The constructor keeps type at 1 or 2, so one branch runs; with any other value no view
        // would be built and the null check below would skip adding it.
        switch (type) {
            case 1:
                recommendView = new QuitRecommendGridView(getContext());
                QuitRecommendGridView gridView = (QuitRecommendGridView) recommendView;
                gridView.setShowData(gameIds);
                gridView.setGameStartListener(new GameStartListener() {
                    @Override
                    public void onGameStart(String gameId) {
                        GameInfo gameInfo = GameInfoManager.getGameInfo(gameId);
                        if (gameInfo != null) {
                            // Reports with first byte 2 only when the id resolves to game info.
                            // Dismissing and the callback happen either way, in that order.
                            new GameReporter().report((byte) 2, (byte)type, gameInfo.getName());
                        }
                        dismiss();
                        if (callback != null) {
                            callback.onGameStart(gameId);
                        }
                    }
                });
                break;
            case 2:
                recommendView = new RecommendListView(getContext());
                RecommendListView recommendListView = ((RecommendListView) recommendView);
                recommendListView.setShowData(gameIds);
                recommendListView.setGameStartListener(new GameStartListener() {
                    @Override
                    public void onGameStart(String gameId) {
                        GameInfo gameInfo = GameInfoManager.getGameInfo(gameId);
                        if (gameInfo != null) {
                            new GameReporter().report((byte) 2, (byte)type, gameInfo.getName());
                        }
                        dismiss();
                        if (callback != null) {
                            callback.onGameStart(gameId);
                        }
                    }
                });
                break;
        }

        if (recommendView != null) {
            recommendLayout.addView(recommendView);
        }
    }

    /**
     * Sizes the window once it is showing, then reports with first byte 1 and the source tag.
     */
    @Override
    public void show() {
        super.show();
        adjustWindowSize();
        new GameReporter().report((byte) 1, (byte) type, sourceTag);
    }

    private void adjustWindowSize() {
        Window dialogWindow = getWindow();
        if(dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Uses 83% of the screen width, truncated: a 1080 pixel wide screen gives 896.4, so
            // 896.
            params.width =  (int) (ScreenUtils.getScreenWidth(getContext()) * 0.83);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * The quit button reports with first byte 3 and calls onQuit, the cancel button reports with
     * first byte 4, and the close button reports nothing; all three dismiss the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            new GameReporter().report((byte) 3, (byte) type, sourceTag);
            if (callback != null) {
                callback.onQuit();
            }
        } else if (v.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
            new GameReporter().report((byte) 4, (byte) type, sourceTag);
        }

        dismiss();
    }

    /**
     * onQuit fires only from the quit button. onGameStart receives the chosen id after the dialog
     * has already been dismissed.
     */
    public interface QuitGameCallback {
        void onQuit();
        void onGameStart(String gameId);
    }
}
