/*
 * Holds one contact's profile, stored by ORMLite in table tb_contacts and Serializable so the
 * whole object can be passed around. Most fields map to columns of the same name, with the
 * exceptions noted on them. isSelect, canSelect and deleteFlag carry no DatabaseField and live in
 * memory only. Identity is the cid compared ignoring case, so equals and hashCode let lists and
 * sets treat copies with the same cid as one contact, regardless of the local generated id.
 */
package com.org.bestcandy.candydoctor.ui.patient.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_contacts")
public class WorkContacts implements Serializable {

	private static final long serialVersionUID = -5134531824109975193L;

	/**
	 * Local key that ORMLite generates on insert; it is separate from cid, which is what equals
	 * and hashCode use.
	 */
	@DatabaseField(canBeNull = false, columnName = "id", generatedId = true)
    private int id;
	
	@DatabaseField(columnName = "cid")
	private String cid;// id
	
	@DatabaseField(columnName = "photo")
	private String photo;// 头像

	@DatabaseField(columnName = "userName")
	private String userName;// 昵称

	@DatabaseField(columnName = "sex")
	private int sex;// 性别

	@DatabaseField(columnName = "pubStateString")
	private String pubStateString;// 是否公开档案
	
	@DatabaseField(columnName = "pubState")
	private int pubState;// 是否公开档案
	
	@DatabaseField(columnName = "isFriend")
	private int isFriend;// 朋友状态
	
	@DatabaseField(columnName = "qrcode")
	private String qrcode;// 二维码
	
	@DatabaseField(columnName = "age")
	private int age;// 年龄
	
	@DatabaseField(columnName = "hospital")
	private String hospital;//医院
	
	@DatabaseField(columnName = "hospitalCid")
	private String hospitalCid;//医院ID
	
	@DatabaseField(columnName = "office")
	private String office;//科室
	
	@DatabaseField(columnName = "officeCid")
	private String officeCid;//科室ID
	
	@DatabaseField(columnName = "level")
	private String level;//职称
	
	@DatabaseField(columnName = "levelCid")
	private String levelCid;//职称ID
	
	@DatabaseField(columnName = "registerState")
	private int registerState;//注册状态
	
	@DatabaseField(columnName = "desc")
	private String desc;//介绍
	
	@DatabaseField(columnName = "registerPhoto")
	private String registerPhoto;
	
	@DatabaseField(columnName = "imUserName")
	private String imUserName;//IM用户名
	
	@DatabaseField(columnName = "accountType")
	private int accountType;//账号类型
	
	@DatabaseField(columnName = "sickCid")
	private String sickCid;
	
	/**
	 * The field name differs from its column: sickKindName is stored in column sickName.
	 */
	@DatabaseField(columnName = "sickName")
	private String sickKindName;
	
	@DatabaseField(columnName = "shortName")
	private String shortName;//简称
	
	@DatabaseField(columnName = "period")
	private String period;//时期
	
	/**
	 * Likewise, sickKindCid is stored in column sickKind, so column-based queries must use
	 * sickKind.
	 */
	@DatabaseField(columnName = "sickKind")
	private String sickKindCid;

	@DatabaseField(columnName = "stage")
	private String stage;//阶段

	@DatabaseField(columnName = "groupId")
	private String groupId;

	/**
	 * Not persisted, so an object loaded from the table starts unselected.
	 */
	private boolean isSelect = false;

	/**
	 * defaultValue gives stored rows 0 when no value is supplied for this column.
	 */
	@DatabaseField(columnName = "listenerState", defaultValue = "0")
	private int listenerState; // 倾听状态
	
	@DatabaseField(columnName = "eUserName")
	private String eUserName;

	/**
	 * Not persisted; it starts true for every new or loaded object.
	 */
	private boolean canSelect = true;

	@DatabaseField(columnName = "stageCid")
	private String stageCid;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The int fields are exposed as Integer: getters box the value and setters unbox it, so
	 * passing null to any of these Integer setters throws NullPointerException.
	 */
	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(Integer isFriend) {
		this.isFriend = isFriend;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getHospitalCid() {
		return hospitalCid;
	}

	public void setHospitalCid(String hospitalCid) {
		this.hospitalCid = hospitalCid;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getOfficeCid() {
		return officeCid;
	}

	public void setOfficeCid(String officeCid) {
		this.officeCid = officeCid;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getLevelCid() {
		return levelCid;
	}

	public void setLevelCid(String levelCid) {
		this.levelCid = levelCid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public Integer getRegisterState() {
		return registerState;
	}

	public void setRegisterState(Integer registerState) {
		this.registerState = registerState;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getRegisterPhoto() {
		return registerPhoto;
	}

	public void setRegisterPhoto(String registerPhoto) {
		this.registerPhoto = registerPhoto;
	}

	public String getImuserName() {
		return imUserName;
	}

	public void setImuserName(String imuserName) {
		this.imUserName = imuserName;
	}

	public String getSickCid() {
		return sickCid;
	}

	public void setSickCid(String sickCid) {
		this.sickCid = sickCid;
	}

	public String getSickKindName() {
		return sickKindName;
	}

	public void setSickKindName(String sickKindName) {
		this.sickKindName = sickKindName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getSickKindCid() {
		return sickKindCid;
	}

	public void setSickKindCid(String sickKindCid) {
		this.sickKindCid = sickKindCid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public Integer getPubState() {
		return pubState;
	}

	public void setPubState(Integer pubState) {
		this.pubState = pubState;
	}

	public String getPubStateString() {
		return pubStateString;
	}

	public void setPubStateString(String pubStateString) {
		this.pubStateString = pubStateString;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public Integer getListenerState() {
		return listenerState;
	}

	public void setListenerState(Integer listenerState) {
		this.listenerState = listenerState;
	}

	public Integer getAccountType() {
		return accountType;
	}

	public void setAccountType(Integer accountType) {
		this.accountType = accountType;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	/**
	 * Public and unannotated, so it is never stored, and it can be written directly without going
	 * through setDeleteFlag.
	 */
	public int deleteFlag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String geteUserName() {
		return eUserName;
	}

	public void seteUserName(String eUserName) {
		this.eUserName = eUserName;
	}

	public boolean isCanSelect() {
		return canSelect;
	}

	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}

	public String getStageCid() {
		return stageCid;
	}

	public void setStageCid(String stageCid) {
		this.stageCid = stageCid;
	}

	@Override
	public boolean equals(Object o) {
		// An instance always equals itself, even with an empty cid, because this check runs before
		// the cid test.
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		// Two distinct objects whose cid is null or empty are never equal, even to each other. A
		// non-empty cid compared against a null cid is also unequal, since equalsIgnoreCase
		// returns false for null.
		if (TextUtils.isEmpty(cid))
			return false;

		WorkContacts workContacts = (WorkContacts) o;

		// Case-insensitive, so cids "ab" and "AB" match.
		return cid.equalsIgnoreCase(workContacts.cid);
	}

	/**
	 * Folds case per character the same way equalsIgnoreCase does, so equal cids hash alike.
	 */
	@Override
	public int hashCode() {
		// A null cid hashes to 0, and so does an empty cid, because the loop then never runs.
		if (cid == null)
			return 0;
		int h = 0;
		for (int i = 0; i < cid.length(); i++) {
			// For cid "Ab": h = 31*97 + 98 = 3105, and "aB" gives the same 3105, matching
			// equalsIgnoreCase.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(cid.charAt(i)));
		}
		return h;
	}
}
