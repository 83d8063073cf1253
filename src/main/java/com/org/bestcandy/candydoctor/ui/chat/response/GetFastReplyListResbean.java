/*
 * Carries a list of quick-reply entries, each an id string and a text string, in addition to what
 * BaseResponseBean supplies. Nothing is validated, and the getter returns the stored list itself.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class GetFastReplyListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<FastReplyList> fastReplyList;
	
	
	
	public List<FastReplyList> getFastReplyList() {
		return fastReplyList;
	}
	public void setFastReplyList(List<FastReplyList> fastReplyList) {
		this.fastReplyList = fastReplyList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}




	/**
	 * As an inner class it is bound to an enclosing GetFastReplyListResbean, so direct
	 * construction takes the form bean.new FastReplyList().
	 */
	public class FastReplyList	{
		
		
		private String fastReplyId;
		private String content;
		
		public String getFastReplyId() {
			return fastReplyId;
		}
		public void setFastReplyId(String fastReplyId) {
			this.fastReplyId = fastReplyId;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		

		
	}
}
