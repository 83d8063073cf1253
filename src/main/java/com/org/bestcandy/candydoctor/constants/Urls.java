/*
 * Holds the relative request paths this client uses to reach its server. Each field is a String
 * that starts with a slash, then a module segment such as /user, /common, /emChat, /customer,
 * /prescription, /work, /shop, /mine, /cms, /coin, /detection or /report, then an action name.
 * None of the values carries a scheme, host or query string, so whatever sends a request has to
 * supply the server address and the parameters itself. The class has no methods and no instance
 * state, and banner comments group the fields by feature. Most fields are final constants, but a
 * few are plain static fields that any code can reassign while the app runs.
 */
package com.org.bestcandy.candydoctor.constants;

/**
 * Serves only as a namespace: every member is static, and the class declares no constructor, so
 * Java gives it a public no-argument one that nothing here needs. Some paths are stored under two
 * names. GET_GOODS_DETAIL and GET_CREDITS_GOOD_DETAIL both hold /shop/getGoodsdetail, and
 * GET_EMCHAT_IS_CAN_CHAT and GET_IS_CAN_CHAT both hold /emChat/isCanChat. Editing one of these
 * fields does not change its twin, so search for the path value as well as the field name before
 * you move a route.
 */
public class Urls {

	/**
	 * 获取服务器信息
	 */
	public static final String URL_GET_SERVER_INFO = "/user/getServerInfo";
	
	/**
	 * 获取注册验证码
	 */
	public static final String URL_GET_VERIFY_CODE = "/common/getVerificationCode";
	
	/**
	 * 语音验证码
	 */
	public static final String GET_VOICE_VERIFICATION_CODE = "/common/getVoiceVerificationCode";
	
	/**
	 * 注册
	 */
	public static final String URL_REGISTER_APP = "/common/register";
	
	/**
	 * 获取角色列表
	 */
	public static final String URL_GET_ROLE_LIST = "/user/getRoleList";
	
	/**
	 * 生成二维码(邀请)
	 */
	public static final String GET_INVITATION_QR = "/user/getInvitationQR";
	
	/**
	 * 生成二维码(邀请医生)
	 */
	public static final String GET_INVITATION_DOCTOR_QR = "/user/getInvitationDoctorQR";
	
	/**
	 * 获取擅长专业
	 */
	public static final String URL_GET_SPECIALTYLIST = "/user/getSpecialtyList";
	
	/**
	 * 获取开户银行列表（开卡）
	 */
	public static final String URL_GET_OPENING_BANK_LIST = "/user/getOpeningBankList";
	
	/**
	 * 获取职称
	 */
	public static final String URL_GET_POSITIONAL_TITLE_LIST = "/user/getPositionalTitleList";
	
	/**
	 * 获取医院省份列表
	 */
	public static final String URL_GET_HOSPITAL_PROVIINCE_LIST = "/user/getHospitalProvinceList";
	

	/**
	 * 根据省ID获取市列表
	 */
	public static final String URL_GET_HOSPITAL_CITY_BY_PROVINCE_ID = "/user/getHospitalCityListByProvince";
	
	/**
	 * 获取医院（市选择之后）
	 */
	public static final String URL_GET_HOSPITAL_BY_CITY = "/user/getHospitalByCity";
	
	/**
	 * 获取科室列表
	 */
	public static final String URL_GET_DEPARTMENT_BY_HOSPITAL = "/user/getDepartmentByHospital";
	
	/**
	 * 获取用户信息
	 */
	public static final String URL_GET_USER_INFO = "/user/getUserInfo";
	
	/**
	 * 请求审核
	 */
	public static final String URL_SUB_EXAMINE = "/user/submitAudit";
	
	/**
	 * 退出登录
	 */
	public static final String URL_LOGOUT = "/common/logout";
	
	/**
	 * 添加意见
	 */
	public static final String URL_GET_ADD_ADVICE = "/common/addAdvice";
	
