/*
 * Response holding the knowledge category list, in which each entry pairs a category id with its
 * name. Entries are inner classes, so each keeps a reference to its enclosing response.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 知识分类列表
 */
public class KnowledgeCategoryBean extends BaseResponseBean implements Serializable {

	private List<KnowledgeCategory> categoryList;

	public List<KnowledgeCategory> getCategoryList() {
		return categoryList;
	}

	/**
	 * 一个知识分类
	 */
	public class KnowledgeCategory implements Serializable {
		private String categoryId;
		private String categoryName;

		public String getCategoryId() {
			return categoryId;
		}

		public String getCategoryName() {
			return categoryName;
		}
	}
}
