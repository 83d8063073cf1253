/*
 * Draws a vertical logistics timeline in a RecyclerView. getItemViewType chooses a type from the
 * row's place in the list, and onCreateViewHolder passes it to TimeLineViewHolder, which draws the
 * line segments from it.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.models.TimeLineModel;

import java.util.List;

/**
 * 物流时间线：第一条不画上半段线，最后一条不画下半段线，只有一条时两段都不画
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it need an adapter notify call.
     */
    private List<TimeLineModel> mList;

    public TimeLineAdapter(List<TimeLineModel> list) {
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so a one-item list gets ATOM rather than START. Example: 3 items give
        // START, NORMAL, END; 2 give START, END.
        if (getItemCount() == 1) {
            return ItemType.ATOM;
        } else if (position == 0) {
            return ItemType.START;
        } else if (position == getItemCount() - 1) {
            return ItemType.END;
        }
        return ItemType.NORMAL;
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_line, parent, false);
        return new TimeLineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        holder.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
