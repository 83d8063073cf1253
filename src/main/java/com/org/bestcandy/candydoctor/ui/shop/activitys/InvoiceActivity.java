/*
 * Lets the user choose whether to have an invoice and, if so, its content category and title, then
 * hands the choice back to the calling screen as an activity result. Two radio groups update
 * invoiceType and invoiceContent as the user taps. The title and content sections, with their
 * divider lines, are shown only while the with-invoice option is checked. Confirm packs the
 * current values into the result intent and closes the screen.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

public class InvoiceActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.rg_type)
    private RadioGroup  rg_type;
    @ViewInject(R.id.rg_content)
    private RadioGroup  rg_content;
    @ViewInject(R.id.rb_without)
    private RadioButton rb_without;
    @ViewInject(R.id.rb_with)
    private RadioButton rb_with;
    @ViewInject(R.id.rb_food)
    private RadioButton rb_food;
    @ViewInject(R.id.rb_nurture)
    private RadioButton rb_nurture;
    @ViewInject(R.id.rb_present)
    private RadioButton rb_present;
    @ViewInject(R.id.rb_detail)
    private RadioButton rb_detail;
    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.ll_invoicetitle)
    private LinearLayout ll_invoicetitle;
    @ViewInject(R.id.ll_invoicecontent)
    private LinearLayout ll_invoicecontent;
    @ViewInject(R.id.et_invoicetitle)
    private EditText et_invoicetitle;
    @ViewInject(R.id.line_1)
    private View line_1;
    @ViewInject(R.id.line_2)
    private View line_2;
    private int invoiceType = 0;//发票类型 0为不开发票、1为开发票
    private int invoiceContent = 0;// 0是套餐食品、1营养补剂、2礼品、3明细

    private void addListener(){
        // Checking without hides the title and content sections and both dividers, checking with
        // shows them, and invoiceType follows the checked button.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_without:
                        ll_invoicetitle.setVisibility(View.GONE);
                        ll_invoicecontent.setVisibility(View.GONE);
                        line_1.setVisibility(View.GONE);
                        line_2.setVisibility(View.GONE);
                        invoiceType = 0;
                        break;
                    case R.id.rb_with:
                        ll_invoicetitle.setVisibility(View.VISIBLE);
                        ll_invoicecontent.setVisibility(View.VISIBLE);
                        line_1.setVisibility(View.VISIBLE);
                        line_2.setVisibility(View.VISIBLE);
                        invoiceType = 1;
                        break;
                }
            }
        });

        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each content button to its code in invoiceContent; an id that matches no
                // case leaves the previous code in place.
                switch (i) {
                    case R.id.rb_food:
                        invoiceContent = 0;
                        break;
                    case R.id.rb_nurture:
                        invoiceContent = 1;
                        break;
                    case R.id.rb_present:
                        invoiceContent = 2;
                        break;
                    case R.id.rb_detail:
                        invoiceContent = 3;
                        break;
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("invoiceType", invoiceType);
                // Content and title are added only when an invoice is wanted, so otherwise the
                // caller receives just invoiceType 0. The title is trimmed, so an entry of only
                // spaces yields an empty string.
                if(invoiceType==1){
                    intent.putExtra("invoiceContent", invoiceContent);
                    intent.putExtra("invoiceTitle", et_invoicetitle.getText().toString().trim());
                }
                // RESULT_OK is returned on every confirm, including when no invoice was chosen.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The back arrow closes without calling setResult, so the caller gets no invoice data
            // from this path.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initCommonView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        addListener();
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }
}
