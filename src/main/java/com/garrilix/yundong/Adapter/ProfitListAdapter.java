/*
 * Fills a ListView with CountInfo rows, each showing a name, an amount with a plus prefix and a
 * creation time. A row view is inflated once and its three text views are cached in a ViewHolder
 * set as the view's tag, and recycled views are refilled through that tag.
 */
package com.garrilix.yundong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilix.yundong.Bean.CountInfo;
import com.garrilix.yundong.R;

import java.util.List;

public class ProfitListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private ViewHolder holder = null;
	/**
	 * Held by reference, so the adapter sees later changes to the caller's list on the next
	 * refresh.
	 */
	private List<CountInfo> countInfoList;
	public ProfitListAdapter(Context context,List<CountInfo> list) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.countInfoList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return countInfoList != null?countInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.count_list_item, null);

			// 从convertView中找到子view，保存到viewholder中
			holder.coin_type = (TextView) convertView
					.findViewById(R.id.coin_type);
			holder.coin_time = (TextView) convertView
					.findViewById(R.id.coin_time);
			holder.Coinnum = (TextView) convertView
					.findViewById(R.id.coin_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CountInfo info = countInfoList.get(position);
		// A null entry leaves the row's text as it was.
		if (info != null){

			holder.coin_type.setText(info.getCountName());
			// Money follows a plus sign, so 12 shows as "+12".
			holder.Coinnum.setText("+"+info.getMoney());
			holder.coin_time.setText(info.getCreateTime());
		}

		return convertView;

	}

	private class ViewHolder {
		TextView coin_type;
		TextView coin_time;
		TextView Coinnum;
	}
}