	/**
	 * 修改基本信息
	 */
	public static final String URL_SAVE_BASIC_USER_INFO = "/user/saveBasicUserInfo";
	
	/**
	 * 保存认证信息
	 */
	public static final String URL_SAVE_REGISTER_USERINFO = "/user/saveRegisterUserInfo";
	
	/**
	 * 保存银行信息
	 */
	public static final String URL_SAVE_BANKUSERINFO = "/user/saveBankUserInfo";
	
	/**
	 * 上传身份证
	 */
	public static final String URL_UPLOAD_ID_CARD = "/user/uploadIdCard";
	
	/**
	 * 上传工作证
	 */
	public static final String URL_UPLOAD_WORK_CARD = "/user/uploadWorkCard";
	
	/**
	 * 上传工作证(新接口)
	 */
	public static final String URL_UPLOAD_WORK_CARD_NEW = "/user/newUploadWorkCard";
	
	/**
	 * 上传职业证(专业证)
	 */
	public static final String URL_UPLOAD_PROFESSIONAL_CERTIFICATE = "/user/uploadProfessionalCertificate";

	/**
	 * 更改头像
	 */
	public static final String URL_UPLOAD_PORTRAIT = "/user/uploadPortrait";
	
	/**
	 * 获取最新版本
	 */
	public static final String URL_GET_LATEST_VERSION = "/common/getLatestVersion";
	
	/**
	 * 判断资质认证是否完成
	 */
	public static final String URL_GET_QUALIFICATION_COMPLETE = "/user/getDoctorQualificationIsComplete";
	
	/**
	 * 判断基本信息认证是否完成
	 */
	public static final String URL_GET_BASICINFO_COMPLETE = "/user/getDoctorBasisInfoIsComplete";
	
	/**
	 * 判断银行信息认证是否完成
	 */
	public static final String URL_GET_BANKINFO_COMPLETE = "/user/getDoctorBankInfoIsComplete";
	
	/**
	 * 获取分组列表
	 */
	public static final String URL_GET_GROUP = "/emChat/getGroup";
	
	/**
	 * 获取VIP用户版本
	 */
	public static final String URL_GET_VIPUSER_VERSION = "/emChat/getVipUserVersion";
	
	/**
	 * 添加分组
	 */
	public static final String URL_ADD_GROUP ="/emChat/addGroup";
	
	/**
	 * 移动用户至组
	 */
	public static final String URL_MOVE_PERSON_TO_GROUP = "/emChat/moveCustomerToGroup";
	
	/**
	 * 删除分组
	 */
	public static final String URL_DELETE_GROUP = "/emChat/delGroup";
	
	/**
	 * 修改组名称
	 */
	public static final String URL_MODIFY_GROUP_NAME = "/emChat/modifyGroupName";
	
	/**
	 * 更新分组顺序
	 */
	public static final String URL_SORT_GROUP = "/emChat/sortGroup";
	
	/**
	 * 搜索客户(联系人内搜索)
	 */
	public static final String URL_GET_CUSTOMER_BY_KEY="/emChat/searchCustomer";
	
	/**
	 * 获取所有VIP用户
	 */
	public static final String URL_GET_EMCHAT_VIPUSER = "/emChat/getVipUser";
	
	/**
	 * 判断用户是否可聊天
	 */
	public static final String GET_EMCHAT_IS_CAN_CHAT = "/emChat/isCanChat";
	
	/**
	 * 添加专属 星标
	 */
	public static final String URL_GET_ADD_STAR_FOR_USER = "/emChat/addStarForUser";
	
	/**
	 * 删除专属 星标
	 */
	public static final String URL_GET_DELETE_STAR_FOR_USER = "/emChat/delStarForUser";
	
	/**
	 * 获取群发消息
	 */
	public static final String GET_GROUP_MESSAGE_SEND = "/emChat/getGroupSend";
	
