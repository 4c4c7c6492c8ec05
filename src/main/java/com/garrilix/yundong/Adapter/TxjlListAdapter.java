/*
 * Fills a ListView with CzjlInfo withdrawal records. Each row shows a nickname, the gold deducted,
 * the amount in yuan, the pay time and the status, each behind its own label. The nickname is read
 * once from SharedPreferences under "myname" when the adapter is built, so every row shows the
 * same name, and a later change to that preference only appears in a new adapter. Row views are
 * inflated once, and their text views are cached in a ViewHolder kept as the view's tag.
 */
package com.garrilix.yundong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilix.yundong.Bean.CzjlInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.SharedPreferencesHelper;

import java.util.List;

public class TxjlListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private ViewHolder holder = null;
	private List<CzjlInfo> callInfo;
	SharedPreferencesHelper helper;
	private String Name;
	public TxjlListAdapter(Context context,List<CzjlInfo> list) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.callInfo = list;
		helper = SharedPreferencesHelper.getInstance(context);
		// When nothing is stored under the key, rows show the label with no name after it.
		Name = helper.getString("myname","");
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return callInfo != null?callInfo.size() : 0;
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
			convertView = layoutInflater.inflate(R.layout.txjl_list_item, null);

			holder.call_name = convertView.findViewById(R.id.tx_name);
			holder.ad_name = convertView.findViewById(R.id.ad_name);
			holder.time = convertView.findViewById(R.id.time);
			holder.gold = convertView.findViewById(R.id.gold);
			holder.status = convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CzjlInfo info = callInfo.get(position);
		// A null entry leaves the recycled row's text unchanged.
		if (info != null){
			// Uses the stored name for every row, not a field of the record.
			holder.call_name.setText("提现昵称：" + Name);
			holder.gold.setText("扣除金币：" + info.getGold());
			// The amount is placed between a label and a yuan suffix, so a value of 10 reads as 10
			// followed by the yuan character.
			holder.ad_name.setText("提现金额："+info.getMoney()+"元");
			holder.time.setText("提现时间："+info.getPayTime());
			holder.status.setText("提现状态："+info.getStatus());
		}

		return convertView;

	}

	private class ViewHolder {
		TextView call_name;
		TextView ad_name;
		TextView time;
		TextView gold;
		TextView status;
	}
}
