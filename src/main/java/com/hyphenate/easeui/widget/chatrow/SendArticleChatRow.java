/*
 * Shows a shared-article message as a card with the article title and a cover image taken from the
 * "articleImage" attribute, and opens ArticalActivity on tap. onFindViewById binds the text and
 * image views that onSetUpView fills, so it must run first. On tap, the title, image, id,
 * description and link attributes are copied into the intent under the keys "title", "image",
 * "id", "description" and "link".
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivity;

/**
 * 分享文章
 * */
public class SendArticleChatRow extends EaseChatRow {
	protected Context mContext;
	protected TextView chatrow_sendarticle_tv;
	protected ImageView chatrow_sendarticle_iv;

	public SendArticleChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		this.mContext = context;
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.send_article_chatrowitem_send_layout
				: R.layout.send_article_chatrowitem_send_layout, this);
	}

	@Override
	protected void onFindViewById() {
		chatrow_sendarticle_tv = (TextView) findViewById(R.id.chatrow_sendarticle_tv);
		chatrow_sendarticle_iv = (ImageView) findViewById(R.id.chatrow_sendarticle_iv);

	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		try {
			String title = message.getStringAttribute("articleTitle");
			chatrow_sendarticle_tv.setText(title);
			String image = message.getStringAttribute("articleImage");
			// The image string goes to the shared Universal Image Loader instance, which loads it
			// asynchronously into the view. If the title lookup throws first, neither the title
			// nor the image is set.
			ImageLoader.getInstance().displayImage(image, chatrow_sendarticle_iv);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBubbleClick() {
		try {
			message.getStringAttribute("id");
			// Each attribute read here must succeed. If any one lookup throws, the exception is
			// logged and the article screen is not opened.
			String title = message.getStringAttribute("articleTitle");
			String image = message.getStringAttribute("articleImage");
			String articleId = message.getStringAttribute("id");
			String description = message.getStringAttribute("description");
			String link = message.getStringAttribute("articleLink");
			Intent intent = new Intent(mContext, ArticalActivity.class);
			intent.putExtra("link", link);
			intent.putExtra("title", title);
			intent.putExtra("description", description);
			intent.putExtra("id", articleId);
			intent.putExtra("image", image);
			activity.startActivity(intent);

		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

}