	/**
	 * 保存群发消息
	 */
	public static final String SAVE_GROUP_MESSAGE_SEND = "/emChat/saveGroupSend";
	
	/**
	 * 保存群发图片消息
	 */
	public static final String SAVE_GROUP_IMAGE_MESSAGE_SEND = "/emChat/saveGroupImageSend";
	
	/**
	 * 根据环信Id获取用户信息
	 */
	public static final String URL_GET_USERINFO_BY_EMCHATID = "/emChat/getUserInfoByEmChatId";
	
	/**
	 * 获取客户详情
	 */
	public static final String URL_GET_CUSTOMER_DETAILS = "/customer/getCustomerDetail";
	/**
	 * 保存客户详情
	 */
	public static final String URL_SAVE_CUSTOMER_DETAILS = "/customer/saveCustomerDetail";
	
	/**
	 * 获取复诊基本信息
	 */
	public static final String URL_GET_FOLLOWUP_BASIC_INFO = "/customer/getFollowUpBasicInfo";
	/**
	 * 获取复诊检测信息
	 */
	public static final String URL_GET_FOLLOWUP_DETECTION_INFO = "/customer/getFollowUpDetectionInfo";
	/**
	 * 获取复诊疾病信息
	 */
	public static final String URL_GET_FOLLOWUP_DISEASE_INFO = "/customer/getFollowUpDiseaseInfo";
	/**
	 * 获取复诊生活习惯信息
	 */
	public static final String URL_GET_FOLLOWUP_LIFE_INFO = "/customer/getFollowUpLifeInfo";
	/**
	 * 获取医生套餐列表
	 */
	public static final String URL_GET_DOCTOR_PACKAGE_LIST = "/user/getDoctorPackageList";
	
	/**
	 * 更新医生套餐
	 */
	public static final String URL_GET_UPDATE_DOCTOR_PACKAGE = "/user/updateDoctorPackage";
	
	/**
	 * 获取客户服务记录
	 */
	public static final String URL_GET_CUSTOMER_SERVICE_RECORD = "/customer/getCustomerServiceRecord";
	
	/**
	 * 获取用药提醒记录
	 */
	public static final String URL_GET_DRUG_REMIND_RECORD = "/customer/getDrugRemindRecord";
	
	/**
	 * 获取血红蛋白信息
	 */
	public static final String URL_GET_HEMOGLOBIN_RECORD = "/user/getHemoglobinRecord";
	
	/**
	 * 获取血压信息
	 */
	public static final String URL_GET_BLOOD_PRESSURE_RECORD = "/user/getBloodPressureRecord";
	
	/**
	 * 获取血糖信息
	 */
	public static final String URL_GET_BLOOD_GLUCOSE_RECORD = "/user/getBloodGlucoseRecord";
	
	/**
	 * 获取身高体重信息
	 */
	public static final String URL_GET_HEIGHT_WEIGHT_RECORD = "/user/getHeightWeightRecord";
	
	/**
	 * 获取血糖统计
	 */
	public static final String GET_BLOOD_GLUCOSE_STATISTICAL = "/work/getBloodGlucoseStatistical";

	/**
	 * 获取糖控制类型
	 */
	public static final String GET_CONTROL_SUGAR = "/customer/getControlSugar";
	
	/**
	 * 获取新处方配置信息
	 */
	public static final String URL_GET_NEW_PRESCRIPTION_CONF = "/prescription/getNewPrescriptionConfig";
	
	/**
	 * 创建新处方
	 */
	public static final String URL_GET_CREATE_NEW_PRESCRIPTION = "/prescription/createNewPrescription";
	
	/**
	 * 修改处方
	 */
	public static final String URL_UPDATE_PRESCRIPTION = "/prescription/updatePrescription";
	
	/**
	 * 获取处方列表
	 */
	public static final String URL_GET_PRESCRIPTION_LIST = "/prescription/getPrescriptionList";
	
