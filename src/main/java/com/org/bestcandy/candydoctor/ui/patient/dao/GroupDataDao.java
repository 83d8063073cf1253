/*
 * Replaces and reads the locally stored patient groups through an ORMLite Dao from the shared
 * DatabaseHelper. The bulk insert clears the table first and adds the new groups in one
 * transaction; lookups return null or -1 when a SQLException is caught.
 */
package com.org.bestcandy.candydoctor.ui.patient.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.org.bestcandy.candydoctor.database.DatabaseHelper;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;

import java.sql.SQLException;
import java.util.List;

public class GroupDataDao {
	
	/**
	 * Stays null if getDao throws in the constructor.
	 */
	private Dao<GroupData, Integer> groupDataDao;
	private DatabaseHelper helper;

	public GroupDataDao(Context context) {
		try {
			helper= DatabaseHelper.getHelper(context);
			groupDataDao = helper.getDao(GroupData.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 批量添加分组数据
	 * @param contactsAll
	 * @return
	 */
	public int addGroupDataList(List<GroupData> contactsAll){
		int result = -1;
		try {
			// Clears the whole group table before the transaction starts, so the delete stands
			// even if the inserts that follow fail.
			deleteGroupData();
			
			helper.getWritableDatabase().beginTransaction();
			for (int i = 0; i < contactsAll.size(); i++) {
				groupDataDao.create(contactsAll.get(i));
			}
			helper.getWritableDatabase().setTransactionSuccessful();
			// Only reached when every create succeeded; otherwise -1 is returned.
			result = 1;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			helper.getWritableDatabase().endTransaction();
		}
		return result;
	}
	
	/**
	 * 根据组id查出组表中的所有记录
	 * @param groupId
	 * @return
	 */
	public List<GroupData> getContacListtByGroupId(String groupId){
		List<GroupData> result = null;
		try {
			result = groupDataDao.queryBuilder().where().eq("groupId", groupId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据组id查找组
	 */
	public GroupData getGroupByGroupId(String groupId){
		GroupData result = null;
		try {
			// First row with that groupId, or null when none matches or the query fails.
			result = groupDataDao.queryBuilder().where().eq("groupId", groupId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取所有的组数据
	 * @return
	 */
	public List<GroupData> getAllGroupData(){
		List<GroupData> result = null;
		try {
			result = groupDataDao.queryBuilder().query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 删除组表所有的记录
	 * @return
	 */
	public int deleteGroupData(){
		int result = -1;
		try {
			// Without a where clause this deletes all groups and returns the count removed.
			result = groupDataDao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
