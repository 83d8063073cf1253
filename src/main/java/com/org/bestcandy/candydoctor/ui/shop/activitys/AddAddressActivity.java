/*
 * Collects a new shipping address and submits it. The user types a name, phone, optional ID card
 * and street details, picks province, city and district from a three-level picker, and can toggle
 * a default flag. initCommonView creates the request handler with the RRes callback and builds the
 * picker from the bundled area.json asset; onClick, onKeyDown and addShoppingAddress use the
 * handler and picker, so they depend on it having run. The picker callback stores the chosen names
 * in fields that addShoppingAddress later reads; on success the screen shows a toast and closes.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.beans.AreaBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.PickerViewData;
import com.org.bestcandy.candydoctor.ui.shop.beans.ProvinceBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.AddShippingAddressReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.AddShippingAddressResbean;
import com.org.bestcandy.common.network.GsonHelp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent with every request in addShoppingAddress.
     */
    private static final String tag = AddAddressActivity.class.getSimpleName();

    @Override
    protected int getHeadViewId() {
        return 0;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_address;
    }

    @ViewInject(R.id.toolbar) private Toolbar toolbar;
    @ViewInject(R.id.et_name) private EditText et_name;
    @ViewInject(R.id.ll_city) private LinearLayout ll_city;
    @ViewInject(R.id.tv_city) private TextView tv_city;
    @ViewInject(R.id.et_id_card) private EditText et_id_card;
    @ViewInject(R.id.et_write) private EditText et_write;
    @ViewInject(R.id.tv_defaulet) private TextView tv_defaulet;
    @ViewInject(R.id.tv_add) private TextView tv_add;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.space)
    private Space space;
    /**
     * Stays null until initOptionPicker runs; onClick and onKeyDown call it without a null check.
     */
    private OptionsPickerView cityPicker;


    /**
     * Parallel lists indexed by province position: options2Items.get(i) holds the city names of
     * province i, and options3Items.get(i).get(c) holds the districts of city c in that province.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();

    /**
     * Empty until the picker reports a selection, so submitting before choosing a city sends empty
     * province, city and district.
     */
    private String provice = "";
    private String city = "";
    private String district = "";
    private boolean isDefault = false;

    @Override
    protected void initCommonView() {
        // Every request result is routed to the RRes callbacks below.
        shopHR = new ShopHR(new RRes(), mContext);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initListener();
        initOptionPicker();
    }

    private void initListener() {
        ll_city.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_defaulet.setOnClickListener(this);
    }

    /**
     * 初始化选项选择器
     */
    private void initOptionPicker() {
        // getJson returns an empty string if the asset cannot be read.
        AreaBean areaBean = GsonHelp.parseBean(getJson(mContext, "area.json"), AreaBean.class);

        // Province i's name, city list and district lists are appended in the same iteration, so
        // the three lists share index i.
        for (int i = 0; i < areaBean.getProvince().size(); i++) {//遍历省份
            options1Items.add(new ProvinceBean(i, areaBean.getProvince().get(i).getName()));//添加省份

            ArrayList<ArrayList<IPickerViewData>> options3Items_01 = new ArrayList<ArrayList<IPickerViewData>>();

            ArrayList<String> options2Items_01 = new ArrayList<>();
            for (int c = 0; c < areaBean.getProvince().get(i).getCity().size(); c++) {//遍历该省份的所有城市
                ArrayList<IPickerViewData> options3Items_01_01 = new ArrayList<IPickerViewData>();

                String cityName = areaBean.getProvince().get(i).getCity().get(c).getName();
                options2Items_01.add(cityName);//添加城市

                for (int d = 0; d < areaBean.getProvince().get(i).getCity().get(c).getDistrict().size(); d++) {//遍历该城市的所有地区
                    options3Items_01_01.add(new PickerViewData(areaBean.getProvince().get(i).getCity().get(c).getDistrict().get(d).getName()));
                }
                // Added even when a city has no districts, so district lists stay aligned with
                // city positions.
                options3Items_01.add(options3Items_01_01);
            }

            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
        }

        //选项选择器

        cityPicker = new OptionsPickerView
                .Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provice = options1Items.get(options1).getPickerViewText();
                // The three indices walk the parallel lists; for example options1=2, option2=0,
                // options3=3 take province 2, its first city, and that city's fourth district.
                city = options2Items.get(options1).get(option2);
                district = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                // Shown joined by hyphens, such as "A-B-C" for province A, city B, district C.
                tv_city.setText(provice + "-" + city + "-" +district);
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.LTGRAY)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.parseColor("#41a3fc"))
                .setSubmitColor(Color.parseColor("#41a3fc"))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        // Must follow the loops above, since the picker reads the lists as filled at this point.
        cityPicker.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    /**
     * Reads a text asset line by line. On IOException the builder is cleared, so the caller gets
     * an empty string rather than partial content; the reader is closed in finally whether or not
     * reading succeeded.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so lines are joined directly; this does not affect
                // JSON parsing.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString().trim();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's home arrow closes the screen; the call still falls through to
                // super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_city:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before the picker opens so it does not cover the wheels; the
                // space view only supplies a window token.
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(space.getWindowToken(), 0); // 隐藏键盘
                }
                cityPicker.show();
                break;

            case R.id.tv_defaulet:
                // Each tap flips the flag, and the colours below show the current state.
                isDefault = isDefault ? false : true;
                if (isDefault) {
                    tv_defaulet.setBackgroundColor(Color.RED);
                    tv_defaulet.setTextColor(Color.parseColor("#fafafa"));
                } else {
                    tv_defaulet.setBackgroundResource(R.drawable.rectangle_order_gray);
                    tv_defaulet.setTextColor(Color.parseColor("#212121"));
                }
                break;

            case R.id.tv_add:
                addShoppingAddress();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open picker and consumes the key; only when the picker is
            // hidden does it leave the screen.
            if (cityPicker.isShowing()) {
                cityPicker.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    ShopHR shopHR = null;

    /**
     * Builds the request from the current field values; typed text is trimmed except the ID card,
     * which is sent as entered and only when non-empty. The reply arrives asynchronously through
     * RRes.
     */
    private void addShoppingAddress() {
        AddShippingAddressReqBean req = new AddShippingAddressReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setCity(city);
        req.setContact(et_phone.getText().toString().trim());
        req.setDefault(isDefault);
        req.setDeliveryAddress(et_write.getText().toString().trim());
        req.setDistrict(district);
        req.setProvince(provice);
        req.setRecipient(et_name.getText().toString().trim());
        if(!TextUtils.isEmpty(et_id_card.getText().toString())){
            req.setIdCard(et_id_card.getText().toString());
        }

        shopHR.reqAddShippingAddress(mContext, tag, req);
    }

    /**
     * Receives the outcome of the add request: success shows a toast and closes the screen, while
     * both failure callbacks leave the screen as it is.
     */
    class RRes extends ShopInterface{
        @Override
        public void addShippingAddressSuccess(AddShippingAddressResbean bean) {
            super.addShippingAddressSuccess(bean);
            Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }

}
