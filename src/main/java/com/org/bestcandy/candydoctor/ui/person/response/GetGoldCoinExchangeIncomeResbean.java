/*
 * Response type for the gold coin exchange income request; it declares no fields of its own.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *
 * @desc 获取兑换收益
 */
public class GetGoldCoinExchangeIncomeResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

}