	/**
	 * 获取处方详情
	 */
	public static final String URL_GET_PRESCRIPTION_DETAILS = "/prescription/getPrescriptionDetails";
	/**
	 * 停止处方
	 */
	public static final String URL_STOP_PRESCRIPTION = "/prescription/stopPrescription";
	/**
	 * 获取提醒列表
	 */
	public static final String GET_MESSAGE_LIST = "/work/getMessageList";
	/**
	 * 获取消息数量提示
	 */
	public static final String GET_MESSAGE_COUNT = "/work/getMessageCount";
	/**
	 * 标记已读(工作页面的未读消息点开后标记为已读)
	 */
	public static final String GET_READ_WORKBENCH_MESSAGE = "/work/readMessage";
	/**
	 * 标记所有消息为已读
	 */
	public static final String GET_READ_ALL_MESSAGE = "/work/readAllMessage";
	/**
	 * 标记预警消息为已读
	 */
	public static final String GET_READ_ALARM_MESSAGE="/work/readAlarm";
	/**
	 * 标记提醒消息为已读
	 */
	public static final String GET_READ_MESSAGE = "/interaction/readMessage";
	/**
	 * 医生端发送消息
	 */
	public static final String GET_SEND_MESSAGE = "/interaction/sendMessage";
	/**
	 * 获取值班时间列表
	 */
	public static final String GET_DUTY_TIME_LIST = "/user/getDutyTimeList";
	/**
	 * 删除值班时间
	 */
	public static final String URL_DELETE_DUTY_TIME = "/user/delDutyTime";
	/**
	 * 更新值班时间
	 */
	public static final String URL_UPDATE_DUTY_TIME = "/user/updateDutyTime";
	/**
	 * 增加值班时间
	 */
	public static final String URL_ADD_DUTY_TIME = "/user/addDutyTime";
	/**
	 * 增加快捷回复
	 */
	public static final String URL_ADD_FAST_REPLY = "/user/addFastReply";
	/**
	 * 删除快捷回复
	 */
	public static final String URL_DELETE_FAST_REPLY = "/user/delFastReply";
	/**
	 * 修改快捷回复
	 */
	public static final String URL_MODIFY_FAST_REPLY = "/user/modifyFastReply";
	/**
	 * 获取快捷回复列表
	 */
	public static final String URL_GET_FAST_REPLY_LIST = "/user/getFastReplyList";
	/**
	 * 人工服务预警结果列表
	 */
	public static final String GET_ALARM_CUSTOMER_LIST="/work/getAlarmCustomerList";
	/**
	 * 待复核预警结果列表
	 */
	public static final String GET_REVIEW_CUSTOMER_LIST ="/work/getReviewCustomerList";

	/**
	 * 异常四类点人数
	 */
	public static final String GET_ABNORMAL_BLOOD_GLUCOSE_CUSTOMER ="/work/getAbnormalBloodGlucoseCustomer";
	/**
	 * 无四类点人数
	 */
	public static final String GET_NONE_BLOOD_GLUCOSE_CUSTOMER = "/work/getNoneBloodGlucoseCustomer";
	/**
	 * 正常四类点人数
	 */
	public static final String GET_NORMAL_BLOOD_GLUCOSE_CUSTOMER = "/work/getNormalBloodGlucoseCustomer";
	/**
	 * 获取积分信息
	 */
	public static final String GET_USER_INTEGRAL ="/user/getUserIntegral";
	/**
	 * 异常数值标准提示
	 */
	public static final String GET_ABNORMAL_STANDARD_TIPS= "/work/getAbnormalStandardTips";
	/**
	 * 已就诊客户列表
	 */
	public static final String GET_PHYSICIAN_VISITS_CUSTOMER="/work/getPhysicianVisitsCustomerList";
	/******************************************************************用户认证**********************************************/
	
