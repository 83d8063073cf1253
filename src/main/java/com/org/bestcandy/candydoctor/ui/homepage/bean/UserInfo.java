/*
 * Holds a doctor's profile as read-only data: name, portrait, role, title, hospital, department,
 * specialties, synopsis, welcome text, bank details, three certificate image references and
 * certification status. Each lookup attribute is a nested holder that pairs an id with a display
 * name, so callers read both from one object. The specialty selection flag is the only state any
 * member changes. Every getter returns the stored reference as is, which is null for any field
 * that was never filled.
 */
package com.org.bestcandy.candydoctor.ui.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生的个人信息
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed serialization version; objects written with it stay readable only while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String portrait;
	private RoleInfo roleInfo;
	private PositionalTitleInfo positionalTitleInfo;
	private HospitalInfo hospitalInfo;
	private DepartmentInfo departmentInfo;
	/**
	 * Each specialty carries its own selection flag, which callers can change in place.
	 */
	private List<SpecialtyList> specialtyList;
	private String synopsis;
	private String welcomeToLanguage;
	private OpeningBankInfo openingBankInfo;
	/**
	 * Card number kept as a string next to openingBankInfo, which names the bank.
	 */
	private String openingBankCard;
	/**
	 * The three certificate images are held as string references, not as image data.
	 */
	private String idCardImage;
	private String professionalCertificateImage;
	private String workCardImage;
	private CertificationStatus certificationStatus;

	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public PositionalTitleInfo getPositionalTitleInfo() {
		return positionalTitleInfo;
	}

	public HospitalInfo getHospitalInfo() {
		return hospitalInfo;
	}

	public DepartmentInfo getDepartmentInfo() {
		return departmentInfo;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's edits or flag changes affect this
	 * object.
	 */
	public List<SpecialtyList> getSpecialtyList() {
		return specialtyList;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public String getWelcomeToLanguage() {
		return welcomeToLanguage;
	}

	public OpeningBankInfo getOpeningBankInfo() {
		return openingBankInfo;
	}

	public String getOpeningBankCard() {
		return openingBankCard;
	}

	public String getIdCardImage() {
		return idCardImage;
	}

	public String getProfessionalCertificateImage() {
		return professionalCertificateImage;
	}

	public String getWorkCardImage() {
		return workCardImage;
	}

	public CertificationStatus getCertificationStatus() {
		return certificationStatus;
	}

	/**
	 * 角色
	 */
	public class RoleInfo implements Serializable {

		/**
		 * Each nested class is a non-static inner class, so every instance holds a hidden
		 * reference to its enclosing UserInfo, and Java-serializing one alone also writes that
		 * UserInfo.
		 */
		private static final long serialVersionUID = 1L;

		private String roleId;
		private String name;

		public String getRoleId() {
			return roleId;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * 职称
	 */
	public class PositionalTitleInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String positionalTitleId;
		private String name;

		public String getPositionalTitleId() {
			return positionalTitleId;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * 医院
	 */
	public class HospitalInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String hospitalId;
		private String hospitalName;

		public String getHospitalId() {
			return hospitalId;
		}

		public String getHospitalName() {
			return hospitalName;
		}
	}

	/**
	 * 科室
	 */
	public class DepartmentInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String departmentId;
		private String departmentName;

		public String getDepartmentId() {
			return departmentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}
	}

	/**
	 * 专长
	 */
	public class SpecialtyList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String specialtyId;
		private String name;
		/**
		 * Starts false and changes only through setSeleted.
		 */
		private boolean seleted;

		public String getSpecialtyId() {
			return specialtyId;
		}

		public String getName() {
			return name;
		}

		public boolean isSeleted() {
			return seleted;
		}

		public void setSeleted(boolean seleted) {
			this.seleted = seleted;
		}
	}

	/**
	 * 开户银行
	 */
	public class OpeningBankInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String openingBankId;
		private String name;

		public String getOpeningBankId() {
			return openingBankId;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * 认证状态
	 */
	public class CertificationStatus implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Status and remarks are free strings; no fixed set of status values is defined here.
		 */
		private String status;
		private String remarks;

		public String getStatus() {
			return status;
		}

		public String getRemarks() {
			return remarks;
		}
	}
}
