/*
 * Shows one product: it loads its details, builds a swipeable image gallery with page dots, and
 * routes each tap to favorites, the cart, checkout, the store page, contact info or sharing. The
 * detail request is built as JSON by loadGoodsDetail, and its task is kept in pendingRequest so
 * that leaving the screen can cancel it. The fields goodsInfo, price, stock, closed, onSale,
 * attributeList and productId are shared state that onClick reads before it acts. setupPager must
 * run before setupDots, because the dots are sized from pageViews. PageChangeListener reads
 * dotViews and the scroll state to keep the dots in step and to open the image-text details.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiUrls;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import cart.AddCartTask;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.Cancelable;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;
import favorite.FavAddRequest;
import goods.GoodsDetailTask;
import model.DataMap;
import popup.AttributePopupWindow;
import share.ShareUtil;
import app.net.task.ShopInMallTask;
import app.net.task.StoreInfoTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener
{

	// FIXME 左上角返回按钮.
	private RelativeLayout leftReturnBtn;

	// FIXME 右上角分享按钮.
	private RelativeLayout rightShareBtn;

	// FIXME 中间标题.
	private TextView titleView;
	
	// 轮播广告.
	ViewPager viewPager;
	 
	
	private WebView webView;

	// FIXME 商品名称.
	TextView goodsNameView;

	// FIXME 商品价格.
	TextView priceView;

	// FIXME 返多少积分
	TextView sendIntegralView;

	// FIXME 原价
	TextView originalPriceView;
	
	// 已售几件.
	TextView salesView;
	
	// 库存几件.
	TextView amountView; 

	// FIXME 店铺logo.
	ImageView storeLogo;

	// FIXME 店铺名.
	TextView storeName;

	// FIXME 保修.
	TextView warrantyDate;

	// 详情条目.
	TextView detailInfo;

	// FIXME 早起时段.
	LinearLayout earlyTimeLayout;

	// FIXME 早起天数.
	TextView earlyDayView;

	// FIXME 早起小时(时).
	TextView earlyHourView;

	// FIXME 早起小时(分).
	TextView earlyMinuteView;

	// FIXME 早起小时(秒).
	TextView earlySecondView;

	// FIXME 保修的layout.
	RelativeLayout warrantyLayout;

	// FIXME 店铺属性的layout.
	RelativeLayout attributesLayout;

	// FIXME 店铺属性.
	TextView attributesView;

	// FIXME 店铺属性
	TextView attrLineView;

	// FIXME 店铺营业时间的Layout.
	RelativeLayout businessLayout;

	// FIXME 审核状态的Layout.
	RelativeLayout inMallLayout;

	// FIXME 返积分的layout
	RelativeLayout sendIntegralLayout;
	
	//FIXME 积分商品
	TextView integralPriceView; 
	//FIXME 积分商品layout
	RelativeLayout integralPriceLayout;

	// FIXME 图文详情.
	private TextView graphicDetails;

	// FIXME 在线客服
	private RelativeLayout kefuLayout;

	// FIXME 收藏
	private RelativeLayout collectionLayout;

	// FIXME 加入购物车
	RelativeLayout addToCartLayout;

	// FIXME 立即购买.
	RelativeLayout buyLayout;

	/**
	 * Only the goods-detail task is stored here, so the back button and onDestroy cancel just that
	 * request; the store-info, in-mall, favorite and cart tasks are never cancelled through this
	 * field.
	 */
	Cancelable pendingRequest = null;

	// 下面是分页相关.
	private ImageView[] dotViews = null;

	/**
	 * Holds the dot most recently built by setupDots; every dot is also kept in dotViews.
	 */
	private ImageView dotView = null;

	GoodsPagerAdapter pagerAdapter;

	private List<View> pageViews = null;

	float lastX = 0;

	float lastY = 0;

	float downX = 0;

	float downY = 0;

	/**
	 * The pattern gives exactly two decimals, so 12.5 formats as "12.50" and 3 as "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	View rootView;
	
	/**
	 * Stays null until the details are in, which is why each handler that reads "id", "uid" or
	 * "shop_name" checks it or its keys first.
	 */
	DataMap<String, Object> goodsInfo = null;

	// 轮播广告图片的url集合.
	ArrayList<String> imageUrls = null;

	/**
	 * An empty phone or address makes the contact dialog fall back to AppState.mallInfo.
	 */
	String servicePhone = "";

	String serviceAddress = "";

	String goodsId;

	/**
	 * Passed as-is to ShareUtil.showShare, so sharing before these are filled sends empty strings.
	 */
	String shareTitle = "";

	String shareContent = "";

	String shareUrl = "";

	/**
	 * At the default of 0, add-to-cart refuses (price <= 0) and buy refuses (price == 0) until a
	 * positive value is stored.
	 */
	float price = 0;
	
	/**
	 * At the default of 0, both cart and buy stop with the "inventory not enough" toast.
	 */
	float stock = 0;

	/**
	 * Starts as the "pid" intent extra and may be null; it is sent with the detail, favorite and
	 * cart requests and given to the attribute popup as the current choice.
	 */
	String productId = "";

	private AttributePopupWindow attributePopup;

	/**
	 * The popup opens only when this list is non-null and non-empty; otherwise the attribute taps
	 * just mark attributeChosen.
	 */
	ArrayList<DataMap<String, String>> attributeList = null;

	// FIXME 商品属性是否被选择.
	boolean attributeChosen = false;

	// FIXME store营业状态.
	boolean closed = false;

	// FIXME Mall上线状态.
	boolean onSale = true;

	/**
	 * Passed to every AttributePopupWindow, so it is the channel through which the popup's choice
	 * reaches this activity.
	 */
	private Handler handler;

	
	/**
	 * Must run after setContentView, since every view is looked up by id in the inflated layout;
	 * it also wires this activity as the click listener for all nine clickable views.
	 */
	private void initViews()
	{
		this.rootView = findViewById(R.id.goods_details_lay);

		this.leftReturnBtn = (RelativeLayout) this.findViewById(R.id.left_return_btn);

		this.rightShareBtn = (RelativeLayout) this.findViewById(R.id.right_share_btn);
		// Made visible here because the shared title bar layout may hide it by default.
		this.rightShareBtn.setVisibility(View.VISIBLE);

		this.titleView = (TextView) this.findViewById(R.id.the_title);
		this.titleView.setText(this.getResources()
				.getString(R.string.goods_details));

		this.viewPager = (ViewPager) this.findViewById(R.id.viewpager2);
		
		this.goodsNameView = (TextView) this.findViewById(R.id.detail_goods_name);
		this.priceView = (TextView) this.findViewById(R.id.detail_price);
		
		this.sendIntegralLayout = (RelativeLayout) this.findViewById(R.id.send_integral_title);
		this.sendIntegralView = (TextView)this.findViewById(R.id.detail_send_integral);
		
		this.integralPriceLayout = (RelativeLayout)this.findViewById(R.id.the_integral_price);
		this.integralPriceView = (TextView) this.findViewById(R.id.integral_price);
		
		this.originalPriceView = (TextView) this.findViewById(R.id.original_price);
		this.salesView = (TextView) this.findViewById(R.id.detail_saled);
		this.amountView = (TextView) this.findViewById(R.id.detail_amount); 

		this.storeLogo = (ImageView) this.findViewById(R.id.store_log);
		this.storeName = (TextView) this.findViewById(R.id.store_name);

		this.warrantyLayout = (RelativeLayout) this
				.findViewById(R.id.warranty_in);
		this.warrantyDate = (TextView) this.findViewById(R.id.warranty_date);

		this.detailInfo = (TextView) this.findViewById(R.id.detail_info);

		this.earlyTimeLayout = (LinearLayout) this
				.findViewById(R.id.start_early_time);
		this.earlyDayView = (TextView) this
				.findViewById(R.id.start_early_day);
		this.earlyHourView = (TextView) this
				.findViewById(R.id.start_early_hour);
		this.earlyMinuteView = (TextView) this
				.findViewById(R.id.start_early_minute);
		this.earlySecondView = (TextView) this
				.findViewById(R.id.start_early_second);

		this.businessLayout = (RelativeLayout) this
				.findViewById(R.id.shop_business_lay);
		this.inMallLayout = (RelativeLayout) this
				.findViewById(R.id.shop_isinmall_lay);

		this.attributesLayout = (RelativeLayout) this
				.findViewById(R.id.shop_attributes_lay);
		this.attributesView = (TextView) this
				.findViewById(R.id.shop_attributes);
		this.attrLineView = (TextView) this.findViewById(R.id.attr_line);

		this.graphicDetails = (TextView) this
				.findViewById(R.id.graphic_details);

		this.kefuLayout = (RelativeLayout) this.findViewById(R.id.kefu);
		this.collectionLayout = (RelativeLayout) this
				.findViewById(R.id.collection);
		this.addToCartLayout = (RelativeLayout) this
				.findViewById(R.id.addto_cart);
		this.buyLayout = (RelativeLayout) this.findViewById(R.id.buy);
		
		// Assigned here although the field is declared below this method; Java field order does
		// not matter for this.
		this.soldLabels = (ImageView)this.findViewById(R.id.sold_labels);

		this.leftReturnBtn.setOnClickListener(this);
		this.rightShareBtn.setOnClickListener(this);
		this.storeName.setOnClickListener(this);
		this.graphicDetails.setOnClickListener(this);
		this.kefuLayout.setOnClickListener(this);
		this.collectionLayout.setOnClickListener(this);
		this.addToCartLayout.setOnClickListener(this);
		this.buyLayout.setOnClickListener(this);
		this.attributesView.setOnClickListener(this);

		// Created last, after the views exist, so that popups opened from onClick always get a
		// non-null handler.
		this.handler = new AttributeChoiceHandler(this);
	}
	
	//热卖标签.
	ImageView soldLabels;
	
	/***
	 * 获取商家信息.
	 * 
	 * @param storeId
	 *            商家id.
	 */
	final void loadStoreInfo(String storeId)
	{
		// The store's id goes in as "uid" inside "param", e.g.
		// {"request":"BUSINESS","param":{"uid":"42"}}.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", storeId);

		HashMap<String, Object> query = new HashMap<String, Object>();
		query.put("request", "BUSINESS");
		query.put("param", params);

		String jsonRequest = JsonUtil.toJson(query);

		Log.i("resultString", "map 商品详情.打烊== "+query);

		// rootView is passed as the container that hosts the task's loading view while the request
		// runs.
		StoreInfoTask task = new StoreInfoTask("", this, (ViewGroup) rootView,
				jsonRequest);

		BusinessInfoCallback callback = new BusinessInfoCallback(this, task);

		task.execute(new TaskCallback[] { callback });
	}

	/***
	 * 加载图片
	 * 
	 * @param url
	 *            链接.
	 * @param imageView
	 *            imageview 控件.
	 * @param scaleType
	 *            加载完成后使用的缩放方式.
	 */
	final void loadImage(String url, ImageView imageView,
			ImageView.ScaleType scaleType)
	{
		// The scaleType is handed to the listener and not applied now, so the view keeps its
		// current scale type until the image arrives.
		MyApplication.getInstance().imageLoader.displayImage(url, imageView,
				MyApplication.getInstance().imageOptions,
				new GoodsImageLoadListener(this, scaleType));
	}
	 

	/***
	 * 填充数据展现.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	final void loadWebDetail(String mid,String gid)
	{
		// The WebView is looked up here rather than in initViews, so this method is the only place
		// it is bound.
		this.webView = (WebView) this.findViewById(R.id.gd_webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// The URL is the base plus mall id, "/id/" and goods id; with mid "12" and gid "345" it
		// ends in "12/id/345".
		webView.loadUrl(ApiUrls.goodsDetailUrl + mid + "/id/" + gid);
		DetailWebViewClient webViewClient = new DetailWebViewClient(this);
		webView.setWebViewClient(webViewClient);
	}

	/***
	 * 是否加入商城.
	 * 
	 * @param sid
	 *            店铺Id.
	 */
	final void loadShopInMall(String sid)
	{
		// Asks whether store sid is listed in the current mall (AppConstants.mallId); the answer
		// goes to ShopInMallCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("mid", AppConstants.mallId);

		HashMap<String, Object> query = new HashMap<String, Object>();
		query.put("request", "SHOPINMALL");
		query.put("param", params);

		String jsonRequest = JsonUtil.toJson(query);
		ShopInMallTask task = new ShopInMallTask("", this, jsonRequest);
		ShopInMallCallback callback = new ShopInMallCallback(this, task);
		task.execute(new TaskCallback[] { callback });
	}

	/***
	 * 填充数据.
	 */
	final void setupPager()
	{
		// Always replaces the list with a new one, so a previously built adapter keeps its old
		// list and is not updated.
		if (pageViews != null)
			pageViews = null;
		pageViews = new ArrayList<View>();

		// With null or empty URLs the list stays empty and the adapter reports zero pages.
		if (imageUrls != null && imageUrls.size() != 0 && !imageUrls.equals(""))
		{
			for (int i = 0; i < imageUrls.size(); i++)
			{
				ImageView imageView = new ImageView(this);
				// FIT_XY fills the page while loading; FIT_CENTER is passed to loadImage to apply
				// once the image has loaded.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				loadImage(imageUrls.get(i), imageView, ImageView.ScaleType.FIT_CENTER);

				this.pageViews.add(imageView);
			}
		}

		// The adapter shares this very list, so the page order equals the imageUrls order.
		this.pagerAdapter = new GoodsPagerAdapter(this.pageViews);

	}

	/***
	 * 显示底部小圆点.构建的数量与页数保持一致.当前页的小圆点为实心圆,其余页为空心圆.
	 */
	final void setupDots()
	{
		// Old dots are removed first, so calling this again after a new setupPager leaves exactly
		// one dot per page.
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
		if (viewGroup != null)
			viewGroup.removeAllViews();

		if (this.dotViews != null)
			this.dotViews = null;

		// Reads pageViews.size(), so setupPager must have run first or this throws on a null list.
		this.dotViews = new ImageView[pageViews.size()];

		for (int index = 0; index < pageViews.size(); index++)
		{
			this.dotView = new ImageView(this);

			// Each dot is 10×10 pixels with 5 pixels of margin on the left and right, so three
			// pages take 60 pixels in total.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					new RelativeLayout.LayoutParams(10, 10));
			param.setMargins(5, 0, 5, 0);

			dotView.setLayoutParams(param);

			this.dotViews[index] = dotView;

			// Dot 0 starts checked because a fresh pager shows page 0; PageChangeListener moves
			// the checked state after that.
			if (index == 0)
			{
				this.dotViews[index]
						.setBackgroundResource(R.drawable.ad_radio_checked);
			}
			else
			{
				this.dotViews[index]
						.setBackgroundResource(R.drawable.ad_radio_normal2);
			}

			viewGroup.addView(this.dotViews[index]);
		}

	}

	/***
	 * 加载商品详情页.
	 * 
	 * @param loader
	 *            包裹loading的容器.
	 * @param goodsId
	 *            商品id.
	 * @param isRefresh
	 *            是否为刷新.
	 * @param productId
	 *            商品属性id.
	 * @param addToCart
	 *            是否加入购物车.
	 */
	public void loadGoodsDetail(ViewGroup loader, String goodsId,
			boolean isRefresh, String productId, boolean addToCart)
	{
		// The request looks like {"request":"GINFO","param":{"mid":…,"gid":…,"pid":…}}; a null
		// productId is still put under "pid".
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConstants.mallId);
		param.put("gid", goodsId);
		param.put("pid", productId);

		HashMap<String, Object> queryParams = new HashMap<String, Object>();
		queryParams.put("request", "GINFO");
		queryParams.put("param", param);

		String jsonRequest = JsonUtil.toJson(queryParams);

		Log.i("resultString", "map 商品详情== "+queryParams);

		GoodsDetailTask task = new GoodsDetailTask("", this, loader, jsonRequest);
		// The goods id and the addToCart flag travel with the callback, so whatever runs on the
		// result knows which goods and which follow-up it belongs to.
		GoodsDetailCallback callback = new GoodsDetailCallback(this, task,
				goodsId, addToCart);
		// Stored before execute, so a back tap made during the request can cancel it.
		this.pendingRequest = task;
		task.execute(new TaskCallback[] { callback });
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

		case R.id.left_return_btn:
			ImageLoader.scaleView(leftReturnBtn, 0.75F);
			
			// The detail request is cancelled before finish so that its result does not arrive for
			// a closed screen.
			if (this.pendingRequest != null)
				this.pendingRequest.cancel();
			GoodsDetailsActivity.this.finish();
			break;

		// 跳转到另一个店铺.
		case R.id.store_name:
			// Each guard must hold, because the code below calls toString on "uid" and
			// "shop_name".
			if (this.goodsInfo == null || this.goodsInfo.equals("")
					|| this.goodsInfo.get("uid") == null
					|| this.goodsInfo.get("uid").equals("")
					|| this.goodsInfo.get("shop_name") == null
					|| this.goodsInfo.get("shop_name").equals(""))
			{
				return;
			}
			ImageLoader.scaleView(storeName, 0.95F);
			// Both branches leave STORE_UID, the store page's uid, as this goods' store uid.
			if (AppConstants.STORE_UID != null && !AppConstants.STORE_UID.equals(""))
			{
				AppConstants.STORE_UID = "";
				AppConstants.STORE_UID = this.goodsInfo.get("uid").toString();
			}
			else
			{
				AppConstants.STORE_UID = this.goodsInfo.get("uid").toString();
			}
			Intent anotherBusIntent = new Intent(GoodsDetailsActivity.this,
					HomeStoreActivity.class);
			anotherBusIntent.putExtra("FROM_LAY", "HOMESHOP");
			anotherBusIntent.putExtra("store_name", this.goodsInfo
					.get("shop_name").toString());
			GoodsDetailsActivity.this.startActivity(anotherBusIntent);
			// This screen is finished after the store opens, so going back returns past it.
			GoodsDetailsActivity.this.finish();
			break;

		// FIXME 在线客服
		case R.id.kefu:
			ImageLoader.scaleView(kefuLayout, 0.75F);
			String storeAddress = "";

			// The contact dialog uses this page's address and phone first. Then it falls back to
			// AppState.mallInfo, and otherwise to an empty string.
			if (this.serviceAddress != null
					&& !this.serviceAddress.equals(""))
				storeAddress = this.serviceAddress;
			else if (AppState.mallInfo != null
					&& AppState.mallInfo.size() != 0
					&& AppState.mallInfo.get("address") != null
					&& !AppState.mallInfo.get("address").equals(""))
				storeAddress = AppState.mallInfo.get("address");

			String mallPhone = "";
			if (this.servicePhone != null && !this.servicePhone.equals(""))
				mallPhone = this.servicePhone;
			else if (AppState.mallInfo != null
					&& AppState.mallInfo.size() != 0
					&& AppState.mallInfo.get("phone") != null
					&& !AppState.mallInfo.get("phone").equals(""))
				mallPhone = AppState.mallInfo.get("phone");
			// Either value may still be an empty string when neither source has it.
			ImageLoader.showContact(GoodsDetailsActivity.this, mallPhone,
					storeAddress);
			break;

		case R.id.shop_attributes:
			ImageLoader.scaleView(attributesView, 0.95F);

			// Set even when there are no attributes, so later taps on favorite, cart or buy skip
			// the selector and act at once.
			this.attributeChosen = true;
			if (this.attributeList != null && this.attributeList.size() != 0
					&& !this.attributeList.equals(""))
			{
				// A new popup is built on each tap, seeded with the current productId so it can
				// show the current choice.
				this.attributePopup = new AttributePopupWindow(this,
						this.handler, this.attributeList, this.productId);
				View lay = findViewById(R.id.goods_details_lay);
				attributePopup.showAtLocation(lay, Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM, 0, 0);
			}
			break;
		// FIXME 收藏.
		case R.id.collection:
			ImageLoader.scaleView(collectionLayout, 0.75F);
			// Favorite, cart and buy share a two-step rule: while no attribute view has been
			// opened, the first tap only opens the selector and the next tap performs the action.
			// With an empty attributeList, the first tap does nothing visible.
			if (!this.attributeChosen)
			{
				this.attributeChosen = true;
				if (this.attributeList != null
						&& this.attributeList.size() != 0
						&& !this.attributeList.equals(""))
				{
					this.attributePopup = new AttributePopupWindow(this,
							this.handler, this.attributeList, this.productId);
					View lay = findViewById(R.id.goods_details_lay);
					attributePopup.showAtLocation(lay,
							Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				}
			}
			else
			{
				// A missing or empty token counts as logged out; the "from" extra names this
				// screen to the login page.
				if (AppState.cityItem == null
						|| AppState.cityItem.get("token") == null
						|| AppState.cityItem.get("token").length() == 0)
				{
					Intent intent = new Intent(
							GoodsDetailsActivity.this,
							LoginActivity.class);
					intent.putExtra("from", "GoodsDetails");
					GoodsDetailsActivity.this.startActivity(intent);
					return;
				}

				// Nothing to keep before the details are in, or when their request failed.
				if (this.goodsInfo == null)
					return;

				HashMap<String, String> addFav = new HashMap<String, String>();
				addFav.put("mid", AppConstants.mallId);
				addFav.put("oid", this.goodsInfo.get("id").toString());
				// "type" is sent as "1" with the goods id as "oid" and the chosen product id as
				// "pid".
				addFav.put("type", "1");
				addFav.put("pid", this.productId);
				addFav.put("token", AppState.cityItem.get("token"));

				HashMap<String, Object> query = new HashMap<String, Object>();
				query.put("request", "AFAV");
				query.put("param", addFav);

				String jsonRequest = JsonUtil.toJson(query);

				FavAddRequest task = new FavAddRequest("", this,
						(ViewGroup) rootView, jsonRequest);
				FavoriteCallback callback = new FavoriteCallback(this);
				task.execute(new TaskCallback[] { callback });
			}

			break;
		// FIXME 加入到购物车.
		case R.id.addto_cart:
			ImageLoader.scaleView(addToCartLayout, 0.85F);
			if (!this.attributeChosen)
			{
				this.attributeChosen = true;
				if (this.attributeList != null
						&& this.attributeList.size() != 0
						&& !this.attributeList.equals(""))
				{
					this.attributePopup = new AttributePopupWindow(this,
							this.handler, this.attributeList, this.productId);
					View lay = findViewById(R.id.goods_details_lay);
					attributePopup.showAtLocation(lay,
							Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				}
			}
			else
			{
				// The checks run in a fixed order and stop at the first failure with its toast:
				// not on sale, store closed, no positive price, no stock, then no login.
				if (!this.onSale)
				{
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.did_not_come)
									+ this.getResources().getString(
											R.string.app_name),
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				if (this.closed)
				{
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.closing_time),
							Toast.LENGTH_SHORT).show();
					return;
				} 
				
				if (this.price <= 0)
				{
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.not_priced_nto_cart),
							Toast.LENGTH_LONG).show();
					return;
				}
				
				if (this.stock <= 0)
				{
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.inventory_not_enough),
							Toast.LENGTH_LONG).show();
					return;
				}

				if (AppState.cityItem == null
						|| AppState.cityItem.get("token") == null
						|| AppState.cityItem.get("token").length() == 0)
				{
					Intent intent = new Intent();
					intent.putExtra("from", "GoodsDetails");
					intent.setClass(GoodsDetailsActivity.this,
							LoginActivity.class);
					GoodsDetailsActivity.this.startActivity(intent);
					return;
				}

				// Adds the goods under its store "uid" and chosen "pid" for the logged-in token;
				// AddCartCallback gets the result.
				HashMap<String, String> addCart = new HashMap<String, String>();
				addCart.put("mid", AppConstants.mallId);
				addCart.put("uid", this.goodsInfo.get("uid").toString());
				addCart.put("gid", this.goodsInfo.get("id").toString());
				addCart.put("pid", this.productId);
				addCart.put("token", AppState.cityItem.get("token"));

				HashMap<String, Object> query = new HashMap<String, Object>();
				query.put("request", "ADDCAR");
				query.put("param", addCart);

				String jsonRequest = JsonUtil.toJson(query);
				AddCartTask task = new AddCartTask("", this,
						(ViewGroup) rootView, jsonRequest);
				AddCartCallback callback = new AddCartCallback(this);
				task.execute(new TaskCallback[] { callback });
			}

			break;
		// FIXME 立即购买.
		case R.id.buy:
			ImageLoader.scaleView(buyLayout, 0.85F);
			// Same two-step rule as favorite and cart; once attributeChosen is true, a buy tap
			// goes straight to the checks below.
			if (!this.attributeChosen)
			{
				this.attributeChosen = true;
				if (this.attributeList != null
						&& this.attributeList.size() != 0
						&& !this.attributeList.equals(""))
				{
					this.attributePopup = new AttributePopupWindow(this,
							this.handler, this.attributeList, this.productId);
					View lay = findViewById(R.id.goods_details_lay);
					attributePopup.showAtLocation(lay,
							Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				}
			}
			else
			{
				if (!this.onSale)
				{
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.did_not_come)
									+ this.getResources().getString(
											R.string.app_name),
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				if (this.closed)
				{
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.closing_time),
							Toast.LENGTH_SHORT).show();
					return;
				} 
				
				// Unlike the favorite and cart paths, details that are not yet loaded also lead to
				// login here, and no "from" extra is added.
				if (this.goodsInfo == null
						|| AppState.cityItem == null
						|| AppState.cityItem.get("token") == null
						|| AppState.cityItem.get("token").length() == 0)
				{
					Intent intent = new Intent();
					intent.setClass(GoodsDetailsActivity.this,
							LoginActivity.class);
					GoodsDetailsActivity.this.startActivity(intent);
				}
				else
				{
					// Only a price of exactly 0 is refused here, while the cart path refuses any
					// price <= 0.
					if (this.price == 0)
					{
						Toast.makeText(
								this,
								this.getResources().getString(
										R.string.toast_reminder_colourful10),
								Toast.LENGTH_LONG).show();
						return;
					}
					
					if (this.stock <= 0)
					{
						Toast.makeText(
								this,
								this.getResources().getString(
										R.string.inventory_not_enough),
								Toast.LENGTH_LONG).show();
						return;
					}
					
					Intent intent = new Intent(GoodsDetailsActivity.this,
							MyCheckOrderActivity.class);
					intent.putExtra("from", "GoodsDetails");
					intent.putExtra("id", this.goodsInfo.get("id").toString());
					// Passes an empty "uid" when the store id is missing, so the order screen
					// always receives the extra.
					if (this.goodsInfo.equals("")
							|| this.goodsInfo.get("uid") == null
							|| this.goodsInfo.get("uid").equals(""))
						intent.putExtra("uid", "");
					else
						intent.putExtra("uid", this.goodsInfo.get("uid")
							.toString());
					GoodsDetailsActivity.this.startActivity(intent);
					// Finished after checkout opens, so going back from the order screen skips
					// this page.
					GoodsDetailsActivity.this.finish();
				}
			}

			break;

		// 图文详情.
		case R.id.graphic_details:
			ImageLoader.scaleView(graphicDetails, 0.75F);
			// Both "id" and "uid" are required, since both are sent to the image-text page.
			if (this.goodsInfo == null || this.goodsInfo.get("id") == null
					|| this.goodsInfo.get("id").equals("")
					|| this.goodsInfo.get("uid") == null
					|| this.goodsInfo.get("uid").equals(""))
				return;

			Intent intent = new Intent();
			intent.setClass(this, HtmlGraphicDetailsActivity.class);
			intent.putExtra("uid", this.goodsInfo.get("uid").toString());
			intent.putExtra("id", this.goodsInfo.get("id").toString());
			this.startActivity(intent); 
			break;

		// 右上方分享
		case R.id.right_share_btn:
			ImageLoader.scaleView(rightShareBtn, 0.75F);
			// Shares whatever the three share fields hold at tap time.
			ShareUtil.showShare(this, shareTitle, shareContent, shareUrl);
			break;
		}
	}

	/**
	 * Keeps the dots in step with the visible page and opens the image-text details on an
	 * over-drag past the last image; dotViews must be built before any of its callbacks run.
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		/***
		 * 当前的滑动状态.
		 */
		int scrollState;

		@Override
		public void onPageSelected(int index)
		{
			// Every pass marks the selected dot checked and, when i is another page, resets dot i,
			// so after the loop only dot index stays checked.
			for (int i = 0; i < dotViews.length; i++)
			{
				dotViews[index].setBackgroundResource(R.drawable.ad_radio_checked);

				if (index != i)
				{
					dotViews[i]
							.setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}
		}

		/**
		 * arg0 is the page being scrolled from; with 3 images the check matches only on page 2,
		 * and a single-image pager never matches because arg0 would be 0.
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

			// 在最后一页继续拖动时打开图文详情.
			if (arg0 == dotViews.length - 1 && arg0 != 0)
			{
				// Details open only while the finger is dragging past the end, not during a settle
				// or fling, and once a drag: opening them clears the state until the next drag starts.
				if (this.scrollState == ViewPager.SCROLL_STATE_DRAGGING)
				{
					// Same id/uid guard as the graphic_details tap; the details page is not opened
					// without both.
					if (goodsInfo == null || goodsInfo.get("id") == null
							|| goodsInfo.get("id").equals("")
							|| goodsInfo.get("uid") == null
							|| goodsInfo.get("uid").equals(""))
						return;

					Intent intent = new Intent();
					intent.setClass(GoodsDetailsActivity.this,
							HtmlGraphicDetailsActivity.class);
					intent.putExtra("uid", goodsInfo.get("uid").toString());
					intent.putExtra("id", goodsInfo.get("id").toString());
					GoodsDetailsActivity.this.startActivity(intent);
					// Resetting to idle here means further scroll callbacks in the same drag do
					// not open the page a second time.
					this.scrollState = ViewPager.SCROLL_STATE_IDLE;
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0)
		{
			// Kept so that onPageScrolled can tell a finger drag from settling or idle.
			scrollState = arg0;
		}

	}

	/**
	 * Shows the views of one fixed list as pages, using each page view itself as its key object.
	 */
	final class GoodsPagerAdapter extends PagerAdapter
	{
		/***
		 * 分页布局.
		 */
		List<View> views = null;

		public GoodsPagerAdapter(List<View> views)
		{
			super();
			// The list is held by reference, not copied, so later changes to that same list change
			// what the pager shows.
			this.views = views;
		}

		/**
		 * The page view is inserted at child index 0 and returned as the key, which is why
		 * isViewFromObject compares by identity. A click listener with this adapter and the
		 * position is attached each time the page is created.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1)
		{
			((ViewPager) arg0).addView(views.get(arg1), 0);

			views.get(arg1).setOnClickListener(new PageItemClickListener(this,
					arg1));

			return views.get(arg1);
		}

		/**
		 * Removes the same view that instantiateItem added for this position, keeping the two in
		 * pairs.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2)
		{
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return (arg0 == arg1);
		}

		@Override
		public int getCount()
		{
			// Equals the number of image URLs given to setupPager, and is zero when there were
			// none.
			return views.size();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before initViews looks views up by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_lay);

		// Clears the app-wide selection and keyword state, so nothing from a previous goods screen
		// carries over.
		AppState.selectedGoods = null;
		AppState.keywordList = null;

		Intent intent = this.getIntent();
		// Assumes the launching intent carries extras with a String "gid"; "pid" may be missing
		// and then stays null.
		this.goodsId = (String) intent.getExtras().get("gid");
		this.productId = intent.getStringExtra("pid");

		// 初始化视图控件.
		this.initViews();

		// 加载商品详情.
		this.loadGoodsDetail(((ViewGroup) rootView), goodsId, false,
				this.productId, false);
	}

	/**
	 * The pending detail request is cancelled after super.onDestroy, so a late result is not
	 * delivered to a destroyed activity.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy(); 
		if (this.pendingRequest != null)
			this.pendingRequest.cancel();
	}

}
