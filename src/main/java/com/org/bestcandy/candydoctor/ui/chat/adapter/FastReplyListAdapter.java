/*
 * Lists quick-reply templates and routes taps either to a DeleteReplyInterface callback or to the
 * edit screen. showDeleteFlag switches the whole list between two modes. When it is set, each row
 * shows a remove icon and tapping the text opens FastReplyEditOrAddActivity for that reply. When
 * it is clear, the icon is gone and tapping the text sends the reply's content through the
 * callback. Each getView call attaches new ImageClickListener objects that capture that row's item
 * and position.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.activitys.FastReplyEditOrAddActivity;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.DeleteReplyInterface;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFastReplyListResbean;

import java.util.ArrayList;
import java.util.List;

public class FastReplyListAdapter extends BaseAdapter {
	private Context context;
	private List<GetFastReplyListResbean.FastReplyList> list;
	private LayoutInflater mInflater = null;
	/**
	 * Callers set this public flag and then call notifyDataSetChanged so that getView redraws
	 * every row's icon visibility.
	 */
	public  boolean showDeleteFlag =false;
	/**
	 * If this is null, taps on rows do nothing.
	 */
	private DeleteReplyInterface mInterfaces;
	

	public FastReplyListAdapter(Context context, List<GetFastReplyListResbean.FastReplyList> list,DeleteReplyInterface mInterface) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
		mInterfaces = mInterface;
	}
	public List<GetFastReplyListResbean.FastReplyList> getList() {
		return list;
	}

	public void setList(ArrayList<GetFastReplyListResbean.FastReplyList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.reply_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.reply_content_tv = (TextView) convertView.findViewById(R.id.reply_content_tv);
			viewHolder.remove_replyitem_iv = (ImageView) convertView.findViewById(R.id.remove_replyitem_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (!list.isEmpty()) {  
			viewHolder.reply_content_tv .setText(list.get(position).getContent()); 
		}  
		if(showDeleteFlag){
		viewHolder.remove_replyitem_iv.setVisibility(View.VISIBLE);
		}else{
		viewHolder.remove_replyitem_iv.setVisibility(View.GONE);
		}
	    // New listeners are attached on every bind, because a recycled row would otherwise keep
	    // the item and position of the row it showed before.
	    viewHolder.remove_replyitem_iv.setOnClickListener(new ImageClickListener(list.get(position), position,1));
	    viewHolder.reply_content_tv.setOnClickListener(new ImageClickListener(list.get(position), position,2));
		return convertView;
	}

	static class ViewHolder {
		ImageView remove_replyitem_iv;
		TextView reply_content_tv;
	}
	//-------------------------------------内部类------------------------------------------------------
	class ImageClickListener implements View.OnClickListener {
		/**
		 * The captured item is what deleteReply, the edit Intent and sendFastReplyMsg all use, so
		 * it must be this row's own entry at bind time.
		 */
		public GetFastReplyListResbean.FastReplyList item; 
		public int mPosition,opreatType;//1为删除回复，2为点击编辑回复模板 or 发送回复
		public ImageClickListener(GetFastReplyListResbean.FastReplyList fastreplyItem, int position,int opreatType) {
			item = fastreplyItem;
			this.opreatType = opreatType;
			mPosition = position;
		}
		@Override
		public void onClick(View v) { 
			// With no callback nothing happens, even in edit mode, because the Intent branch sits
			// inside this check.
			if (null != mInterfaces) {
				if(1==opreatType){
					mInterfaces.deleteReply(mPosition,item);
				}else if(2==opreatType){
					// showDeleteFlag is read at click time, not at bind time, so toggling it
					// changes what a tap does even before the list redraws.
					if(showDeleteFlag){
						// The edit screen receives the EDIT_REPLY operation code plus the reply's
						// content and id under "replycontent" and "replyid". Starting an activity
						// this way needs a context that can launch activities, such as an
						// Activity.
						Intent intent = new Intent(context, FastReplyEditOrAddActivity.class);
						intent.putExtra("operatecode",FastReplyEditOrAddActivity.EDIT_REPLY);
						intent.putExtra("replycontent",item.getContent());
						intent.putExtra("replyid",item.getFastReplyId());
						context.startActivity(intent);
					}else{
						mInterfaces.sendFastReplyMsg(item.getContent());
					}
				}
			} 
		}
	}

}
