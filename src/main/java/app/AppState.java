/*
 * Holds app-wide static state shared between screens: the logged-in user, list data for pages, the
 * current selections, and payment values. The fields are plain statics: one screen or task writes
 * them and another reads them. Only resetCity clears anything here, and it clears the user.
 */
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

	public static ArrayList<DataMap<String, Object>> productList;
	public static ArrayList<DataMap<String, Object>> panicGoodsList;
	public static ArrayList<DataMap<String, Object>> recommendList;
	public static ArrayList<DataMap<String, Object>> brandShopList;
	public static ArrayList<DataMap<String, Object>> categoryGoodsList;
	public static ArrayList<DataMap<String, Object>> newGoodsList;
	public static ArrayList<DataMap<String, Object>> buyEarlyList;
	public static ArrayList<DataMap<String, Object>> areaList;
	public static ArrayList<DataMap<String, Object>> mallGoodsList;
	public static ArrayList<DataMap<String, Object>> roundList;
	public static ArrayList<DataMap<String, Object>> keywordList;
	public static ArrayList<DataMap<String, Object>> couponList;
	public static ArrayList<DataMap<String, Object>> cartList;
	public static ArrayList<DataMap<String, Object>> goodsList;
	public static ArrayList<DataMap<String, Object>> serviceList;

	public static DataMap<String, String> mallInfo;
	public static DataMap<String, String> selectedAddress;
	public static DataMap<String, Object> selectedGoods;
	public static HashMap<String, Object> cartSelection;

	public static String areaName;
	public static String shopLogo;
	public static String userPoints;
	public static String payOrderId;
	public static String payOrderCode;
	public static String paySubject;
	public static String payTotal;
	public static String latitude;
	public static String longitude;

	/**
	 * 退出登录：丢弃当前用户的引用（不清空旧的 map，持有它的人仍可读）
	 */
	public static void resetCity() {
		// Only the reference is dropped, so code reading cityItem after logout must expect null.
		cityItem = null;
	}

	public static void setCityItem(Context context, HashMap<String, String> item) {
		// A map that is already a DataMap is kept as it is; any other map is passed to a new
		// DataMap.
		cityItem = item instanceof DataMap ? (DataMap<String, String>) item : new DataMap<String, String>(item);
	}
}
