/*
 * Lists the items of an order, each with a picture, a name and a RatingBar. It remembers the
 * rating the user picks for each item so that recycled rows show the right stars, and it reports
 * whole-star changes to a Callback along with the row position.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean.Orders.InnerOrders;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class GoodsCommentAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<InnerOrders> mList;
    private Callback mCallback;
    /**
     * Keys by object identity, not equals, so two items that compare equal keep separate ratings.
     * Entries stay for as long as the adapter lives.
     */
    private Map<InnerOrders, Float> mRatings = new IdentityHashMap<InnerOrders, Float>();
	public GoodsCommentAdapter(Context context, List<InnerOrders> list, Callback callback) {
		mContext = context;
		mList = list;
        mCallback = callback;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View mView, ViewGroup parent) {
		ViewHolder holder = null;
		if(mView == null){
            holder = new ViewHolder();
			mView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_comment,null);
			holder.iv_pic = (ImageView) mView.findViewById(R.id.iv_pic);
			holder.tv_detail = (TextView) mView.findViewById(R.id.tv_detail);
			holder.ratingBar = (RatingBar) mView.findViewById(R.id.ratingBar);
			// Captures the rating the freshly inflated layout starts with. This value is shown for
			// any item the user has not rated yet.
			holder.defaultRating = holder.ratingBar.getRating();
			mView.setTag(holder);
		}else{
			holder = (ViewHolder) mView.getTag();
		}
		
		final InnerOrders data = (InnerOrders) getItem(position);
        ImageLoader.getInstance().displayImage(data.getLogo(), holder.iv_pic);
		holder.tv_detail.setText(data.getName());


        // The old listener is removed before setRating. Otherwise restoring a saved value would
        // fire the previous row's listener and record or report a rating for the wrong item.
        holder.ratingBar.setOnRatingBarChangeListener(null);
        Float saved = mRatings.get(data);
        holder.ratingBar.setRating(saved != null ? saved : holder.defaultRating);
        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The raw float is stored even when no callback follows, so the stars survive
                // recycling.
                mRatings.put(data, rating);
                // The cast truncates, so 2.5 becomes 2. Only the values 0 to 3 reach a case; a
                // rating of 4.0 is stored but reported to no one.
                switch ((int)rating) {
                    case 0:
                        mCallback.starNumberChanged(ratingBar, position, 0);
                        break;
                    case 1:
                        mCallback.starNumberChanged(ratingBar, position, 1);
                        break;
                    case 2:
                        mCallback.starNumberChanged(ratingBar, position, 2);
                        break;
                    case 3:
                        mCallback.starNumberChanged(ratingBar, position, 3);
                        break;

                }
            }
        });


		return mView;
	}
	static class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_detail;
        private RatingBar ratingBar;
        private float defaultRating;
	}
    public interface Callback {
        void starNumberChanged(View v, int position, int starNumber);
    }
}
