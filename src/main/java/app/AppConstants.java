package app;

/**
 * 商户与版本常量
 */
public class AppConstants {
	/** 本商户 id，每个请求的 "mid" */
	public static String DEVICE_MID = "59590";
	/** 平台 id：DEVICE_MID 与之相同时为平台商城 */
	public static String SHOP_ID = "59552";
	/** 应用版本号，请求里的 "versioncode" */
	public static String VERSION_CODE = "1";
	/** 当前店铺 uid */
	public static String STORE_UID = DEVICE_MID;
	public static String shopUid = "";
	public static String mallId = "";
	public static String LOGIN_TYPE = "1";
}
