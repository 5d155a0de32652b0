/*
 * Holds every server endpoint as a constant made by appending a path to BASE.
 */
package api;

/**
 * 服务器地址。所有地址都由一个基地址组成，基地址取系统属性 shop.api.base（默认本机）。
 */
public class ApiUrls {
	/**
	 * Read once when the class loads, so shop.api.base must be set before any of these constants
	 * is first used. Later changes to the property have no effect.
	 */
	public static final String BASE = System.getProperty("shop.api.base", "http://127.0.0.1:8089/");

	/**
	 * Paths are appended with no separator, so BASE must end in "/". For example, a base of "B/"
	 * gives "B/api".
	 */
	public static final String apiUrl = BASE + "api";
	public static final String serviceUrl = BASE + "service";
	public static final String newsUrl = BASE + "news";
	public static final String payWayUrl = BASE + "payway";
	public static final String universalServiceUrl = BASE + "jump";
	public static final String hintUrl = BASE + "hint";
	public static final String goodsDetailUrl = BASE + "goods/detail/mid/";

	public static final String FUNCTION_URL = BASE + "function";
	public static final String PUBLIC_URL = BASE + "public";
	public static final String USER_URL = BASE + "user";
	public static final String PRIMARY_URL = BASE + "primary";
	public static final String REGISTER_URL = BASE + "register";
	public static final String SERVER_URL = BASE + "server";
	public static final String LIST_URL = BASE + "list";
	public static final String PAY_URL = BASE + "pay";
	public static final String MPAY_URL = BASE + "mpay";
	public static final String WXPAY_URL = BASE + "wxpay";
	public static final String ALIPAY_NOTIFY_URL = BASE + "notify/alipay";
	public static final String WXPAY_NOTIFY_URL = BASE + "notify/wxpay";
	public static final String SHARE_URL = BASE + "share/mid/";
	public static final String UPDATE_URL = BASE + "update";
}
