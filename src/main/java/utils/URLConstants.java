package utils;

/**
 * url地址常量类
 */
public class URLConstants {
	/*获取城市列表数据*/
	public static final	String GETALLCITY = "http://www.community-host.example/xiaoqu/all_city.php";
	/** 获取目的地列表*/
	public static final String GETDESTINATION = "http://api.travel-host.example/" + "/v2/destination/";
	/**详情掌门人价格*/
	public  static final String GETCOUNTORDERPRICE ="http://www.lodging-host.example/shb_mobile_second_action_android5/mobile/countOrderPrice";
	/**获取知名的城市*/
	public static final String GETPOPCITY = "http://api.travel-host.example/"
			+ "/v2/destination/popcity/";
	/**登录*/
	public static final String LOGIN = "http://www.lodging-host.example/shb_mobile_second_action_android6/mobile/userLogin";
	/**首页马卡龙*/
	public static final String GETINDEXTHEME = "http://api.travel-host.example/" + "/v2/home/indexTheme";
	/**获取首页从高到低的房价*/
	public static final String QUERYINDEXPRICUTE = "http://www.lodging-host.example/shb_mobile_second_action_android5/mobile/queryIndexPricute";
	/*获取房间信息*/
	public static final String GETROOMINFO = "http://www.lodging-host.example/shb_mobile_second_action_android5/mobile/roomInfo";
	/*进入详情*/
	public static final String GETHOUSEBYTYPE = "http://www.lodging-host.example/shb_mobile_second_action_android5/mobile/findHouseByType";
}
