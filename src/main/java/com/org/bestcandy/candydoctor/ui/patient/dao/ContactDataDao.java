/*
 * Stores and reads patient contact rows through an ORMLite Dao from the shared DatabaseHelper.
 * Inserts first flatten each contact's label array into its single label field, and the bulk
 * insert replaces the whole table inside a transaction on the helper's writable database. Every
 * method catches SQLException and returns null or -1 instead of throwing.
 */
package com.org.bestcandy.candydoctor.ui.patient.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.org.bestcandy.candydoctor.database.DatabaseHelper;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.StringUtil;

import java.sql.SQLException;
import java.util.List;

/**
 *  联系人Dao层
 */
public class ContactDataDao {

	/**
	 * Stays null if getDao throws in the constructor.
	 */
	private Dao<ContactData, Integer> contactDataDao;
	private DatabaseHelper helper;
	
	public ContactDataDao(Context context) {
		try {
			 helper =  DatabaseHelper.getHelper(context);
			 contactDataDao = helper.getDao(ContactData.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 新增一条联系人数据
	 * @param contact
	 */
	public void addContactSingle(ContactData contact){
		try {
			helper.getWritableDatabase().beginTransaction();
			
			String[] laberArray = contact.getLabelArray();
			// An empty label array stores an empty string; otherwise StringUtil joins the array
			// with "," as the separator.
			if(laberArray.length > 0){
				contact.setLabel(StringUtil.stringArrayToString(",",contact.getLabelArray()));
			}else{
				contact.setLabel("");
			}
			
			contactDataDao.create(contact);
			// Any exception is swallowed by the catch below, so the transaction ends without being
			// marked successful and the caller gets no result or error.
			helper.getWritableDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			
		} finally{
			helper.getWritableDatabase().endTransaction();
		}
		
	}
	
	/**
	 * 批量添加联系人数据
	 * @param contactsAll
	 * @return
	 */
	public int addContactDataList(List<ContactData> contactsAll){
		int result = -1;
		try {
			// The wipe runs before the transaction begins, so it is committed on its own even if a
			// later insert fails.
			deleteContactData();
			
			helper.getWritableDatabase().beginTransaction();
			for (int i = 0; i < contactsAll.size(); i++) {
				// Unlike addContactSingle, an empty label array leaves the contact's label as it
				// was.
				if(contactsAll.get(i).getLabelArray().length > 0){
					CLog.e("contactdatadao", "transfer to string and result is :" + StringUtil.stringArrayToString(",",contactsAll.get(i).getLabelArray()));
					contactsAll.get(i).setLabel(StringUtil.stringArrayToString(",",contactsAll.get(i).getLabelArray()));
				}
				
				contactDataDao.create(contactsAll.get(i));
			}
			helper.getWritableDatabase().setTransactionSuccessful();
			// 1 marks success; -1 is returned if a SQLException stops the loop.
			result = 1;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			helper.getWritableDatabase().endTransaction();
		}
		return result;
	}
	
	/**
	 * 根据用户手机号码查询
	 * @param phoneStr
	 * @return
	 */
	public List<ContactData> getContactListByMoblie(String phoneStr){
		List<ContactData> result = null;
		try {
			// An unmatched mobile yields an empty list; null comes back only if the query throws.
			result = contactDataDao.queryBuilder().where().eq("customerMobile", phoneStr).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据客户手机号码获取客户信息
	 */
	public ContactData getContactByMoblie(String phoneStr){
		ContactData result = null;
		try {
			result = contactDataDao.queryBuilder().where().eq("customerMobile", phoneStr).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
    }
	
	/**
	 * 根据环信id获取客户信息
	 */
	public ContactData getContactByEmChatId(String emChatId){
		ContactData result = null;
		try {
			result = contactDataDao.queryBuilder().where().eq("emChatId", emChatId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
    }
	
	/**
	 * 修改联系人信息
	 */
	public int updateContactData(ContactData contactData){
		int result = -1;
		try {
			// ORMLite matches by id and returns the rows changed, normally 1, or 0 if the id is
			// absent; -1 means the update threw.
			result =  contactDataDao.update(contactData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据医生id查找联系人资料
	 * @param doctorId
	 * @return
	 */
	public ContactData getContactByDoctorId(String doctorId){
		ContactData result = null;
		try {
			result = contactDataDao.queryBuilder().where().eq("doctorId", doctorId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据组id获取该组的所有客户
	 */
	public List<ContactData> getContactByGroupId(String groupId) {
		List<ContactData> result = null;
		try {
			result = contactDataDao.queryBuilder().where().eq("groupId", groupId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 删除联系人表所有记录
	 * @return
	 */
	public int deleteContactData(){
		int result = -1;
		try {
			// With no where clause this removes every row and returns how many were removed.
			result = contactDataDao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
