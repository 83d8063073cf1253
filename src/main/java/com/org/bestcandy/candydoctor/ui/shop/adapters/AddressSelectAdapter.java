/*
 * Binds a list of shopping addresses to rows of the item_address layout, each showing recipient,
 * contact, the joined address, an ID-card line and a default badge. A radio icon is checked only
 * on the row whose position was last passed to setSeclection. The edit icon on each row opens
 * ModifyAddressActivity with that row's address fields as extras. Rows are recycled through a
 * ViewHolder kept in the view's tag, so each bind resets every field it shows.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.activitys.ModifyAddressActivity;
import com.org.bestcandy.candydoctor.ui.shop.beans.AddressListBean;

import java.util.List;

public class AddressSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<AddressListBean.ShoppingAddress> mList;
    public AddressSelectAdapter(Context context, List<AddressListBean.ShoppingAddress> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Index of the selected row. The start value of -1 matches no position, so every radio shows
     * unchecked until setSeclection is called.
     */
    private int lastPosition = -1;

    /**
     * Only stores the index. Icons change the next time getView runs for each row, for example
     * after the owner calls notifyDataSetChanged.
     */
    public void setSeclection(int position) {
        lastPosition = position;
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
        // A null view means there is no row to recycle, so the layout is inflated once and its
        // child views are cached in a holder. A recycled row reuses the holder taken from its tag.
        if (mView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_address, null);
            holder.iv_select = (ImageView) mView.findViewById(R.id.iv_select);
            holder.iv_edit = (ImageView) mView.findViewById(R.id.iv_edit);
            holder.tv_name = (TextView) mView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) mView.findViewById(R.id.tv_phone);
            holder.tv_default = (TextView) mView.findViewById(R.id.tv_default);
            holder.tv_address = (TextView) mView.findViewById(R.id.tv_address);
            holder.tv_id_card = (TextView) mView.findViewById(R.id.tv_id_card);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        final AddressListBean.ShoppingAddress data = (AddressListBean.ShoppingAddress)getItem(position);

        // Both branches are needed because a recycled row may still carry the badge visibility of
        // the address it showed before.
        if (data.isDefault()) {
            holder.tv_default.setVisibility(View.VISIBLE);
        }else {
            holder.tv_default.setVisibility(View.GONE);
        }
        holder.tv_name.setText(data.getRecipient());
        holder.tv_phone.setText(data.getContact());
        holder.tv_address.setText(data.getProvince() + data.getCity() + data.getDistrict() + data.getDeliveryAddress());
        // A null ID card and an empty one both fall through to the placeholder label.
        if (data.getIdCard() != null && !data.getIdCard().isEmpty()) {
            holder.tv_id_card.setText("" + "身份证号" + data.getIdCard());
        } else {
            holder.tv_id_card.setText("" + "身份证号 未填写");
        }
        // The listener is replaced on every bind. A recycled row therefore edits the address at
        // its current position, not the one it was first inflated for.
        if (holder.iv_edit != null) {
            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ModifyAddressActivity.class);
                    intent.putExtra("addressId", data.getAddressId());
                    intent.putExtra("recipient", data.getRecipient());
                    intent.putExtra("contact", data.getContact());
                    // The receiving activity must read this key exactly as it is written here.
                    intent.putExtra("provice", data.getProvince());
                    intent.putExtra("city", data.getCity());
                    intent.putExtra("district", data.getDistrict());
                    intent.putExtra("idCard", data.getIdCard());
                    intent.putExtra("deliveryAddress", data.getDeliveryAddress());
                    intent.putExtra("isDefault", data.isDefault());
                    mContext.startActivity(intent);
                }
            });
        }


        // Example: after setSeclection(2), only row 2 gets the checked drawable. Every other row,
        // including recycled ones, is reset to unchecked.
        if (lastPosition == position) {
            holder.iv_select.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        } else {
            holder.iv_select.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }

        return mView;
    }

    static class ViewHolder {
        private ImageView iv_select;
        private ImageView iv_edit;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_default;
        private TextView tv_address;
        private TextView tv_id_card;
    }
}