	/**
	 * 获取认证信息
	 */
	public static final String GET_USER_CERTIFICATION_STATUS = "/user/getCertificationStatus";
	
	/******************************************************************慧商品**********************************************/
	
	/**
	 * 获取购物车信息
	 */
	public static final String GET_SHOPPING_CART = "/shop/getShoppingCart";
	
	/**
	 * 添加商品到购物车
	 */
	public static final String GET_ADD_TO_SHOPPING_CART = "/shop/addToShoppingCart";
	
	/**
	 * 减少购物车的商品数量
	 */
	public static final String GET_REDUCE_FROM_SHOPPING_CART = "/shop/reduceFromShoppingCart";
	
	/**
	 * 删除购物车的商品
	 */
	public static final String DELETE_fROM_SHOPPING_CART = "/shop/deleteFromShoppingCart";
	
	/**
	 * 批量删除购物车的商品
	 */
	public static final String BATCH_DELETE_FROM_SHOPPING_CART = "/batchDeleteFromShoppingCart";
	
	/**
	 * 获取购物车商品数量
	 */
	public static final String GET_SHOPPING_CART_GOODS_SIZE = "/shop/getShoppingCartGoodsSize";
	
	/**
	 * 获取商品类别
	 */
	public static final String GET_SHOP_GOODS_TYPE_LIST = "/shop/getGoodsTypeList";
	
	/**
	 * 获取商品根据用户
	 */
	public static final String GET_ORDER_LIST_BY_USER = "/shop/getGoodsListByUser";
	
	/**
	 * 获取商品
	 */
	public static final String GET_GOODS_LIST = "/shop/getGoodsList";
	
	/**
	 * 商品搜索
	 */
	public static final String GET_GOODS_SEARCH = "/shop/searchGoods";
	/**
	 * 获取商品详情
	 */
	public static final String GET_GOODS_DETAIL = "/shop/getGoodsdetail";
	
	/**
	 * 积分兑换商品详情
	 */
	public static final String GET_CREDITS_GOOD_DETAIL = "/shop/getGoodsdetail";
	/**
	 * 添加商品评论
	 */
	public static final String GET_ADD_COMMENT = "/shop/addComment";
	
	/**
	 * 获取商品评论列表
	 */
	public static final String GET_COMMENT_LIST = "/shop/getCommentList";
	
	/**
	 * 获取用户地址列表
	 */
	public static final String GET_SHIPPING_ADDRESS_LIST = "/shop/getShippingAddressList";
	
	/**
	 * 获取用户默认的地址
	 */
	public static final String GET_DEFAULT_SHIPPING_ADDRESS = "/shop/getDefaultShippingAddress";
	
	/**
	 * 更新用户到地址
	 */
	public static final String UPDATE_SHIPPING_ADDRESS = "/shop/updateShippingAddress";
	
	/**
	 * 删除用户地址
	 */
	public static final String DEL_SHIPPING_ADDRESS = "/shop/delShippingAddress";
	
	/**
	 * 添加用户地址
	 */
	public static final String GET_SHOP_ADD_SHIPPING_ADDRESS = "/shop/addShippingAddress";
	
	/**
	 * 提交订单
	 */
	public static final String GET_SHOP_SUBMIT_ORDER = "/shop/submitOrder";
	
	/**
	 * 提交退款订单
	 */
	public static final String GET_SHOP_REFUND = "/shop/refund";
	
	/**
	 * 计算邮费
	 */
	public static final String CALCULATE_FREIGHT = "/shop/calculateFreight";
	
	/**
	 * 获取订单列表
	 */
	public static final String GET_ORDER_LIST = "/shop/getOrderList";
	
	/**
	 * 根据id获取订单详情
	 */
	public static final String GET_ORDER_DETAIL = "/shop/getOrderDetail";
	
	/**
	 * 取消订单
	 */
	public static final String GET_CANCEL_ORDER = "/shop/cancelOrder";
	
