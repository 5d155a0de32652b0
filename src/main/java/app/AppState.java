package app;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import model.DataMap;

/**
 * 全局共享的运行状态：登录用户、各页面的列表数据与选中项
 */
public class AppState {

	public static String countryCode;

	/** 登录用户（token、cid、logo ...），LoginTask 写入 */
	public static DataMap<String, String> cityItem;

	public static ArrayList<DataMap<String, Object>> addressList;
	public static ArrayList<DataMap<String, Object>> pendingList;
	public static ArrayList<DataMap<String, Object>> recommendList;
	public static ArrayList<DataMap<String, Object>> bannerList;
	public static ArrayList<DataMap<String, Object>> commentList;
	public static ArrayList<DataMap<String, Object>> orderList;
	public static ArrayList<DataMap<String, Object>> hotList;
	public static ArrayList<DataMap<String, Object>> tagList;
	public static ArrayList<DataMap<String, Object>> newList;
	public static ArrayList<DataMap<String, Object>> roundList;
	public static ArrayList<DataMap<String, Object>> keywordList;
	public static ArrayList<DataMap<String, Object>> couponList;
	public static ArrayList<DataMap<String, Object>> cartList;
	public static ArrayList<DataMap<String, Object>> goodsList;
	public static ArrayList<DataMap<String, Object>> failedList;

	public static DataMap<String, String> sortItem;
	public static DataMap<String, String> selectedItem;
	public static DataMap<String, Object> selectedGoods;
	public static HashMap<String, Object> responseParams;

	public static String tagName;
	public static String shopId;
	public static String shopPhone;
	public static String userName;
	public static String userPhone;
	public static String userToken;
	public static String userEmail;
	public static String latitude;
	public static String longitude;

	/**
	 * 退出登录：丢弃当前用户的引用（不清空旧的 map，持有它的人仍可读）
	 */
	public static void resetCity() {
		cityItem = null;
	}

	public static void setCityItem(Context context, HashMap<String, String> item) {
		cityItem = item instanceof DataMap ? (DataMap<String, String>) item : new DataMap<String, String>(item);
	}
}
