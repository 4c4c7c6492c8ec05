/*
 * Shows a paged list of money records fetched from the server for the stored sid. onCreate styles
 * the status bar, wires the back button and the list's load-more listener, reads sid and requests
 * the first page. getTjData posts uid and page to Users/moneyList, then parses the reply on the UI
 * thread. A head load replaces the list and its adapter, and a load-more appends to it. The page
 * counter only advances when a full page of 20 rows arrives.
 */
package com.garrilix.yundong.Ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.yundong.Adapter.ProfitListAdapter;
import com.garrilix.yundong.Bean.CountInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.View.CustomProgressdialog;
import com.garrilix.yundong.View.ScollListView;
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

public class ProfitListActivity extends BaseActivity implements View.OnClickListener {

	private ScollListView myList;

	private Context mContext;

	private CustomProgressdialog pd;

	private ProfitListAdapter mAdapter;

	/**
	 * This list backs the adapter: head loads clear it, and load-more pages append to it.
	 */
	private List<CountInfo> callInfoList = new ArrayList<CountInfo>();

	/**
	 * A reply with exactly this many rows means another page may exist.
	 */
	private int pageCount = 20;

	/**
	 * Next page for load-more; it starts at 1 and only grows after a full page.
	 */
	private int page = 1;

	private String sid;

	SharedPreferencesHelper helper;

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profit_list_layout);
		//沉浸式状态栏
		initImmersionBar();

		mContext = this;

		helper = SharedPreferencesHelper.getInstance(ProfitListActivity.this);
		initView();
		// The stored sid is sent as uid in every request, including load-more requests.
		sid = helper.getString("sid", "");
		getTjData(sid,true);
	}

	@Override
	public void onClick(View v) {
		v.getId();

	}

	private void initImmersionBar() {
		ImmersionBar.with(this)
				.statusBarColor("#f8290e")
				.fitsSystemWindows(true)
				.navigationBarDarkIcon(true)
				.navigationBarColor("#ffffff")
				.navigationBarColorTransform("#ffffff")
				.statusBarDarkFont(true,0.2f)
				.init();
	}
	/**
	 * 初始化界面
	 */
	private void initView() {

		ImageView backIv = findViewById(R.id.telephone_back);

		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myList = findViewById(R.id.tx_result_lv);

		// Each load-more request fetches the current page value with isHead false.
		myList.setOnLoadMoreListener(new ScollListView.OnLoadingListener() {
			@Override
			public void onLoading() {
				getTjData(sid, false);
			}
		});

	}

	public void getTjData(final String uid, final boolean isHead) {
		// A new dialog is made for each request; the callbacks dismiss it.
		pd = new CustomProgressdialog(mContext, "正在获取记录...", true, true);
		//创建okHttpClient对象
		OkHttpClient mOkHttpClient = new OkHttpClient();
		Log.d("TAG", "---------- responseStr sid =" + uid);
		// A head load always sends page 1, whatever the page field holds.
		FormBody formBody = new FormBody.Builder()
				.add("uid", uid)
				.add("page", "" + (isHead ? 1 : page))
				.build();

		Request request = new Request.Builder()
				.url(HostConfig.getBbzHost() + "Users/moneyList")
				.post(formBody)
				.build();

		Call call = mOkHttpClient.newCall(request);
		// The callbacks run off the UI thread, so all view work is posted through runOnUiThread.
		call.enqueue(new Callback() {

			public void onFailure(Call call, IOException e) {
				// Nothing is touched once the activity is finishing or destroyed.
				if(!ProfitListActivity.this.isFinishing() &&!isDestroyed()){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							// Passing true keeps load-more enabled so the user can retry.
							myList.stopLoadMore(true, "");
							ToolUtil.showToast(mContext, "数据加载失败，请重试...", false);
						}
					});
				}
			}

			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the background thread before switching threads.
				final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
				if(!ProfitListActivity.this.isFinishing() && !isDestroyed()) {//activity是否处于关闭状态
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.d("TAG", "---------- responseStr =" + responseStr);

							pd.dismiss();
							// The response envelope is parsed first, then its result becomes the
							// row list; null means there are no rows.
							List<CountInfo> callList = DataParseComm.parseCountInfoList(DataParseComm.parseResponseInfo(responseStr).getResult());

							if (callList == null) {
								ToolUtil.showToast(mContext, "数据为空", false);
								// An empty page ends load-more and keeps the rows already listed;
								// a head load clears them.
								if (isHead) {
									callInfoList.clear();
								}
								myList.stopLoadMore(false, "");
								// The adapter is rebuilt around the same backing list.
								mAdapter = new ProfitListAdapter(mContext, callInfoList);
								myList.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();

							} else {

								// Example: 20 rows move page from 1 to 2 and keep load-more on; 7
								// rows end it.
								if (callList.size() == pageCount) {
									page++;
									myList.stopLoadMore(true, "");
								} else {
									myList.stopLoadMore(false, "");
								}
								if (isHead) {
									callInfoList.clear();
									callInfoList.addAll(callList);
									// A head load gives the list a fresh adapter over the replaced
									// contents.
									mAdapter = new ProfitListAdapter(mContext, callInfoList);
									myList.setAdapter(mAdapter);
								} else {
									callInfoList.addAll(callList);
									// This relies on mAdapter already having been set by an
									// earlier head load.
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					});
				}
			}
		});
	}
}
