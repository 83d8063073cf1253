package com.org.bestcandy.candydoctor.ui.knowledgepage;

import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;

/**选择要转发的文章回调*/
public interface SelectArticleCallBack {
	
	/**
	 * 
	 * @param flag -所选
	 * @param knowledge -文章
	 */
	public void clickId(boolean flag, AllKnowledge knowledge);

}
