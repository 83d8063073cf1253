/*
 * Data access for the cached hospital list. It takes the shared DatabaseHelper and its ORMLite DAO
 * for HospitalBean. addHospital replaces the whole table, and the two queries read it by area
 * code, optionally filtered by name. SQL errors are printed, not thrown, and show up as -1 or null
 * return values.
 */
package com.org.bestcandy.candydoctor.ui.homepage.bean;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.org.bestcandy.candydoctor.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class HospitalDao {

	private DatabaseHelper helper;
	private Dao<HospitalBean, Integer> dao;

	/**
	 * If getting the DAO fails, dao stays null and every later call throws a NullPointerException.
	 */
	public HospitalDao(Context context) {
		try {
			this.helper = DatabaseHelper.getHelper(context);
			this.dao = this.helper.getDao(HospitalBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 when all rows are inserted and -1 on a SQLException. Inserts run inside one
	 * transaction, and endTransaction in the finally block rolls them back unless
	 * setTransactionSuccessful was reached.
	 */
	public int addHospital(List<HospitalBean> contactsAll) {

		int result = -1;
		try {
			// The delete runs before the transaction begins, so it is not rolled back. If an
			// insert then fails, the table is left empty rather than holding the old rows.
			delHospital();
			helper.getWritableDatabase().beginTransaction();
			for (int i = 0; i < contactsAll.size(); i++) {
				this.dao.create(contactsAll.get(i));
			}
			helper.getWritableDatabase().setTransactionSuccessful();
			result = 1;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			helper.getWritableDatabase().endTransaction();
		}
		return result;
	}

	public List<HospitalBean> getHospitalByCity(String areaCid) {
		List<HospitalBean> city = null;
		try {
			// Returns an empty list when nothing matches, but null when the query throws.
			city = dao.queryBuilder().where().eq("areaCid", areaCid).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return city;
	}

	public List<HospitalBean> getHospital(String name, String areaCid) {
		List<HospitalBean> city = null;
		try {
			// The name is wrapped in %, so it matches anywhere in queryName. For example, "Union"
			// matches "City Union Hospital" within the given area code.
			city = dao.queryBuilder().where().eq("areaCid", areaCid).and().like("queryName", "%" + name + "%").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return city;
	}

	public int delHospital() {
		int delete = -1;
		try {
			// Deletes every row with no WHERE clause. Returns the number of rows removed, or -1 on
			// error.
			delete = this.dao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return delete;
	}

}
