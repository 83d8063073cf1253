/*
 * Drives a shopping-cart ExpandableListView. Groups are shops, titled with the shop user name.
 * Children are goods, each with an image, name, price, quantity, selection checkbox and minus,
 * plus and delete buttons. The buttons pass the goods id to the Callback unless NoDoubleClickUtils
 * reports a double click. A checkbox change passes the group position, new state, id, quantity and
 * price. Checked states are kept per group in mChildCheckStates. Until the first checkbox change,
 * each bind copies the item's own isSelected into that store; after it, only the store drives the
 * boxes.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsInCarBean.GoodsList;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsInCarBean.ShoppingCart;
import com.org.bestcandy.candydoctor.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsInCarCategoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ShoppingCart> groupList;
    private ArrayList<List<GoodsList>> childList;
    /**
     * Holds whichever child was bound most recently. It is overwritten on every getChildView, so
     * the click listeners fetch their item again through getChild.
     */
    private GoodsList childData;
    /**
     * Maps a group position to one flag per child, indexed by child position. Each array is sized
     * to the child count at the moment its group is first bound.
     */
    private HashMap<Integer, boolean[]>  mChildCheckStates;
    private ImageLoader bitmapUtils;
    /**
     * Stays 0 until any checkbox listener fires, then stays 1. While it is 0, each item's own
     * selected flag decides its box.
     */
    private int updateNumber = 0;
    private Callback callback;



    public GoodsInCarCategoryAdapter(Context context, ArrayList<ShoppingCart> groupList, ArrayList<List<GoodsList>> childList, Callback callback) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        bitmapUtils = ImageLoader.getInstance();
        mChildCheckStates = new HashMap<Integer, boolean[]>();
    }


    @Override
    public int getGroupCount() {
        return !groupList.isEmpty() && groupList != null ? groupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return !childList.get(groupPosition).isEmpty() && childList.get(groupPosition) != null ? childList.get(groupPosition).size() : 0 ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList != null && !groupList.isEmpty() ? groupList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList != null && !childList.isEmpty() ? childList.get(groupPosition).get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_shopcar_title, null);
            groupHolder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // 数据绑定
        ShoppingCart groupData = (ShoppingCart) getGroup(groupPosition);
        // The title is the shop user name followed by a fixed suffix.
        groupHolder.tv_shop.setText(groupData.shopUserName + "的店铺");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_shoppingcar_content, null);
            childHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            childHolder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            childHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            childHolder.cb_selected = (CheckBox) convertView.findViewById(R.id.cb_selected);
            childHolder.tv_minus = (TextView) convertView.findViewById(R.id.tv_minus);
            childHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            childHolder.tv_plus = (TextView) convertView.findViewById(R.id.tv_plus);
            childHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        //减按钮
        if (childHolder.tv_minus != null) {
            childHolder.tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A double click is ignored. Otherwise the goods id is looked up when the
                    // click happens.
                    if (NoDoubleClickUtils.isDoubleClick()) {
                    }else{
                        // The item is read through getChild with the captured positions rather
                        // than from the childData field, because that field holds whichever child
                        // was bound last.
                        GoodsList childData = (GoodsList) getChild(groupPosition, childPosition);
                        String goodsId = childData.id;
                        callback.clickminus(v, goodsId);
                    }
                }
            });
        }
        //加按钮
        if (childHolder.tv_plus != null) {
            childHolder.tv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtils.isDoubleClick()) {
                    }else{
                        // Same lookup as the minus button, so a recycled row acts on the item it
                        // currently shows.
                        GoodsList childData = (GoodsList) getChild(groupPosition, childPosition);
                        String goodsId = childData.id;
                        callback.clickplus(v, goodsId);
                    }

                }
            });
        }
        //删除按钮
        if (childHolder.tv_delete != null) {
            childHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtils.isDoubleClick()) {
                    }else{
                        // The delete callback receives only the goods id; any change to the lists
                        // is left to the Callback.
                        GoodsList childData = (GoodsList) getChild(groupPosition, childPosition);
                        String goodsId = childData.id;
                        callback.clickDelete(v, goodsId);
                    }
                }
            });
        }
        // 数据绑定
        childData = (GoodsList) getChild(groupPosition, childPosition);
        childHolder.tv_goods_name.setText("" + childData.name);
        childHolder.tv_goods_price.setText("￥" + childData.price);
        childHolder.tv_num.setText("" + childData.num);
        // 恢复child的checkbox记录的状态
        childHolder.cb_selected.setFocusable(false);
        // The old listener is cleared before setChecked. Otherwise restoring a recycled box would
        // fire the previous row's listener and send stale positions to the Callback.
        childHolder.cb_selected.setOnCheckedChangeListener(null);
        // The first bind in a group allocates an all-false array. For example, a group with 3
        // children gets {false, false, false}, and the box starts unchecked.
        if (mChildCheckStates.containsKey(groupPosition)) {
            boolean[] getChecked = mChildCheckStates.get(groupPosition);
            childHolder.cb_selected.setChecked(getChecked[childPosition]);
        } else {
            boolean[] getChecked = new boolean[getChildrenCount(groupPosition)];
            mChildCheckStates.put(groupPosition, getChecked);
            childHolder.cb_selected.setChecked(false);
        }
        // Example: if child 1 reports isSelected true while updateNumber is 0, slot 1 becomes true
        // and the box is checked. Once any box has been toggled, this block is skipped and the
        // stored flags alone decide.
        if (updateNumber == 0) {
            boolean[] getChecked = mChildCheckStates.get(groupPosition);
            getChecked[childPosition] = childData.isSelected();
            childHolder.cb_selected.setChecked(childData.isSelected());
            mChildCheckStates.put(groupPosition, getChecked);
        }
        // 当child的checkbox状态改变时，重新记录状态
        childHolder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GoodsList childData = (GoodsList) getChild(groupPosition, childPosition);
                String goodsId = childData.id;
                int num = childData.num;
                String price = childData.price;
                // The Callback is told the group position, not the child position, together with
                // the item's current quantity and price.
                callback.clickCheckBox(buttonView, groupPosition, isChecked, goodsId, num, price);
                // Both branches write isChecked into the same slot; the put stores the same array
                // again.
                if (isChecked) {
                    boolean[] getChecked = mChildCheckStates.get(groupPosition);
                    getChecked[childPosition] = isChecked;
                    mChildCheckStates.put(groupPosition, getChecked);
                } else {
                    boolean[] getChecked = mChildCheckStates.get(groupPosition);
                    getChecked[childPosition] = isChecked;
                    mChildCheckStates.put(groupPosition, getChecked);
                }
                // From now on, binds in every group stop reading the items' own selected flags.
                updateNumber = 1;
            }
        });
        // The image is loaded last, through the shared ImageLoader instance taken in the
        // constructor.
        bitmapUtils.displayImage(childData.logo, childHolder.iv_goods);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        private TextView tv_shop;
    }

    class ChildHolder {
        private ImageView iv_goods;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private CheckBox cb_selected;

        private TextView tv_minus;
        private TextView tv_num;
        private TextView tv_plus;
        private TextView tv_delete;
    }

    public interface Callback {
        void clickCheckBox(View v, int position, boolean isCheck, String goodsId, int num, String price);

        void clickminus(View v, String goodsId);

        void clickplus(View v, String goodsId);

        void clickDelete(View v, String goodsId);
    }



}
