/*
 * Renders a selectable list of knowledge articles and tracks which ones are ticked in a map keyed
 * by article id. Each row shows the image, title, date and hit count, plus a checkbox. The
 * constructor seeds the map from the articles passed in as already selected, and getView ticks
 * each row's checkbox from that map. Toggling a checkbox updates the map and reports the article
 * and its new state through SelectArticleCallBack.clickId.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.knowledgepage.SelectArticleCallBack;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllListAdapter1ForSelect extends BaseAdapter {
    private List<AllKnowledge> allKnowledgeList;
    private Context mContext;
    List<AllKnowledge> tempSelectIds;
    SelectArticleCallBack callBack;
    // Selected articles keyed by article id
    private Map<String, AllKnowledge> map = new HashMap<>();


    /**
     * tempSelectIds must be non-null because its size is read here. Articles sharing an id
     * collapse to one map entry, and the later one wins.
     */
    public AllListAdapter1ForSelect(List<AllKnowledge> tempSelectIds, Context context, List<AllKnowledge> allKnowledgeList, SelectArticleCallBack callBack) {
        this.mContext = context;
        this.allKnowledgeList = allKnowledgeList;
        this.callBack = callBack;
        this.tempSelectIds = tempSelectIds;
        for (int i = 0; i < tempSelectIds.size(); i++) {
            map.put(tempSelectIds.get(i).getArticleId(), tempSelectIds.get(i));
        }

    }

    @Override
    public int getCount() {
        // A null article list is treated as empty rather than failing.
        return allKnowledgeList != null ? allKnowledgeList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_list_for_select, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
            holder.tv_hits = (TextView) convertView.findViewById(R.id.tv_hits);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.expandablelistview_child_item_checkbox = (CheckBox) convertView
                    .findViewById(R.id.expandablelistview_child_item_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the checked-change listener below can capture this row's article.
        final AllKnowledge da = allKnowledgeList.get(position);
        ImageLoader.getInstance().displayImage(da.getImage(), holder.iv_pic);
        holder.tv_title.setText(da.getTitle());
        holder.tv_date.setText(da.getCreateDate());
        holder.tv_hits.setText("阅读量 : " + da.getHits());
        holder.expandablelistview_child_item_checkbox.setOnClickListener(new Child_CheckBox_Click(da.getArticleId()));
        // A fresh listener bound to this row's article replaces whatever a recycled view held. It
        // is attached before setChecked below so that, when that call flips the box, the event
        // updates the map for the current article rather than for the row the view showed before.
        holder.expandablelistview_child_item_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    map.put(da.getArticleId(), da);
                    callBack.clickId(true, da);
                } else {
                    map.remove(da.getArticleId());
                    callBack.clickId(false, da);
                }

            }
        });
        // The checked state is reapplied from the map on every bind, because recycled views keep
        // the previous row's tick. If this flips the box, the listener above runs: the map keeps
        // the same content, and callBack.clickId is called with the state it already holds.
        if (map != null && map.containsKey(da.getArticleId())){
            holder.expandablelistview_child_item_checkbox.setChecked(true);
        }else {
            holder.expandablelistview_child_item_checkbox.setChecked(false);
        }


        return convertView;
    }

    static class ViewHolder {
        private TextView tv_title, tv_source, tv_hits, tv_date;
        private ImageView iv_pic;
        private CheckBox expandablelistview_child_item_checkbox;

    }

    class Child_CheckBox_Click implements View.OnClickListener {
        Child_CheckBox_Click(String id) {
            if (callBack != null) {
            }
        }

        @Override
        public void onClick(View view) {

        }
    }


}
