/*
 * Lists past medication records, each row showing a "start~end" date range and the drug names,
 * with delete and detail buttons. The host supplies a Callback. Each button's listener remembers
 * its row position, reads the record at that position when tapped and passes its id back to the
 * host; the detail tap also passes the date range. The host then does the actual deleting or
 * navigating. Data arrives through appendData, which either adds to the current list or replaces
 * it, then redraws.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.bean.HistoryDrugBean;
import com.org.bestcandy.candydoctor.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDrugAdapter extends BaseAdapter {
    private Context mContext;
    private List<HistoryDrugBean.DrugHistoryRecordListBean> mList;
    protected Object lock = new Object();

    /**
     * Receives delete and detail taps; both listeners call it without a null check, so the
     * constructor must get a non-null callback.
     */
    private Callback mCallback;

    /**
     * pos is the adapter position when the row was bound, and mId comes from the record's getId().
     */
    public interface Callback {
        void clickDelete(View view, String mId, int pos);
        void clickDetail(View view, String mId, String time,int pos);
    }


    public HistoryDrugAdapter(Context context, List<HistoryDrugBean.DrugHistoryRecordListBean> list,Callback callback) {
        this.mContext = context;
        this.mList = list;
        this.mCallback = callback;

    }

    /**
     * Creates the list if the constructor was given null, then appends and redraws; both this
     * adapter's monitor and the lock object are held for the whole update.
     */
    public synchronized void appendData(List<HistoryDrugBean.DrugHistoryRecordListBean> data) {
        synchronized (lock) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * With isClear true the current rows are dropped first, so it acts as a refresh; with false it
     * matches the one-argument version. For example, 10 rows plus 5 new gives 5 on refresh and 15
     * on append.
     */
    public synchronized void appendData(List<HistoryDrugBean.DrugHistoryRecordListBean> data, boolean isClear) {
        synchronized (lock) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            if (isClear)
                mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        ViewHolder holder;
        if (mView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_history_drug_name, null);
            holder.tv_date = (TextView) mView.findViewById(R.id.tv_date);
            holder.tv_drug_names = (TextView) mView.findViewById(R.id.tv_drug_names);
            holder.ll_delete = (LinearLayout) mView.findViewById(R.id.ll_delete);
            holder.ll_detail = (LinearLayout) mView.findViewById(R.id.ll_detail);

            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        HistoryDrugBean.DrugHistoryRecordListBean data = (HistoryDrugBean.DrugHistoryRecordListBean) getItem(position);
        holder.tv_date.setText(data.getStartDate() + "~" + data.getEndDate());
        holder.tv_drug_names.setText(data.getDrugNames());
        // Listeners are rebuilt on each bind so a recycled row reports the position it shows now.
        holder.ll_delete.setOnClickListener(new DeleteClickListener(mView, position));
        holder.ll_detail.setOnClickListener(new DetailClickListener(mView, position));

        return mView;
    }

    class DetailClickListener implements View.OnClickListener {
        View mView;
        int mPos;

        public DetailClickListener(View view, int pos) {
            mView = view;
            mPos = pos;
        }

        @Override
        public void onClick(View v) {
            // Taps that NoDoubleClickUtils.isDoubleClick flags are ignored; otherwise the host
            // gets the record id and its "start~end" text, built the same way as the date line.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                HistoryDrugBean.DrugHistoryRecordListBean data = (HistoryDrugBean.DrugHistoryRecordListBean) getItem(mPos);
                mCallback.clickDetail(v, data.getId(),data.getStartDate()+"~"+data.getEndDate(), mPos);
            }
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        View mView;
        int mPos;

        public DeleteClickListener(View view, int pos) {
            mView = view;
            mPos = pos;
        }

        @Override
        public void onClick(View v) {
            // The same repeat-tap gate applies before the host is asked to delete the record at
            // this position.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                HistoryDrugBean.DrugHistoryRecordListBean data = (HistoryDrugBean.DrugHistoryRecordListBean) getItem(mPos);
                mCallback.clickDelete(v,data.getId(),mPos);
            }
        }
    }

    static class ViewHolder {

        private TextView tv_date; //日期
        private TextView tv_drug_names; //药品名称
        private LinearLayout ll_delete; //删除
        private LinearLayout ll_detail; //药品明细

    }

}
