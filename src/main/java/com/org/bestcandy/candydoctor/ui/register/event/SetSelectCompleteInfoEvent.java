/*
 * Carries one item picked while completing a profile: an operate code, an id, a name and an
 * optional logo, all set only through the constructors and read back through getters.
 */
package com.org.bestcandy.candydoctor.ui.register.event;

/**
 * 完善信息时选中一项（角色、职称、科室、医院、开户银行）的事件
 */
public class SetSelectCompleteInfoEvent {

	private int mOperateCoce;
	private String mId;
	private String mName;
	private String mLogo;

	/**
	 * Leaves mLogo null, so getmLogo returns null for events built with this three-argument form.
	 */
	public SetSelectCompleteInfoEvent(int mOperateCoce, String mId, String mName) {
		this.mOperateCoce = mOperateCoce;
		this.mId = mId;
		this.mName = mName;
	}

	public SetSelectCompleteInfoEvent(int mOperateCoce, String mId, String mName, String mLogo) {
		this.mOperateCoce = mOperateCoce;
		this.mId = mId;
		this.mName = mName;
		this.mLogo = mLogo;
	}

	public int getmOperateCoce() {
		return mOperateCoce;
	}

	public String getmId() {
		return mId;
	}

	public String getmName() {
		return mName;
	}

	public String getmLogo() {
		return mLogo;
	}
}
