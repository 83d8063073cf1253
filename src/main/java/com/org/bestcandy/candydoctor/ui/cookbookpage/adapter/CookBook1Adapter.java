/*
 * List adapter that shows the foods of one category, one row each with an image, a name and the
 * energy per 100 grams. It keeps the list it was given and reads it on every call. Later changes
 * to that list therefore show once the adapter is told the data changed.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.Diet;

import java.util.List;

/**
 * 某类别下的食物列表：图片、名称、每100克热量
 */
public class CookBook1Adapter extends BaseAdapter {

	private final Context context;
	private final List<Diet> dietList;

	public CookBook1Adapter(Context context, List<Diet> dietList) {
		this.context = context;
		this.dietList = dietList;
	}

	@Override
	public int getCount() {
		// Throws if the constructor was given a null list.
		return dietList.size();
	}

	@Override
	public Object getItem(int position) {
		return dietList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled view is passed in. A reused row has its image, name
		// and energy all overwritten below, so no stale value remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cookbook_list, parent, false);
		}
		Diet diet = dietList.get(position);
		// The image loads through the shared ImageLoader instance. The next two lines set the name
		// and energy, where energy 120 shows as 120千卡/100克 and a null energy as null千卡/100克.
		ImageLoader.getInstance().displayImage(diet.getImage(), (ImageView) convertView.findViewById(R.id.iv_pic));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(diet.getName());
		((TextView) convertView.findViewById(R.id.tv_energy)).setText(diet.getEnergy() + "千卡/100克");
		return convertView;
	}
}
