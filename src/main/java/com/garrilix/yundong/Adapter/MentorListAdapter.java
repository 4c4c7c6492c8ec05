/*
 * Fills a ListView with FriendInfo rows. Each row shows a name, an amount prefixed with a plus
 * sign, a creation time and a head image loaded by Glide. A new row view is inflated once and its
 * children are cached in a ViewHolder stored as the view's tag; recycled views get their holder
 * back from that tag.
 */
package com.garrilix.yundong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.Bean.FriendInfo;
import com.garrilix.yundong.R;

import java.util.List;

public class MentorListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private ViewHolder holder = null;
	/**
	 * Kept by reference, not copied, so changes to the caller's list show on the next getCount and
	 * getView.
	 */
	private List<FriendInfo> mentorInfoList;
	public MentorListAdapter(Context context,List<FriendInfo> list) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.mentorInfoList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return mentorInfoList != null?mentorInfoList.size() : 0;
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
			// Inflated with no parent, so the root layout parameters from the XML are not applied.
			convertView = layoutInflater.inflate(R.layout.mentor_data_list_item, null);

			holder.coin_type = convertView.findViewById(R.id.coin_type);
			holder.coin_time = convertView.findViewById(R.id.coin_time);
			holder.Coinnum = convertView.findViewById(R.id.coin_num);
			holder.headIco= convertView.findViewById(R.id.my_head);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FriendInfo info = mentorInfoList.get(position);
		// A null entry leaves the row's views as they were.
		if (info != null){

			holder.coin_type.setText(info.getCountName());
			// Money is concatenated after a plus sign, so 5 shows as "+5".
			holder.Coinnum.setText("+"+info.getMoney());
			holder.coin_time.setText(info.getCreateTime());
			Glide.with(mContext).load(info.getHeadUrl()).into(holder.headIco);
		}

		return convertView;

	}

	private class ViewHolder {
		TextView coin_type;
		TextView coin_time;
		TextView Coinnum;
		ImageView headIco;
	}
}
