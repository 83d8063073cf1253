/*
 * A patient group. Id, group id, name and user count are mapped to table columns by ORMLite
 * annotations, while the member list and the two boolean flags live only in memory and are never
 * persisted. The child accessors read members by position, and the checked and selected flags are
 * independent of each other.
 */
package com.org.bestcandy.candydoctor.ui.patient.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 患者分组，分组本身存入数据库，组内的患者只在内存中
 */
@DatabaseTable(tableName = "table_groupData")
public class GroupData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Local row key generated on insert, separate from the server's groupId.
     */
    @DatabaseField(canBeNull = false, columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "userCount")
    private int userCount;

    /**
     * Not annotated, so it is not stored; it stays null until setList is called.
     */
    private List<ContactData> list;

    private boolean isChecked;

    private boolean isSelected;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserCount() {
        return userCount;
    }

    public List<ContactData> getList() {
        return list;
    }

    public void setList(List<ContactData> list) {
        this.list = list;
    }

    /**
     * Needs a list set through setList and a position below getChildrenCount.
     */
    public ContactData getChildItem(int position) {
        return list.get(position);
    }

    public int getChildrenCount() {
        // Returns 0 when no list has been set.
        return list == null ? 0 : list.size();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Flips the checked flag; two calls in a row restore it and leave isSelected untouched.
     */
    public void toggle() {
        isChecked = !isChecked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
