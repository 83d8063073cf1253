/*
 * Shows one workbench message from the intent extras set by WorkbenchMessageActivity. When isUrl
 * is true, the url extra is loaded in a WebView with JavaScript enabled and zoom turned off.
 * Otherwise the type extra picks the view: types 1 and 3 show the content in a plain text view,
 * and type 2 shows it inside the server message panel, which has its own dismiss text. Any other
 * type leaves the content views untouched. initCommonView sets the title and the click handlers,
 * and both the back arrow and the dismiss text close the screen.
 */
package com.org.bestcandy.candydoctor.ui.workbench.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

/**
 * 工作台消息界面
 * 
 *
 */
public class WorkbenchMessageDetailActivity extends BaseActivity{
	private static final String tag = WorkbenchMessageDetailActivity.class.getSimpleName();
	
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.message_detail_content_tv)
	private TextView message_detail_content_tv;
	@ViewInject(R.id.message_detail_webview)
	private WebView message_detail_webview;
	@ViewInject(R.id.server_msg_content_layout)
	private LinearLayout server_msg_content_layout;
	@ViewInject(R.id.server_msg_click_look_tv)
	private TextView server_msg_click_look_tv;
	@ViewInject(R.id.server_msg_content_tv)
	private TextView server_msg_content_tv;
	@ViewInject(R.id.server_msg_knowit_tv)
	private TextView server_msg_knowit_tv;
	
	
	
	
	/**
	 * Replaced in onCreate by the type extra before it is ever read.
	 */
	String type ="-1";
	
	@Override
	protected int getContentViewId() {
		return R.layout.workbench_message_detail_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false, so a caller that omits isUrl gets the text branch.
		boolean isUrl = getIntent().getBooleanExtra("isUrl", false);
		type = getIntent().getStringExtra("type");
		if(isUrl){
			String url = getIntent().getStringExtra("url");
			message_detail_webview.setVisibility(View.VISIBLE);
			WebSettings settings = message_detail_webview.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(false);
			settings.setBuiltInZoomControls(false);
			message_detail_webview.loadUrl(url);
		}else{
			// The extra is compared as a string; types 1 and 3 render the same way, while 2 uses
			// the separate server-message panel.
			if(type.equals("1")){
				message_detail_content_tv.setVisibility(View.VISIBLE);
				String content = getIntent().getStringExtra("content");
				message_detail_content_tv.setText(content);
				
			}else if(type.equals("2")){
				server_msg_content_layout.setVisibility(View.VISIBLE);
				String content = getIntent().getStringExtra("content");
				server_msg_content_tv.setText(content);
			}else if(type.equals("3")){
				message_detail_content_tv.setVisibility(View.VISIBLE);
				String content = getIntent().getStringExtra("content");
				message_detail_content_tv.setText(content);
			}
		}
	}
	
	private void initListener(){
		interrogation_header_back_iv.setOnClickListener(this);
		server_msg_click_look_tv.setOnClickListener(this);
		server_msg_knowit_tv.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		
		// The dismiss text in the server-message panel closes the screen the same way the back
		// arrow does.
		case R.id.server_msg_knowit_tv:
			finish();
			break;
		default:
			break;
		}
		
		
	}
	
	@Override
	protected void initCommonView() {
		
		initListener();
		interrogation_header_name_tv.setText("消息详情");
		

	}
	
}
