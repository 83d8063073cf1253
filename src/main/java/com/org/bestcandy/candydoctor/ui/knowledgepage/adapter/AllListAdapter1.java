/*
 * Binds a list of knowledge articles to list rows, each showing the article image, title, creation
 * date and hit count. A row is inflated only when no recycled view is offered, and every reused
 * row is fully rebound. The adapter reads the caller's list directly, so the caller must call
 * notifyDataSetChanged after changing that list.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;

import java.util.List;

/**
 * 知识文章列表：图片、标题、发布日期、阅读量
 */
public class AllListAdapter1 extends BaseAdapter {
    private final Context mContext;
    /**
     * The wildcard type lets subclasses pass lists of any AllKnowledge subtype, such as collected
     * articles.
     */
    private final List<? extends AllKnowledge> allKnowledgeList;

    public AllListAdapter1(Context context, List<? extends AllKnowledge> allKnowledgeList) {
        this.mContext = context;
        this.allKnowledgeList = allKnowledgeList;
    }

    @Override
    public int getCount() {
        return allKnowledgeList.size();
    }

    @Override
    public Object getItem(int position) {
        return allKnowledgeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when no recycled row exists is safe here because all four views are
        // overwritten below, so no stale values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_list, parent, false);
        }
        AllKnowledge da = allKnowledgeList.get(position);
        // The image loads asynchronously through the shared ImageLoader. The hit count below is
        // concatenated into the label, because passing a bare int to setText would treat it as a
        // resource id.
        ImageLoader.getInstance().displayImage(da.getImage(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(da.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(da.getCreateDate());
        ((TextView) convertView.findViewById(R.id.tv_hits)).setText("阅读量 : " + da.getHits());
        return convertView;
    }
}
