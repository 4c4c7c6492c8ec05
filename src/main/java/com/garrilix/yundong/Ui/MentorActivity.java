package com.garrilix.yundong.Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilix.yundong.Adapter.MentorListAdapter;
import com.garrilix.yundong.Bean.FriendInfo;
import com.garrilix.yundong.Bean.MentorInfo;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.consdef.HostConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * MainPageActivity's "邀请好友" tab: the friends the user invited, what each has earned, and the
 * totals.
 */
public class MentorActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced,
     * before notifyDataSetChanged.
     */
    private final List<FriendInfo> mFriends = new ArrayList<>();
    private MentorListAdapter mAdapter;
    private TextView mFriendNum;
    private TextView mMoney;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mentor_layout);
        mFriendNum = findViewById(R.id.mentor_friend_num);
        mMoney = findViewById(R.id.mentor_money);
        mEmpty = findViewById(R.id.mentor_empty);
        mAdapter = new MentorListAdapter(this, mFriends);
        ((ListView) findViewById(R.id.mentor_list)).setAdapter(mAdapter);
        // The stored sid is posted as uid.
        getMentorInfo(ToolUtil.getSharpValue("sid", this));
    }

    private void getMentorInfo(String uid) {
        FormBody body = new FormBody.Builder().add("uid", uid).build();
        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Users/friendList").post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(MentorActivity.this, "网络连接失败，请重试...", false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the background thread; parsing and all view updates happen afterwards on
                // the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseInfo info = DataParseComm.parseResponseInfo(responseStr);
                        // A non-200 status and a result that fails to parse both end in the toast.
                        // Adding "" turns a null result into the text "null" instead of failing.
                        MentorInfo mentorInfo = info.getStatus() == 200 ? DataParseComm.parseMentorInfoList(info.getResult()) : null;
                        if (mentorInfo == null) {
                            ToolUtil.showToast(MentorActivity.this, info.getResult() + "", false);
                            return;
                        }
                        // For example, 3 friends reads 好友 3 人.
                        mFriendNum.setText("好友 " + mentorInfo.getTotleFriendNum() + " 人");
                        mMoney.setText("累计收益 " + mentorInfo.getTotleMoney() + " 元");
                        mFriends.clear();
                        mFriends.addAll(mentorInfo.getFriendList());
                        mAdapter.notifyDataSetChanged();
                        // The empty view shows only when the refreshed list holds no friends.
                        mEmpty.setVisibility(mFriends.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }
}
