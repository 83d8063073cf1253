/*
 * Stores user profile, certification and bank fields, chat-login credentials, app-update info and
 * assorted flags as key/value pairs in the private "newUserInfo" SharedPreferences file. Each save
 * method puts one value under a fixed key and commits at once. Each get method reads that key
 * back, with a type-specific default when the key is absent. The constructor opens the file and
 * one Editor that most save methods reuse, while a few create a fresh Editor per call. Instances
 * cache no values, so several SharePref objects over the same app read and write the same data.
 */
package com.org.bestcandy.candydoctor.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {

	//各种key
	private final String userName = "userName";
	private final String userCid = "cid";
	private final String password = "password";
	private final String userId = "userId";
	private final String isLogin = "isLogin";
	private final String isFirstInstall = "isFirstInstall";
	private final String welcomeImg = "welcomeImg";
	private final String isVisitorSymbol = "isVisitor";
	private final String userAccount = "userAccount";
	private final String hxUserName = "hxUserName";
	private final String hxPasswd = "hxPasswd";
	private final String isHxLogin = "isHxLogin";
	private final String isInitSuccess = "isInitSuccess";

	private final String isHasNewVersion = "isHasNewVersion";
	private final String newAppUrl = "newAppUrl";
	private final String newAppVersionName = "newAppVersionName";
	private final String newAppSize = "newAppSize";
	private final String updateType = "updateType";
	private final String token = "token";
	//用户信息
	private final String PHONE = "user_phone";
	private final String SEX = "user_sex";
	private final String BIRTHDAY = "user_birthday";
	private final String ROLE = "user_role";
	private final String LEVER = "user_lever";
	private final String OFFICE = "user_office";
	private final String HOSPITAL = "user_hospital";
	/**
	 * Only these two keys are public static, so code outside the class can name them without an
	 * instance; the rest are private instance constants.
	 */
	public static final String USER_IMAGE = "user_image";
	public static final String USER_NICKNAME = "user_nickname";
	private final String SYNOPSIS = "user_synopsis";
	private final String WELCOMETOLANGUAGE = "user_welcomeToLanguage";
	private final String MEDICAL_BACKGROUND_TEXT = "medical_background_text";
	private final String MEDICAL_DOCTOR_WORDS = "medical_doctor_words_text";
	private final String MEDICAL_SPECALITY_SICK_TEXT = "medical_specality_sick_text";

	private final String USER_ROLE_ID = "user_role_id";
	private final String USER_LEVER_ID = "user_lever_id";
	private final String USER_OFFICE_ID = "user_office_id";
	private final String USER_HOSPITAL_ID = "user_hospital_id";
	
	private final String USER_IDCARD_IMG = "user_idcard_img";//身份証图片
	private final String USER_OPENING_BANK = "user_opening_bank";//银行
	private final String USER_OPENING_BANK_ID = "user_opening_bank_id";//银行ID
	private final String USER_OPENING_BANK_LOGO = "user_opening_bank_logo";//银行logo
	private final String USER_OPENING_BANK_ACCOUNT = "user_opening_bank_account";//开户行账号
	private final String USER_WORKCARD_IMG = "user_workcard_img";//工号图片
	private final String USER_PROFESSIONAL_CARD_IMG = "user_professional_card_img";//资格证
	private final String USER_CERTIFICATION_STATUS = "user_certificationStatus";//认证状态

	private final String USER_ID_CARD = "user_id_card";//身份证号
	private final String USER_CARD_HOLDER_NAME = "user_cardholderName";//开户行姓名
	
	/**
	 * Most save methods share this Editor. Each put is followed by its own commit, so no edits
	 * stay pending between calls.
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private final String VIP_USER_VERSION = "VIP_USER_VERSION";
	
	/**
	 * Every instance opens the same private "newUserInfo" file, whatever Context of the app is
	 * passed, so values saved through one instance are visible to all others.
	 */
	public SharePref(Context c){
		pref = c.getSharedPreferences("newUserInfo", Context.MODE_PRIVATE);
		editor = pref.edit();
	}
	
	/**
	 * The version is stored as a long and must be read back with getLong, as getVipUserVersion
	 * does. It reads 0 when nothing has been saved.
	 */
	public void saveVipUserVersion(long userVersion){
		editor.putLong(VIP_USER_VERSION, userVersion);
		editor.commit();
	}
	public long getVipUserVersion(){
		return pref.getLong(VIP_USER_VERSION, 0);
	}
	
	/**
	 * commit writes synchronously and blocks the calling thread until the file is written, so a
	 * getter called afterwards sees the value. Passing null is the same as removing the key, and
	 * the getter then returns the empty default.
	 */
	public void saveUserIdCard(String idcard){
		editor.putString(USER_ID_CARD, idcard);
		editor.commit();
	}
	public String getUserIdCard(){
		return pref.getString(USER_ID_CARD, "");
	}
	
	
	public void saveUserCardHolderName(String holderName){
		editor.putString(USER_CARD_HOLDER_NAME, holderName);
		editor.commit();
	}
	public String getUserCardHolderName(){
		return pref.getString(USER_CARD_HOLDER_NAME, "");
	}
	
	
	/**
	 * The status is kept as a free string. An empty result means none was saved, and nothing here
	 * checks it against a set of allowed statuses.
	 */
	public void saveUserCertificationStatus(String status){
		editor.putString(USER_CERTIFICATION_STATUS, status);
		editor.commit();
	}
	public String getUserCertificationStatus(){
		return pref.getString(USER_CERTIFICATION_STATUS, "");
	}
	
	
	
	public void saveUserWelcomeToLanguage(String idCardImg){
		editor.putString(WELCOMETOLANGUAGE, idCardImg);
		editor.commit();
	}
	public String getUserWelcomeToLanguage(){
		return pref.getString(WELCOMETOLANGUAGE, "");
	}
	
	public void saveUserSynopsis(String idCardImg){
		editor.putString(SYNOPSIS, idCardImg);
		editor.commit();
	}
	public String getUserSynopsis(){
		return pref.getString(SYNOPSIS, "");
	}
	
	
	public void saveUserHospital(String idCardImg){
		editor.putString(HOSPITAL, idCardImg);
		editor.commit();
	}
	public String getUserHospital(){
		return pref.getString(HOSPITAL, "");
	}


	
	
	/**
	 * This method pairs with getUserProfessionalImg; both use the USER_PROFESSIONAL_CARD_IMG key
	 * even though the method names differ.
	 */
	public void saveUserProfessionalkCardImg(String idCardImg){
		editor.putString(USER_PROFESSIONAL_CARD_IMG, idCardImg);
		editor.commit();
	}
	public String getUserProfessionalImg(){
		return pref.getString(USER_PROFESSIONAL_CARD_IMG, "");
	}
	
	public void saveUserWorkCardImg(String idCardImg){
		editor.putString(USER_WORKCARD_IMG, idCardImg);
		editor.commit();
	}
	public String getUserWorkCardImg(){
		return pref.getString(USER_WORKCARD_IMG, "");
	}
	
	
	public void saveUserOpeningBankAccount(String idCardImg){
		editor.putString(USER_OPENING_BANK_ACCOUNT, idCardImg);
		editor.commit();
	}
	public String getUserOpeningBankAccount(){
		return pref.getString(USER_OPENING_BANK_ACCOUNT, "");
	}
	
	public void saveUserIdCardImg(String idCardImg){
		editor.putString(USER_IDCARD_IMG, idCardImg);
		editor.commit();
	}
	
	public String getUserIdCardImg(){
		return pref.getString(USER_IDCARD_IMG, "");
	}
	
	public void saveUserOpeningBank(String bank){
		editor.putString(USER_OPENING_BANK, bank);
		editor.commit();
	}
	public String getUserOpeingBank(){
		return pref.getString(USER_OPENING_BANK, "");
	}
	
	public void saveUserOpeningBankId(String bankId){
		editor.putString(USER_OPENING_BANK_ID, bankId);
		editor.commit();
	}

	public String getUserOpeingBankId(){
		return pref.getString(USER_OPENING_BANK_ID, "");
	}
	public void saveUserOpeningBankLogo(String bankLogo){
		editor.putString(USER_OPENING_BANK_LOGO, bankLogo);
		editor.commit();
	}

	public String getUserOpeingBankLogo(){
		return pref.getString(USER_OPENING_BANK_LOGO, "");
	}
	/**
	 * IDs are saved as strings under their own keys, apart from the matching display values (role,
	 * level, office, hospital) saved by other methods. Updating only one side leaves the two out
	 * of step.
	 */
	public void saveUserRoleId(String roleId){
		editor.putString(USER_ROLE_ID, roleId);
		editor.commit();
	}

	public String getUserRoleId(){
		return pref.getString(USER_ROLE_ID, "");
	}
	
	public void saveUserLeverId(String leverId){
		editor.putString(USER_LEVER_ID, leverId);
		editor.commit();
	}

	public String getUserLeverId(){
		return pref.getString(USER_LEVER_ID, "");
	}
	
	
	public void saveUserOfficeId(String officeId){
		editor.putString(USER_OFFICE_ID, officeId);
		editor.commit();
	}

	public String getUserOfficeId(){
		return pref.getString(USER_OFFICE_ID, "");
	}
	
	
	public void saveUserHospitalId(String hospitalId){
		editor.putString(USER_HOSPITAL_ID, hospitalId);
		editor.commit();
	}

	public String getUserHospitalId(){
		return pref.getString(USER_HOSPITAL_ID, "");
	}
	
	public void saveUserMedicalSpecalitySickText(String role){
		editor.putString(MEDICAL_SPECALITY_SICK_TEXT, role);
		editor.commit();
	}

	public String getUserMedicalSpecalitySickText(){
		return pref.getString(MEDICAL_SPECALITY_SICK_TEXT, "");
	}
	
	public void saveUserMedicalDoctorWordsText(String role){
		editor.putString(MEDICAL_DOCTOR_WORDS, role);
		editor.commit();
	}

	public String getUserMedicalDoctorWordsText(){
		return pref.getString(MEDICAL_DOCTOR_WORDS, "");
	}
	
	
	
	
	public void saveUserMedicalBackgroundText(String role){
		editor.putString(MEDICAL_BACKGROUND_TEXT, role);
		editor.commit();
	}

	public String getUserMedicalBackgroundText(){
		return pref.getString(MEDICAL_BACKGROUND_TEXT, "");
	}
	public void saveUserOFFICE(String role){
		editor.putString(OFFICE, role);
		editor.commit();
	}

	public String getUserOFFICE(){
		return pref.getString(OFFICE, "");
	}

	public void saveUserLEVER(String role){
		editor.putString(LEVER, role);
		editor.commit();
	}
	public String getUserLEVER(){
		return pref.getString(LEVER, "");
	}


	public void saveUserRole(String role){
		editor.putString(ROLE, role);
		editor.commit();
	}
	public String getUserRole(){
		return pref.getString(ROLE, "");
	}


	/**
	 * Phone, sex and birthday are all plain strings, so no format is enforced; a birthday reads
	 * back exactly as it was saved.
	 */
	public void saveUserPhone(String phone){
		editor.putString(PHONE, phone);
		editor.commit();
	}
	public String getUserPhone(){
		return pref.getString(PHONE, "");
	}
	
	
	public void saveUserSex(String sex){
		editor.putString(SEX, sex);
		editor.commit();
	}
	public String getUserSex(){
		return pref.getString(SEX, "");
	}


	public void saveUserBirthday(String sex){
		editor.putString(BIRTHDAY, sex);
		editor.commit();
	}
	public String getUserBirthday(){
		return pref.getString(BIRTHDAY, "");
	}
	
	
	
	/**
	 * An empty result means either that no token was saved or that null was saved. Callers can't
	 * tell either case apart from a saved empty token.
	 */
	public void saveToken(String tokenStr){
		editor.putString(token, tokenStr);
		editor.commit();
	}
	
	public String getToken(){
		return pref.getString(token, "");
	}
	
	/**
	 * 保存用户的环信id
	 *
	 */
	public void saveHxUserName(String userName){
		editor.putString(hxUserName, userName);
		editor.commit();
	}
	
	/**
	 * 获取用户的环信id
	 * @return
	 */
	public String getHxUserName(){
		return pref.getString(hxUserName, "");
	}

	
	/**
	 * 保存用户的环信pw
	 * @param passwd
	 */
	public void saveHxPassWd(String passwd){
		editor.putString(hxPasswd, passwd);
		editor.commit();
	}
	
	/**
	 * 获取用户的环信pw
	 * @return
	 */
	public String getHxPassWd(){
		return pref.getString(hxPasswd, "");
	}
	
	/**
	 * 保存显示的图片路径
	 * @param url
	 */
	public void saveWelcomeImg(String url){
		editor.putString(welcomeImg, url);
		editor.commit();
	}
	
	/**
	 * 获取显示的图片路径
	 * @return
	 */
	public String getWelcomeImg(){
		return pref.getString(welcomeImg, "");
	}
	
	
	
	/**
	 * 保存用户名
	 * @param userName
	 */
	public void saveUserName(String userName){
		editor.putString(this.userName, userName);
		editor.commit();
	}
	
	/**
	 * 获取用户名
	 * @return
	 */
	public String getUserName(){
		return pref.getString(userName, "");
	}

	
	/**
	 * 保存是否登录
	 * @param isLogin
	 */
	public void saveIsLogin(boolean isLogin){
		editor.putBoolean(this.isLogin, isLogin);
		editor.commit();
	}
	
	/**
	 * 获取是否登录
	 * @return
	 */
	public boolean getIsLogin(){
		// The default is false, so a fresh install or a cleared file reads as not logged in.
		return pref.getBoolean(isLogin, false);
	}


	public void saveNickName(String nickname){
		editor.putString(USER_NICKNAME, nickname);
		editor.commit();
	}

	public String getNickName(){
		return pref.getString(USER_NICKNAME, "");
	}

	public void saveHeadImage(String image){
		editor.putString(USER_IMAGE, image);
		editor.commit();
	}

	public String getHeadImage(){
		return pref.getString(USER_IMAGE, "");
	}

	/**
	 * 保存是否是游客
	 * @param isVisitor
	 */
	public void saveIsVisitor(boolean isVisitor){
		editor.putBoolean(isVisitorSymbol, isVisitor);
		editor.commit();
	}
	
	/**
	 * 获取是否是游客
	 * @return
	 */
	public boolean getIsVisitor(){
		// The default is false, so an unsaved visitor flag reads as a non-visitor.
		return pref.getBoolean(isVisitorSymbol, false);
	}
	
	/**
	 * 保存用户帐号
	 * @param account
	 */
	public void saveUserAccount(String account){
		editor.putString(userAccount, account);
		editor.commit();
	}
	
	/**
	 * 获取用户帐号
	 * @return
	 */
	public String getuserAccount(){
		return pref.getString(userAccount, "");
	}
	
	

	/**
	 * 保存用户的cid
	 * @param cid
	 */
	public void saveCid(String cid){
		editor.putString(userCid, cid);
		editor.commit();
	}
	
	/**
	 * 获取用户的cid
	 * @return
	 */
	public String getCid(){
		return pref.getString(userCid, "");
	}
	
	/**
	 * 保存环信是否登录成功
	 * @param isHxLogin
	 */
	public void saveIsHxLogin(boolean isHxLogin){
		editor.putBoolean(this.isHxLogin, isHxLogin);
		editor.commit();
	}
	
	/**
	 * 获取环信是否登录成功
	 * @return
	 */
	public boolean getIsHxLogin(){
		return pref.getBoolean(isHxLogin, false);
	}
	
	/**
	 * 保存初始化是否成功
	 * @param isHxLogin
	 */
	public void saveIsInitSuccess(boolean isHxLogin){
		editor.putBoolean(isInitSuccess, isHxLogin);
		editor.commit();
	}
	
	/**
	 * 获取是否初始化成功
	 * @return
	 */
	public boolean getIsInitSuccess(){
		return pref.getBoolean(isInitSuccess, false);
	}
	
	/**
	 * 保存是否有新版本
	 * @param isHasNewVersion
	 */
	public void saveHasNewVersion(int isHasNewVersion){
		// The value is stored as an int, not a boolean, and reads 0 when unsaved. What other
		// values mean is left to the callers.
		editor.putInt(this.isHasNewVersion, isHasNewVersion);
		editor.commit();
	}
	
	/**
	 * 获取是否有新版本
	 * @return
	 */
	public int getHasNewVersion(){
		return pref.getInt(isHasNewVersion, 0);
	}
	
	
	public void saveAppUrl(String url){
		editor.putString(newAppUrl, url);
		editor.commit();
	}
	
	/**
	 * The update URL, version name and size are independent keys. Each reads "" until saved,
	 * regardless of what getHasNewVersion returns.
	 */
	public String getAppUrl(){
		return pref.getString(newAppUrl, "");
	}
	
	
	public void saveAppVerisonName(String appName){
		editor.putString(newAppVersionName, appName);
		editor.commit();
	}
	
	public String getAppVersionName(){
		return pref.getString(newAppVersionName, "");
	}
	
	public void saveAppSize(String size){
		editor.putString(newAppSize, size);
		editor.commit();
	}
	
	public String getAppSize(){
		return pref.getString(newAppSize, "");
	}
	
	public void saveUpdateType(int type){
		editor.putInt(updateType, type);
		editor.commit();
	}
	
	public int getUpdateType(){
		// Unlike the other int reads, the default here is 1, so an unsaved update type reads as 1,
		// not 0.
		return pref.getInt(updateType, 1);
	}
	
	/**
	 * The default -1 lets callers tell "never saved" apart from a saved 0. The key is declared
	 * here, next to its methods, rather than with the other keys.
	 */
	private final String isNewsUser = "isNewsUser";
	public void saveIsNewsUser(int isNew){
		// This uses a fresh Editor from pref.edit() instead of the shared one. The result is the
		// same, because the shared editor never holds uncommitted changes.
		pref.edit().putInt(isNewsUser,isNew).commit();
	}
	public int getIsNewsUser(){
		return pref.getInt(isNewsUser,-1);
	}

	/**
	 * This builds a second SharePref over the same file, so the result equals getIsVisitor() on
	 * this instance. The instance's own fields play no part; only the passed Context does.
	 */
	public boolean isVisitor(Context context){
		return new SharePref(context).getIsVisitor();
	}

	public void saveIsFirstInstall(boolean isFirstInstall){
		pref.edit().putBoolean(this.isFirstInstall,isFirstInstall).commit();
	}

	public boolean getIsFirstInstall(){
		// The default is true, so every read after install, or after the file is cleared, reports
		// a first install until saveIsFirstInstall(false) is committed.
		return pref.getBoolean(this.isFirstInstall,true);
	}

	/**
	 * The key is whatever string the caller passes, stored in the same file as the fixed keys. If
	 * it equals one of them, for example "token", the boolean replaces that value. getToken then
	 * throws ClassCastException, because SharedPreferences throws on a type mismatch.
	 */
	public void saveLoginUserAndHelper(String userAndHelpId,boolean isCommit){
		pref.edit().putBoolean(userAndHelpId,isCommit).commit();
	}

	public boolean getSaveLoginUserAndHelp(String userAndHelpId){
		// This returns false both when the id was never saved and when false was saved.
		return pref.getBoolean(userAndHelpId,false);
	}
}
