/*
 * Holds one timeline row's detail text, time text and marker. It trims the marker's connecting
 * lines by view type once, when the holder is built, and fills in the two texts on each setData
 * call.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.models.TimeLineModel;
import com.org.bestcandy.candydoctor.ui.shop.widget.TimeLineMarker;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    private TextView mDetail, mTime;
    private TimeLineMarker mMarker;

    public TimeLineViewHolder(View itemView, int viewType) {
        super(itemView);

        mDetail = (TextView) itemView.findViewById(R.id.item_detail_txt);
        mTime = (TextView) itemView.findViewById(R.id.item_time_line_txt);
        mMarker = (TimeLineMarker) itemView.findViewById(R.id.item_time_line_mark);

        // ATOM removes both lines, START only the begin line and END only the end line, while
        // other types keep both. RecyclerView reuses a holder only for the same view type, so
        // doing this once is enough.
        if (viewType == ItemType.ATOM){
            mMarker.setBeginLine(null);
            mMarker.setEndLine(null);
        } else if (viewType == ItemType.START){
            mMarker.setBeginLine(null);
        } else if (viewType == ItemType.END){
            mMarker.setEndLine(null);
        }
    }

    public void setData(TimeLineModel data){

        mDetail.setText(data.getDetail());
        mTime.setText(data.getTime());
    }
}
