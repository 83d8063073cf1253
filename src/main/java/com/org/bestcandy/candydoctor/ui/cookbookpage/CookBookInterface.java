/*
 * Callback base for recipe requests, with one empty success hook per reply type. A caller
 * overrides only the hooks its request needs, and must still implement the BaseUICallBack failure
 * methods.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage;

import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.DietBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.DietCategoryBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.FoodDetailBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.SearchFoodBean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class CookBookInterface implements BaseUICallBack{

	public void getCookBookKindSuccess(DietCategoryBean resbean){};
	
	public void getSearchFoodSuccess(SearchFoodBean resbean){};

	public void getCookFoodDataSuccess(DietBean resbean){};

	public void getFoodDetailsSuccess(FoodDetailBean resbean){};

	
}