	/**
	 * 删除订单
	 */
	public static final String GET_DELETE_ORDER = "/shop/deleteOrder";
	
	/**
	 * 提醒发货
	 */
	public static final String GET_SHOP_REMIND_DELIVERY = "/shop/remindDelivery";
	
	/**
	 * 根据订单id查询物流信息
	 */
	public static final String GET_QUERY_LOGISTICS = "/shop/queryLogistics";
	
	/**
	 * 申请提现
	 */
	public static final String APPLY_SETTLEMENT = "/mine/applySettlement";
	
	/**
	 * 提交申请
	 */
	public static final String GET_SUBMIT_APPLY = "/shop/submitApply";
	
	/**
	 * 关闭申请
	 */
	public static final String GET_SHOP_CLOSE_APPLY = "/shop/closeApply";
	
	/**
	 * 获取申请状态
	 */
	public static final String GET_APPLY_STATUS = "/shop/getApplyStatus";
	
	/**
	 * 获取提现记录
	 */
	public static final String GET_SETTLEMENT_RECORD = "/mine/getSettlementRecord";
	
	/**
	 * 获取可结算的钱
	 */
	public static final String GET_CAN_SETTLEMENT_INCOME = "/mine/getCanSettlementIncome";
	
	/**
	 * 获取当前收入
	 */
	public static final String URL_GET_CURRENT_INCOME = "/mine/getCurrentIncome";
	
	/**
	 * 获取当前结算申请
	 */
	public static final String GET_CURRENT_SETTLEMENT_APPLY = "/mine/getCurrentSettlementApply";
	
	/**
	 * 获取收入列表
	 */
	public static final String URL_GET_INCOMElIST = "/mine/getIncomeList";
	
	/******************************************************************存案系统**********************************************/
	/**
	 * 获取文件夹下的子类
	 */
	public static final String GET_SUB_CATEGORY = "/cms/getSubCategory";
	
	
	/******************************************************************文章**********************************************/
	
	/**
	 * 获取文章列表
	 */
	public static final String GET_ARTICLE_LIST = "/cms/getArticleList";
	
	/**
	 * 收藏文章
	 */
	public static final String ENSHRINE_ARTICLE = "/cms/enshrineArticle";
	
	/**
	 * 获取收藏文章列表
	 */
	public static final String GET_ENSHRINE_ARTICLE_LIST = "/cms/getEnshrineArticleList";
	
	/**
	 * 获取文章是否已收藏
	 */
	public static final String GET_ARTICLE_IS_ENSHRINE = "/cms/getArticleIsEnshrine";
	
	/**
	 * 记录文章点击次数
	 */
	public static String GET_CMS_RECORD_HITS = "/cms/recordHits";
	
	/******************************************************************积分**********************************************/
	
	public static final String SEARCH_INVITATION_CUSTOMER = "/customer/searchInvitationCustomer";
	
	/**
	 * Works alongside SEARCH_INVITATION_CUSTOMER: both live under the /customer module and have no
	 * doc comment. Only the string literal decides which action the server runs, so a field can be
	 * renamed safely, but changing the text changes the request that is sent.
	 */
	public static final String INVITATION_CUSTOMER_BIND = "/customer/invitationCustomerBind";
	
	/**
	 * Sits under the points banner, yet its path is in the /shop module, next to the ordinary
	 * cart, goods and order actions. The points freight, points order submit, postage threshold
	 * and points order list fields that follow use the same /shop prefix, so a change to how shop
	 * routes are addressed reaches both cash goods and points goods.
	 */
	public static final String INTEGRAL_EXCHANGE_GOODS = "/shop/getIntegralExchangeGoods";
	
	//计算邮费
	public static String CALCULATE_INTEGRAL_FREIGHT = "/shop/calculateIntegralFreight";
	
	//提交订单 
	public static final String SUBMIt_INTEGRAL_ORDER = "/shop/submitIntegralOrder";
	
