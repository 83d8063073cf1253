/*
 * Holds one contact record, both as an ORMLite row in table_contactData and as a Serializable
 * object. Fields marked with DatabaseField are stored in the named columns. labelArray and
 * isChecked have no annotation, so they are never stored and exist only on the in-memory object,
 * for example as check state changed through setChecked or toggle.
 */
package com.org.bestcandy.candydoctor.ui.patient.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_contactData")
public class ContactData implements Serializable {

    /**
     * Fixed serialization version; changing it makes earlier serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "customerMobile")
    private String customerMobile;

    @DatabaseField(columnName = "star")
    private boolean star;

    @DatabaseField(columnName = "vip")
    private boolean vip;

    /**
     * generatedId lets ORMLite assign the key when the row is created, so a new object's id stays
     * at the int default of 0 until then.
     */
    @DatabaseField(canBeNull = false, columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "customerDescription")
    private String customerDescription;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    /**
     * New objects start with this name until setCustomerName replaces it; the setter stores
     * whatever it is given, null included.
     */
    @DatabaseField(columnName = "customerName")
    private String customerName = "TA";

    @DatabaseField(columnName = "label")
    private String label;

    /**
     * Not a column: it is filled only through setLabelArray and is independent of label, so
     * changing one never updates the other.
     */
    private String[] labelArray;

    private boolean isChecked;

    @DatabaseField(columnName = "customerPortrait")
    private String customerPortrait;

    @DatabaseField(columnName = "emChatId")
    private String emChatId;

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Flips the unstored check flag; two calls restore the previous value.
     */
    public void toggle() {
        isChecked = !isChecked;
    }

    public String getCustomerDescription() {
        return customerDescription;
    }

    public void setCustomerDescription(String customerDescription) {
        this.customerDescription = customerDescription;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String[] getLabelArray() {
        return labelArray;
    }

    public void setLabelArray(String[] labelArray) {
        this.labelArray = labelArray;
    }

    public String getCustomerPortrait() {
        return customerPortrait;
    }

    public void setCustomerPortrait(String customerPortrait) {
        this.customerPortrait = customerPortrait;
    }

    public String getEmChatId() {
        return emChatId;
    }

    public void setEmChatId(String emChatId) {
        this.emChatId = emChatId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

}
