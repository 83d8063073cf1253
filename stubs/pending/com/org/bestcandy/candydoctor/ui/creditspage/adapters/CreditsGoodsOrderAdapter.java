/*
 * Placeholder for the credits order list adapter ui.creditspage.adapters.CreditsGoodsOrderAdapter
 * (src/main/java), which comes into the build with the shop area. The exchange and withdrawal
 * history (ProfitHistoryListActivity) compiles against this name only: the pom puts stubs/pending on
 * javac's source path with -implicit:none, so no class of it enters the app; the tests and the start
 * command compile it (a list with no rows). Delete this file when the real one compiles.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;

import java.util.List;

public class CreditsGoodsOrderAdapter extends BaseAdapter {
    public CreditsGoodsOrderAdapter(Context context, List<OrderListBean.Orders> list) {
    }

    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