	/**
	 * Declared without final, like CALCULATE_INTEGRAL_FREIGHT above, so it is not a compile-time
	 * constant. Java inlines the value of a final String constant into each class that reads it
	 * when that class is compiled. A caller of this field instead reads whatever value it holds at
	 * run time, and any code can assign it. If you edit the literal here, callers pick it up
	 * without being recompiled, which does not hold for the final fields around it.
	 */
	public static String GET_EXEMPT_POSTAGE_PRICE = "/shop/getExemptPostagePrice";
	
	/**
	 * Kept separate from GET_ORDER_LIST, which points to /shop/getOrderList. Points orders and
	 * regular orders are therefore fetched through two different actions, and screens that show
	 * both need both fields. This field is also non-final, so its value can be replaced at run
	 * time, unlike the regular order list path.
	 */
	public static String GET_INTEGRAL_ORDER_LIST = "/shop/getIntegralOrderList";
	
	/**
	 * 获取微信预支付订单
	 */
	public static final String WXPAY_UNIFIED_ORDER = "/wxpay/unifiedOrder";
	
	/******************************************************************自动登录**********************************************/
	//自动登录
	public static String GET_COMMON_AUTO_LOGIN = "/common/autoLogin";
	
	/******************************************************************用药提醒**********************************************/
	
	//获取用药提醒
	public static String GET_CURRENT_DRUG_REMINDRECORD = "/customer/getCurrentDrugRemindRecord";
	
	//获取用药提醒历史
	public static String GET_CUSTOMER_HISTORY_DRUG_PLAN = "/customer/getHistoryDrugPlan";
	//获取用药提醒历史计划详情
	public static String GET_CUSTOMER_HISTORY_DRUG_PLAN_INFO = "/customer/getHistoryDrugPlanInfo";
	
	/******************************************************************饮食**********************************************/
	
	public static final String GET_DIET_CATEGORY = "/user/getDietCategory";
	
	/**
	 * Part of the diet group, which sits in the /user module rather than in a module of its own.
	 * GET_DIET_CATEGORY just above and the search, by-id and per-day energy paths below share that
	 * prefix. Moving the diet routes on the server therefore means editing each of these fields
	 * one by one, because they are written out as full literals and not built from a common
	 * prefix.
	 */
	public static final String GET_DIET_LIST_BY_CATEGORY = "/user/getDietListByCategory";

	/**
	 * Names the diet search action. It is separate from GET_GOODS_SEARCH (/shop/searchGoods) and
	 * from URL_GET_CUSTOMER_BY_KEY (/emChat/searchCustomer). Each search feature has its own path,
	 * so a change to one search route leaves the others untouched.
	 */
	public static final String GET_SEARCH_DIET = "/user/searchDiet";
	
	/**
	 * Fetches one diet entry by identifier. The literal holds only the action name, so the
	 * identifier has to travel as a request parameter added by the calling code. Nothing in this
	 * class carries or checks it.
	 */
	public static final String GET_DIET_BY_ID = "/user/getDietById";
	
	/**
	 * Reports energy from sport even though it sits under the diet banner. It and the next field
	 * both end in ByDay and both use the /user module, while the blood glucose statistics path
	 * elsewhere sits under /work. Look up a route by its literal, not by the banner it happens to
	 * be placed under.
	 */
	public static final String GET_SPORT_ENERGY_BY_DAY = "/user/getSportEnergyByDay";
	
	/**
	 * Pairs with GET_SPORT_ENERGY_BY_DAY above: the two paths differ only in the diet or sport
	 * word. Code that compares what was eaten with what was burned on a given day will need both
	 * fields. Keeping their spelling parallel makes the mapping easy to follow when either route
	 * changes.
	 */
	public static final String GET_DIET_ENERGY_BY_DAY = "/user/getDietEnergyByDay";
	
	/******************************************************************套餐使用**********************************************/
	
