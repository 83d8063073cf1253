/*
 * Builds one row per goods category: a title and a "more" icon above a grid of that category's
 * goods. Two parallel lists feed it. The title list holds maps with "categoryname" and
 * "categoryid". The list of lists holds the grid items for the same position, which go to a new
 * GoodsHomeAdapter on each bind. Tapping the icon opens GoodsListActivity for that category.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsListActivity;
import com.org.bestcandy.candydoctor.utils.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsTitleAdapter extends BaseAdapter{

	private ArrayList<HashMap<String, Object>> mTitleList;

	/**
	 * getCount comes from this list, and each row also reads the title at the same index, so both
	 * lists must match in length and order.
	 */
	private ArrayList<ArrayList<HashMap<String, Object>>> mList;

	private Context mContext;

	public GoodsTitleAdapter(ArrayList<HashMap<String, Object>> titleList,
			ArrayList<ArrayList<HashMap<String, Object>>> list, Context context) {
		this.mTitleList = titleList;
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_title, null, false);

			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);
			viewHolder.gv_shop = (NoScrollGridView) convertView.findViewById(R.id.gv_shop);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mTitleList != null) {

			final	HashMap<String, Object> titleInfo = mTitleList.get(position);

			// Concatenating with "" turns any map value into text; a missing key shows as "null".
			viewHolder.tv_type.setText("" + titleInfo.get("categoryname"));

			viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,GoodsListActivity.class);
					// Both extras are sent as Strings whatever the map holds. Example: a numeric
					// id of 7 arrives as "7".
					intent.putExtra("categoryid",""+titleInfo.get("categoryid"));
					intent.putExtra("categoryname",""+titleInfo.get("categoryname"));
					mContext.startActivity(intent);
				}
			});
		}

		if (mList != null && viewHolder.gv_shop != null) {
			final ArrayList<HashMap<String, Object>> arrayListForEveryGridView = mList.get(position);
			// A new grid adapter is made on every bind, so a recycled row shows the current
			// category's goods.
			GoodsHomeAdapter gridViewAdapter = new GoodsHomeAdapter(mContext, arrayListForEveryGridView);
			viewHolder.gv_shop.setAdapter(gridViewAdapter);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_type;
		public ImageView iv_more;
		public NoScrollGridView gv_shop;
	}

}
