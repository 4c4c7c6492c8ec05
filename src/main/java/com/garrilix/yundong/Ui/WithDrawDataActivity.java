package com.garrilix.yundong.Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garrilix.yundong.Adapter.TxjlListAdapter;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.consdef.HostConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 提现记录: the user's withdrawals (Users/withdrawList), newest first.
 */
public class WithDrawDataActivity extends BaseActivity {

    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.with_draw_data_layout);
        findViewById(R.id.telephone_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList = findViewById(R.id.tx_result_lv);
        // The empty view shows until a list with entries is set, and stays after a failed or
        // refused load.
        mList.setEmptyView(findViewById(R.id.empty_view));
        // "sid" is the logged-in user's id, sent as uid; it is "" when nobody has logged in.
        getWithDrawData(ToolUtil.getSharpValue("sid", this));
    }

    private void getWithDrawData(String uid) {
        FormBody formBody = new FormBody.Builder()
                .add("uid", uid)
                .build();
        Request request = new Request.Builder()
                .url(HostConfig.getBbzHost() + "Users/withdrawList")
                .post(formBody)
                .build();
        // The callbacks run on OkHttp's thread, so all view work below is posted to the main
        // thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtil.showToast(WithDrawDataActivity.this, "数据加载失败，请重试...", false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, because reading it may still do
                // network I/O.
                final ResponseInfo responseInfo = DataParseComm.parseResponseInfo(response.body().string());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply can arrive after the screen has closed; nothing is shown then,
                        // and an unparsable reply is dropped without a message.
                        if (isFinishing() || responseInfo == null) {
                            return;
                        }
                        // Only status 200 means the result holds the list; any other status
                        // carries a message in the result, which is shown as it is.
                        if (responseInfo.getStatus() == 200) {
                            mList.setAdapter(new TxjlListAdapter(WithDrawDataActivity.this,
                                    DataParseComm.parseCzjlInfoList(responseInfo.getResult())));
                        } else {
                            ToolUtil.showToast(WithDrawDataActivity.this, responseInfo.getResult(), false);
                        }
                    }
                });
            }
        });
    }
}
