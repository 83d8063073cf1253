/*
 * Shows goods stored as string-keyed maps, each row with a picture, a name, a promotion price and
 * a struck-through original price. Tapping a row's container opens GoodsDetailActivity for that
 * goods id. A null list gives an empty adapter rather than an error.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsDetailActivity;
import com.org.bestcandy.candydoctor.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsHomeAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<HashMap<String,Object>> mList;
	public GoodsHomeAdapter(Context mContext, ArrayList<HashMap<String, Object>> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, and getItem then returns null.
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
	public View getView(int position, View mView, ViewGroup parent) {
		ViewHolder holder = null;
		if(mView== null){
			holder = new ViewHolder();
			mView = LayoutInflater.from(mContext).inflate(R.layout.item_goods,null);
			holder.ll_goods = (LinearLayout) mView.findViewById(R.id.ll_goods);
			holder.tv_detail = (TextView) mView.findViewById(R.id.tv_detail);
			holder.iv_pic = (ImageView) mView.findViewById(R.id.iv_pic);
			holder.tv_current = (TextView) mView.findViewById(R.id.tv_current);
			holder.tv_original = (TextView) mView.findViewById(R.id.tv_original);
			mView.setTag(holder);
		}else{
			holder = (ViewHolder) mView.getTag();
		}
		// 数据绑定
		if(mList!=null){
			// Values are read under the keys goodsId, name, logo, originalPrice and
			// promotionPrice. Each one is turned into text by string concatenation, so any stored
			// type works.
			final HashMap<String, Object> hashMap = mList.get(position);
			// Each view is null-checked, so a layout without one of these ids still binds the
			// rest.
			if(holder.ll_goods!=null){
				holder.ll_goods.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, GoodsDetailActivity.class);
						// The id is passed as a String whatever type it is stored as; for example,
						// an Integer 12 becomes "12".
						intent.putExtra("goodsId",""+hashMap.get("goodsId"));
						mContext.startActivity(intent);
					}
				});
			}
			if(holder.tv_detail!=null){
				holder.tv_detail.setText(""+hashMap.get("name"));
			}
			if(holder.iv_pic!=null){
				ImageLoader.getInstance().displayImage(""+hashMap.get("logo"), holder.iv_pic, ImageUtils.getDisplayImageOptions(R.drawable.icon_empty));
			}
			if(holder.tv_original!=null){
				holder.tv_original.setText("￥"+hashMap.get("originalPrice"));
				// OR-ing keeps the paint's existing flags and adds strike-through.
				holder.tv_original.getPaint().setFlags(holder.tv_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
			}
			if(holder.tv_current!=null){
				holder.tv_current.setText("￥"+hashMap.get("promotionPrice"));
			}
		}
		
		return mView;
	}
	static class ViewHolder {
		private LinearLayout ll_goods;
        private ImageView iv_pic;
        private TextView tv_detail;
        private TextView tv_current;
        private TextView tv_original;
	}
}