	public static String GET_PACKAGE_USAGE = "/user/getPackageUsage";
	

	
	/**
	 * Placed after the package usage banner, but its path belongs to the /shop module, like the
	 * other goods listing actions. It is non-final, so it is read at run time and can be
	 * reassigned, unlike GET_GOODS_LIST and GET_SHOP_GOODS_TYPE_LIST, which are final.
	 */
	public static String GET_SELLING_WELL_PRODUCTS = "/shop/getSellingWellProducts";
	
	/******************************************************************积分提现**********************************************/
	
	public static String GET_IS_CAN_CHAT = "/emChat/isCanChat";
	
	/**
	 * Completes the set of income paths in the /mine module, together with URL_GET_CURRENT_INCOME,
	 * URL_GET_INCOMElIST and GET_CAN_SETTLEMENT_INCOME. The field just above it repeats the
	 * /emChat/isCanChat path already stored in GET_EMCHAT_IS_CAN_CHAT. Because of that duplicate,
	 * a change to the chat check route has to be made in both places.
	 */
	public static String GET_MINE_TOTAL_INCOME = "/mine/getTotalIncome";
	
	/**
	 * Opens the /coin module, which is separate from the /mine income paths even though both sit
	 * under the points withdrawal banner. The literal keeps the action name exactly as the server
	 * defines it, including the leading return word. Matching is on the exact text, so shortening
	 * or restyling this string would send requests to an action the server may not know.
	 */
	public static String GET_GOLD_EXCHANGE_PROPORTION = "/coin/returnGoldCoinExchangeProportion";
	
	/**
	 * Names the coin-to-income exchange action in the same /coin module as the exchange proportion
	 * path above and the record paths below. GET_GOLD_EXCHANGE_PROPORTION and
	 * GET_GOLD_EXCHANGE_INCOME are non-final, while URL_GET_GOLD_COIN_RECORD and
	 * GET_COIN_EXCHANGE_RECORD are final. This one group therefore mixes run-time values with
	 * values that are inlined at compile time.
	 */
	public static String GET_GOLD_EXCHANGE_INCOME = "/coin/goldCoinExchangeIncome";
	
	//获取金币记录、兑换明细
	public static final String URL_GET_GOLD_COIN_RECORD = "/coin/getGoldCoinRecord";
	
	//获取兑换记录
	public static final String GET_COIN_EXCHANGE_RECORD = "/coin/getGoldCoinExchangeRecord";
	
	/******************************************************************赠送套餐**********************************************/
	
	public static final String GET_GIVING_CUSTOMER_PACKAGE = "/customer/givingCustomerPackage";	
	
	

	/******************************************************************智能检测方案**********************************************/
	/**
	 * 创建检测任务
	 */
	public static final String URL_CREATE_DETECTION_TASK = "/detection/createDetectionTask";
	/**
	 * 获取检测列表
	 */
	public static final String URL_GET_DETECTION_LIST = "/detection/getDetectionList";
	
	/******************************************************************自定义检测方案**********************************************/
	
	public static final String  GET_CUSTOMER_DETECTION_TASK="/detection/getCustomerDetectionTask";
	
	/**
	 * The literal calls the action createCustomDetectionTask, while the field name reads
	 * differently, and only the literal is sent. This is the custom-plan counterpart of
	 * URL_CREATE_DETECTION_TASK (/detection/createDetectionTask), which belongs to the intelligent
	 * plan section. The two create actions share the /detection module and differ only in the word
	 * Custom, so choosing the wrong field silently creates a task of the other plan type.
	 */
	public static final String CREATE_CUSTOMER_DETCTION_TASK="/detection/createCustomDetectionTask";
	/******************************************************************运营统计**********************************************/
	
	/**
	 * 获取月报列表
	 */
	public static final String URL_GET_MONTH_REPORT_LIST = "/report/getMonthReportList";

}
