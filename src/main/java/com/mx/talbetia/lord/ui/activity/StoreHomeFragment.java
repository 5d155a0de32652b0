/*
 * Shows one store's home page: a ListView whose header holds the banner, name, fans, category
 * counters, follow button, event picture, three recommended goods and a category gallery, with new
 * goods as rows and a loading or no-goods footer. Each section is fetched by a request whose body
 * is built as JSON and run with a callback object that takes this fragment and writes back into
 * its package-private fields. onCreateView requests a section only when it has no data and no
 * request flagged; otherwise it rebinds from the fields, which live on the fragment and outlive
 * each inflated view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.list.CategoryAdapter;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import favorite.FavAddRequest;
import favorite.FavDelRequest;
import request.ActionRequest;
import request.StoreInfoRequest;
import request.StoreTypeRequest;
import request.WeekGoodsRequest;
import app.net.task.StoreInfoTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store59590.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StoreHomeFragment extends Fragment{
	/**
	 * Recommendation slots 1 to 3, filled by showWeekGoods from weekGoods indexes 0 to 2.
	 */
	TextView recommendGoodsName1, recommendGoodsName2, recommendGoodsName3;
	TextView recommendGoodsPrice1, recommendGoodsPrice2, recommendGoodsPrice3;
	RelativeLayout categoryLay;
	LinearLayout categoryGallery;
	/**
	 * Created by NewGoodsCallback on its first result and reattached by onCreateView when the view
	 * is inflated again.
	 */
	CategoryAdapter goodsAdapter;
	ArrayList<DataMap<String, String>> tagList;
	private View homeView, headerView, footerView;
	TextView businessText;
	private RelativeLayout allBabyLay,newLay,discountLay,broadcastLay;
	TextView allBabyText,newText,discountText,broadcastText;
	RelativeLayout eventPicTitleLay,todaysRecommendationLay, recommendGoodsLay1, recommendGoodsLay2, recommendGoodsLay3;
	ImageView eventPic, recommendGoodsImage1, recommendGoodsImage2, recommendGoodsImage3;
	/**
	 * Set in onAttach from getActivity() and passed to every request and callback built here.
	 */
	Context context;
	private IndexListener indexListener;
	private RelativeLayout leftReturnBtn;
	private TextView titleText;
	TextView noGoodsText;
	/**
	 * Footer and list views are written directly by NewGoodsCallback, so initViews must have run
	 * before its result arrives.
	 */
	LinearLayout loadingLay;
	ListView listView;
	NewPullToRefreshView refreshView;
	ImageView headerImage, headerLogo;
	TextView headerName,headerFans,collectionBtn,recommendedName;
	/**
	 * Mirrors the store's collect value as last bound by bindStoreHeader; the follow button hands
	 * it to toggleFavorite to choose delete or add.
	 */
	private boolean collected = false;
	/**
	 * Section data read by onCreateView to rebind an inflated view and by StoreHomeRefreshListener
	 * to pick the sections it refetches; while null, onCreateView may request the section instead.
	 */
	DataMap<String, Object> storeInfo = null;
	ArrayList<DataMap<String, Object>> weekGoods = null;
	DataMap<String, Object> eventInfo = null;
	ArrayList<DataMap<String, Object>> storeTypes = null;
	/**
	 * Each *Loaded flag is set before its request is sent, so a view inflated while data is still
	 * null sends no second request and binds nothing for that section. NewGoodsCallback clears
	 * newGoodsLoaded when its request ends and sets hasNewGoods from the list size.
	 */
	boolean storeInfoLoaded = false, eventLoaded = false, weekGoodsLoaded = false, storeTypesLoaded = false, newGoodsLoaded = false, hasNewGoods = true;
	/**
	 * Replaced by a non-empty store_name intent extra in onCreateView before initViews puts it in
	 * the title.
	 */
	private String storeName = "";
	
	
	String storeUid = null;
	
	/**
	 * One listener class serves all header controls; the int given at construction picks the
	 * branch. initViews assigns 0 to 5 and 7, and the default 100 matches no case.
	 */
	private class HeaderClickListener implements View.OnClickListener{
		private int clickType=100;
		public HeaderClickListener(int type){
			clickType=type;
		}
		@Override
		public void onClick(View v) {
			switch(clickType){
	          	case 0:
	          		ImageLoader.scaleView(leftReturnBtn,0.75f);
	          		// Cases 0 and 2 to 5 call indexListener, which must be set through
	          		// setIndexListener before any tap, or this throws NullPointerException.
	          		indexListener.selectIndex(0);
	          		break;
	          	
	          	case 1: //collection
	          		ImageLoader.scaleView(collectionBtn,0.9f);
	          		storeInfoLoaded = true;
	          		// The current state picks the request: true sends a delete, false an add, or
	          		// opens the login screen when there is no token.
	          		toggleFavorite(collected);
	          		break;
	          	case 2://全部商品
	          		ImageLoader.scaleView(allBabyLay,0.9f);
	          		indexListener.selectIndex(1);
	          		break;
	          	case 3://新品
	          		ImageLoader.scaleView(newLay, 0.9f);
	          		indexListener.selectIndex(2);
	          		break;
	          	case 4://折扣区
	          		ImageLoader.scaleView(discountLay, 0.9f);
	          		indexListener.selectIndex(3);
	          		break;
	          	case 5://广播
	          		ImageLoader.scaleView(broadcastLay, 0.9f);
	          		indexListener.selectIndex(4);
	          		break;
	          	
	          	case 7://活动图片
	          		ImageLoader.scaleView(eventPic,0.98f);
	          		// Only an event map whose id is non-null and non-empty opens
	          		// MallEventActivity; the id goes as a string along with a from marker.
	          		if(eventInfo!=null && eventInfo.size()!=0 && !eventInfo.equals("")){
	    				if(eventInfo.get("id")!=null && !eventInfo.get("id").equals("")){
	    	    			Intent intent = new Intent();
	    	    			intent.setClass(context, MallEventActivity.class);
	    	    			intent.putExtra("id", eventInfo.get("id").toString());
	    	    			intent.putExtra("from", "homeStore");
	    	    			startActivity(intent);
	    	    		}
	              	}
	          		break;
	          	
			}
	    }
	}
	
	/**
	 * Inflates the page, list header and list footer, looks up every view the rest of the fragment
	 * writes to, and wires the header clicks. It must run before any bind or show method, since
	 * those dereference the fields set here.
	 */
	private void initViews(){
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		// Inflated with no parent; onCreateView returns this view as the fragment's content.
		homeView = mInflater.inflate(R.layout.store_home_page, null);
		headerView = mInflater.inflate(R.layout.storehome_headlan, null);
		footerView = mInflater.inflate(R.layout.loading_lay, null);
		//title
		leftReturnBtn = (RelativeLayout) homeView.findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.VISIBLE);
		titleText = (TextView) homeView.findViewById(R.id.title_name);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(storeName);
		loadingLay = (LinearLayout) footerView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) footerView.findViewById(R.id.noGoods);
		listView = (ListView) homeView.findViewById(R.id.storehome_lay_list);
		refreshView = (NewPullToRefreshView) homeView.findViewById(R.id.storehome_PullToRefreshView);
		// Header and footer are added before any adapter is set, which ListView requires on older
		// Android versions.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new StoreHomeScrollListener(this));
		
		//header
		
		headerImage = (ImageView) headerView.findViewById(R.id.storehome_header_imag);
		headerLogo = (ImageView) headerView.findViewById(R.id.storehome_header_log);
		headerName = (TextView) headerView.findViewById(R.id.storehome_header_name);
		headerFans = (TextView) headerView.findViewById(R.id.storehome_header_fans);
		businessText = (TextView) headerView.findViewById(R.id.storehome_business);
		collectionBtn = (TextView) headerView.findViewById(R.id.storehome_collection);
		
		//category
		allBabyLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_allbaby_lay);
		newLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_new_lay);
		discountLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_discount_lay);
		broadcastLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_broadcast_lay);
		allBabyText = (TextView) headerView.findViewById(R.id.storehome_header_allbaby);
		newText = (TextView) headerView.findViewById(R.id.storehome_header_new);
		discountText = (TextView) headerView.findViewById(R.id.storehome_header_discount);
		broadcastText = (TextView) headerView.findViewById(R.id.storehome_header_broadcast);
		
		//活动图片
		eventPicTitleLay = (RelativeLayout) headerView.findViewById(R.id.event_pic_title);
		eventPic = (ImageView) headerView.findViewById(R.id.event_pic);
		
		//今日推荐
		todaysRecommendationLay = (RelativeLayout) headerView.findViewById(R.id.todays_recommendation_lay);
		recommendGoodsLay1 = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay);
		recommendGoodsLay2 = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay2);
		recommendGoodsLay3 = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay3);
		recommendGoodsImage1 = (ImageView) headerView.findViewById(R.id.recommend_goods_imag);
		recommendGoodsImage2 = (ImageView) headerView.findViewById(R.id.recommend_goods_imag2);
		recommendGoodsImage3 = (ImageView) headerView.findViewById(R.id.recommend_goods_imag3);
		recommendGoodsName1 = (TextView) headerView.findViewById(R.id.recommend_goods_content);
		recommendGoodsName2 = (TextView) headerView.findViewById(R.id.recommend_goods_content2);
		recommendGoodsName3 = (TextView) headerView.findViewById(R.id.recommend_goods_content3);
		recommendGoodsPrice1 = (TextView) headerView.findViewById(R.id.recommend_goods_price);
		recommendGoodsPrice2 = (TextView) headerView.findViewById(R.id.recommend_goods_price2);
		recommendGoodsPrice3 = (TextView) headerView.findViewById(R.id.recommend_goods_price3);
		
		//类别
		categoryLay = (RelativeLayout) headerView.findViewById(R.id.category_lay);
		categoryGallery = (LinearLayout) headerView.findViewById(R.id.storehome_category_gallery);
		recommendedName = (TextView) headerView.findViewById(R.id.storehome_recommended_name);
		
		// These numbers must match the cases in HeaderClickListener.onClick; 6 is not used.
		leftReturnBtn.setOnClickListener(new HeaderClickListener(0));
		collectionBtn.setOnClickListener(new HeaderClickListener(1));
		allBabyLay.setOnClickListener(new HeaderClickListener(2));
		newLay.setOnClickListener(new HeaderClickListener(3));
		discountLay.setOnClickListener(new HeaderClickListener(4));
		broadcastLay.setOnClickListener(new HeaderClickListener(5));
		eventPic.setOnClickListener(new HeaderClickListener(7));
		
	}
	/**
	 * Sends a BUSINESS request keyed by the given uid, with the page view as the task's view
	 * group; BusinessInfoCallback is given both this fragment and the task.
	 */
	private void loadBusinessInfo(String token){
		Map<String, Object> contentMap = null;
  		Map<String, Object> requestMap = null;
  		
  		String jsonRequest="";
  		contentMap = new HashMap();
  		contentMap.put("uid", token);
  		requestMap = new HashMap();
  		requestMap.put("request", "BUSINESS");
  		requestMap.put("param", contentMap);
  		// Body shape shared by every request here: the request name under request and a parameter
  		// map under param, turned into JSON by JsonUtil.
  		jsonRequest = JsonUtil.toJson(requestMap);
  		
  		Log.i("resultString", "map 店铺首页.打烊== "+requestMap);
  		String TaskName = "";
  		
  		StoreInfoTask businessinfoTask = new StoreInfoTask(TaskName,context,(ViewGroup)homeView,jsonRequest);
  		businessinfoTask.execute(new TaskCallback[]{
  				new BusinessInfoCallback(this, businessinfoTask)
  		});
  		
	}
	
	
	/**
	 * Arguments set through a Bundle survive the system re-creating the fragment, unlike
	 * constructor parameters.
	 */
	public static StoreHomeFragment newInstance(int index) {
		StoreHomeFragment f = new StoreHomeFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);

		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The store name comes from the host activity's intent, so the title changes only when
		// that activity was started with a non-empty store_name extra.
		Intent intent=getActivity().getIntent();
		String nameStr=intent.getStringExtra("store_name");
		if(nameStr!=null && !nameStr.equals("") && nameStr.length()!=0){
			
			storeName=nameStr;	
		}
		initViews();
		// Both footer indicators start hidden; NewGoodsCallback decides later whether the no-goods
		// text shows.
		loadingLay.setVisibility(View.GONE);
		noGoodsText.setVisibility(View.GONE);
		//加载店铺数据
		
			if(storeInfo==null && !storeInfoLoaded){
				storeInfoLoaded = true;
				requestStoreInfo(context, (ViewGroup)homeView, false);
			}else{
				if(storeInfo!=null && storeInfo.size()!=0){
					bindStoreHeader(headerLogo, headerName, headerFans,
							allBabyText, newText, discountText, broadcastText,
							collectionBtn, storeInfo);
					if(storeInfo!=null && storeInfo.size()!=0){
						if(storeInfo.get("brand")!=null && !storeInfo.get("brand").equals("")){
							ImageLoader.loadImage(storeInfo.get("brand").toString(), headerImage, null);
						}
					}
				}
				
			}
		
		
		//加载活动数据
		// A re-created view (data already loaded) is filled from what the fields hold.
		if (eventInfo == null && !eventLoaded) {
			eventLoaded = true;
			loadEventInfo();
		}else if(eventInfo!=null){
			// Called through run() directly on this thread rather than posted, so the event block
			// is filled before the view is returned.
			new EventDelayRunnable(this).run();
		}
		
		if(weekGoods==null && !weekGoodsLoaded){
			weekGoodsLoaded = true;
			requestWeekGoods(context, (ViewGroup)homeView, false);
		}else if(weekGoods!=null){
			showWeekGoods(context);
		}
		
		if(storeTypes==null && !storeTypesLoaded){
			storeTypesLoaded = true;
			requestStoreTypes(context, (ViewGroup)homeView, false);
		}else if(storeTypes!=null){
			showStoreTypes(context);
		}
		
		// New goods are tracked through the shared AppState.newGoodsList, not a field of this
		// fragment.
		if(AppState.newGoodsList==null && !newGoodsLoaded){
			newGoodsLoaded = true;
			// Type "0" is sent as the id parameter and the empty areaId as the action parameter.
			requestAction(context, "0", "", "NEWGOOD", (ViewGroup)homeView, false);
		}else if(goodsAdapter!=null){
			listView.setAdapter(goodsAdapter);
		}
		
		//下拉刷新
		refreshView.setOnHeaderRefreshListener(new StoreHomeRefreshListener(this));
		
		// Has no loaded flag, so every inflated view sends a fresh BUSINESS request.
		loadBusinessInfo(AppConstants.STORE_UID);	
		return homeView;
	}
	
	/**
	 * Starts EventInfoRunnable on a new background thread, then posts EventDelayRunnable 800 ms
	 * later. Nothing here waits for the thread; only the delay orders the two.
	 */
	public void loadEventInfo() {
		new Thread(new EventInfoRunnable(this)).start();	
		// A Handler made with no Looper argument binds to the calling thread's Looper, so this
		// must be called on a thread that has one, such as the main thread.
		Handler handler = new Handler();
		Runnable runnable= new EventDelayRunnable(this);

		handler.postDelayed(runnable, 800);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}
	
	
	
	/**
	 * Today's recommendation: up to three of weekGoods; none hides the block.
	 */
	void showWeekGoods(Context context) {
		// The three if blocks cap binding at three slots: with 5 items only indexes 0 to 2 are
		// bound; with 2 items the third slot is left untouched.
		int n = weekGoods == null ? 0 : weekGoods.size();
		todaysRecommendationLay.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
		if (n > 0) {
			bindEventItem(context, 0, recommendGoodsImage1, recommendGoodsName1, recommendGoodsPrice1, recommendGoodsLay1, weekGoods);
		}
		if (n > 1) {
			bindEventItem(context, 1, recommendGoodsImage2, recommendGoodsName2, recommendGoodsPrice2, recommendGoodsLay2, weekGoods);
		}
		if (n > 2) {
			bindEventItem(context, 2, recommendGoodsImage3, recommendGoodsName3, recommendGoodsPrice3, recommendGoodsLay3, weekGoods);
		}
	}

	/**
	 * The store's categories in the gallery; none hides it.
	 */
	void showStoreTypes(Context context) {
		if (storeTypes == null || storeTypes.size() == 0) {
			categoryLay.setVisibility(View.GONE);
			return;
		}
		categoryLay.setVisibility(View.VISIBLE);
		fillCategoryGallery(context, storeTypes, categoryGallery);
	}

	/**
	 * Shows one recommendation slot and fills it from the item at position: picture, name and
	 * price. Null or empty values leave the view's earlier content. The caller must keep position
	 * below the list size; the guard here checks only that the list is not empty.
	 */
	public void bindEventItem(Context context, int position, ImageView imageView, TextView textView, TextView priceText, RelativeLayout layout,ArrayList<DataMap<String,Object>> contentList2) {
		layout.setVisibility(View.VISIBLE);
		final ArrayList<DataMap<String,Object>> contentList=contentList2;
		final int pos = position;
		final ImageView iv=imageView;
		final TextView name_tv=textView;
		final TextView priceTv=priceText;
		if(contentList!=null && contentList.size()!=0 && !contentList.equals("")){
			//配图
			if(contentList.get(pos).get("picture")!=null && !contentList.get(pos).get("picture").equals("") && contentList.get(pos).get("picture").toString().length()!=0){
				ImageLoader.loadImage(contentList.get(pos).get("picture").toString(), iv, null);
			}
			//商品名称
			if(contentList.get(pos).get("name")!=null && !contentList.get(pos).get("name").equals("") && contentList.get(pos).get("name").toString().length()!=0){
				name_tv.setText(contentList.get(pos).get("name").toString());
			}
			//商品价格和折扣价格
			if(contentList.get(pos).get("dprice")!=null && !contentList.get(pos).get("dprice").equals("") && contentList.get(pos).get("dprice").toString().length()!=0 && Float.parseFloat(contentList.get(pos).get("dprice").toString())!=0){
				// Text is the currency symbol from resources followed by the raw string, so dprice
				// "19.9" shows the symbol then 19.9.
				priceTv.setText(context.getResources().getString(R.string.currency_symbol)+contentList.get(pos).get("dprice").toString());
			}else{
				if(contentList.get(pos).get("price")!=null && contentList.get(pos).get("price").toString().length()!=0 && !contentList.get(pos).get("price").toString().equals("")){
					priceTv.setText(context.getResources().getString(R.string.currency_symbol)+contentList.get(pos).get("price").toString());
				}
			}
			
			//点击事件
			layout.setOnClickListener(new BannerClickListener(this,contentList,pos,layout, context));
		}
	}
	
	/**
	 * Sends STOREINFO with the device mid, store uid and the city item's token, or an empty token
	 * when the city item, its token, or the token's text is missing. ui is the page view on first
	 * load and null for refreshes and favorite follow-ups; isRefresh is passed through to
	 * StoreInfoRequest.
	 */
	public void requestStoreInfo(Context context, ViewGroup ui, boolean isRefresh) {
  		Map<String, Object> contentMap = null;
  		Map<String, Object> requestMap = null;
  		String jsonRequest = "";
  		contentMap = new HashMap<String, Object>();
  		
  		contentMap.put("mid", AppConstants.DEVICE_MID);
  		contentMap.put("uid", AppConstants.STORE_UID);
  		if(AppState.cityItem==null || AppState.cityItem.get("token")==null || AppState.cityItem.get("token").length()==0){
  			contentMap.put("token", "");
  		}else{
  			contentMap.put("token", AppState.cityItem.get("token"));
  		}
  		requestMap = new HashMap<String, Object>();
  		requestMap.put("request", "STOREINFO");
  		requestMap.put("param", contentMap);
  		jsonRequest = JsonUtil.toJson(requestMap);
  		
  		String TaskName = "";
  		StoreInfoRequest storeInfoRequest = new StoreInfoRequest(TaskName, context, ui, jsonRequest, isRefresh);
  		storeInfoRequest.execute(new TaskCallback[]{
  				new StoreInfoCallback(this, storeInfoRequest, context)
  		});
  }
	
	/**
	 * General action request: type and areaId become the id and action parameters, and
	 * requestString names both the server request and the key NewGoodsCallback branches on. The
	 * calls shown here only send "NEWGOOD".
	 */
	public void requestAction(Context context, String type, String areaId, String requestString, ViewGroup ui, boolean isRefresh) {
  		Map<String, Object> contentMap = null;
  		Map<String, Object> requestMap = null;
  		String requestKey = "";
  		String jsonRequest = "";
  		
  		contentMap = new HashMap<String, Object>();
  		contentMap.put("uid", AppConstants.STORE_UID);
  		contentMap.put("mid", AppConstants.DEVICE_MID);
  		contentMap.put("id", type);
  		contentMap.put("action", areaId);
  		requestMap = new HashMap<String, Object>();
  		requestMap.put("request", requestString);
  		requestMap.put("param", contentMap);
  		jsonRequest = JsonUtil.toJson(requestMap);
  		requestKey = requestString;
  		// The request object is handed to its own callback so the callback can read resultCode
  		// once the request ends.
  		ActionRequest actionRequest = new ActionRequest("", context, ui, requestKey, jsonRequest, isRefresh);
  		actionRequest.execute(new TaskCallback[]{
  				new NewGoodsCallback(this,requestKey,context,actionRequest)
  		});
  }	
	
	/**
	 * Clears the gallery and inflates one item per entry, so repeated calls on re-creation or
	 * refresh replace the items rather than append. Each item gets a CategoryItemClickListener
	 * with the list and its index. dataList must be non-null; showStoreTypes checks that before
	 * calling.
	 */
	public void fillCategoryGallery(Context context, ArrayList<DataMap<String, Object>> dataList, LinearLayout layout){
		
		layout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(context);

		for(int i=0;i<dataList.size();i++){
			// Inflating with the parent but attachToRoot false applies the gallery's layout params
			// without adding the view; addView below attaches it.
			View scroll_view = inflater.inflate(R.layout.storehome_category_lay_scroll_item, layout, false);

			RelativeLayout scroll_view_item_lay = (RelativeLayout)scroll_view.findViewById(R.id.storehome_category_scroll_item_lay);
			ImageView imageView = (ImageView)scroll_view.findViewById(R.id.storehome_category_gallery_image);
			TextView tag_name = (TextView)scroll_view.findViewById(R.id.storehome_category_gallery_text);
			if(dataList!=null && dataList.size()!=0 && dataList.get(i).get("picture")!=null && !dataList.get(i).get("picture").equals("") && dataList.get(i).get("picture").toString().length()!=0){
				ImageLoader.loadImage(dataList.get(i).get("picture").toString(), imageView, null);
			}
			
			if(dataList!=null && dataList.size()!=0 && dataList.get(i).get("name")!=null && !dataList.get(i).get("name").equals("") && dataList.get(i).get("name").toString().length()!=0){
				tag_name.setText(dataList.get(i).get("name").toString());
			}
			scroll_view_item_lay.setOnClickListener(new CategoryItemClickListener(this, dataList, i,scroll_view, context));
			layout.addView(scroll_view);
		}
	}
	
	/**
	 * Fills header views from the store map; each text is set only when its key holds a non-empty
	 * value, so a missing key keeps the old text. Only a collect value of exactly "Y" marks the
	 * store as collected; anything else, absent included, means not collected, and collected is
	 * updated to match.
	 */
	public void bindStoreHeader(ImageView imageView, TextView name_tv, TextView fans_tv,TextView allBaby_tv,TextView new_tv,TextView discount_tv,TextView broadcast_tv, TextView collection_tv, DataMap<String, Object> map){
		if(map!=null && map.size()!=0 && !map.equals("")){
			if(map.get("pic")!=null && !map.get("pic").equals("") && map.get("pic").toString().length()!=0){
				ImageLoader.loadImage(map.get("pic").toString(), imageView, ImageView.ScaleType.FIT_XY);
			}
			
			if(map.get("app_name")!=null && !map.get("app_name").equals("") && map.get("app_name").toString().length()!=0){
				name_tv.setText(map.get("app_name").toString());
			}
			if(map.get("fans")!=null && !map.get("fans").equals("") && map.get("fans").toString().length()!=0){
				fans_tv.setText(map.get("fans").toString());
			}
			if(map.get("goods")!=null && !map.get("goods").equals("") && map.get("goods").toString().length()!=0){
				allBaby_tv.setText(map.get("goods").toString());
			}
			if(map.get("newIn")!=null && !map.get("newIn").equals("") && map.get("newIn").toString().length()!=0){
				new_tv.setText(map.get("newIn").toString());
			}
			if(map.get("discount")!=null && !map.get("discount").equals("") && map.get("discount").toString().length()!=0){
				discount_tv.setText(map.get("discount").toString());
			}
			
			if(map.get("news")!=null && !map.get("news").equals("") && map.get("news").toString().length()!=0){
				broadcast_tv.setText(map.get("news").toString());
			}
			if(map.get("collect")!=null && !map.get("collect").equals("") && map.get("collect").toString().length()!=0 && map.get("collect").toString().equals("Y")){
				collected=true;
				// setCompoundDrawables draws with the bounds already set, so they are set here to
				// the drawable's minimum size; it is placed in the left slot.
				Drawable drawableRight = getResources().getDrawable(R.drawable.haveyes);
				drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
				collection_tv.setCompoundDrawables(drawableRight, null, null, null);
				collection_tv.setText(getResources().getString(R.string.already_collected));
				collection_tv.setTextColor(0xff838281);
				collection_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner4));
			}else{
				collected=false;
				Drawable drawableRight = getResources().getDrawable(R.drawable.focuson);
				drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
				collection_tv.setCompoundDrawables(drawableRight, null, null, null);
				collection_tv.setText(getResources().getString(R.string.focus_on));
				collection_tv.setTextColor(Color.WHITE);
				collection_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_red_background_bg2));
			}
		}
	}
	/**
	 * Receives the index chosen by a header tap: 0 for the back button, 1 to 4 for the all, new,
	 * discount and broadcast blocks.
	 */
	public static interface IndexListener {
		public void selectIndex(int index);
	}
	
	public void setIndexListener(IndexListener listener) {
		this.indexListener = listener;
	}
	
	/**
	 * optType is the current collected state. True sends FAVDEL for this store with type "2";
	 * false sends AFAV, or opens LoginActivity when there is no token. Either request's callback
	 * refetches store info, so bindStoreHeader redraws the button and resets collected.
	 */
	public void toggleFavorite(boolean optType) {
		if(optType) {
			Map<String, Object> contentMap = null;
			Map<String, Object> requestMap = null;
			String jsonRequest = "";
			contentMap = new HashMap<String, Object>();
			contentMap.put("mid", AppConstants.DEVICE_MID);
			contentMap.put("oid", AppConstants.STORE_UID);
			contentMap.put("type", "2");
			// Precondition: AppState.cityItem must be non-null here, or get throws
			// NullPointerException.
			contentMap.put("token", AppState.cityItem.get("token"));
			requestMap = new HashMap<String, Object>();
			requestMap.put("request", "FAVDEL");
			requestMap.put("param", contentMap);
			jsonRequest = JsonUtil.toJson(requestMap);
			new FavDelRequest("", context, null, jsonRequest).execute(new TaskCallback[]{
					new FavoriteDelCallback(this)
			});

		} else {
			if(AppState.cityItem == null || AppState.cityItem.get("token") == null || AppState.cityItem.get("token").length() == 0) {
				// Without a token no request is sent; only the login screen opens.
				Intent mIntent=new Intent(context,LoginActivity.class);
	  			mIntent.putExtra("from", "HomeStoreActivity");
		        startActivity(mIntent);
			} else {
				Map<String, Object> contentMap = null;
				Map<String, Object> requestMap = null;
				String jsonRequest = "";
				contentMap = new HashMap<String, Object>();
				contentMap.put("mid", AppConstants.DEVICE_MID);
				contentMap.put("oid", AppConstants.STORE_UID);
				contentMap.put("type", "2");
				contentMap.put("token", AppState.cityItem.get("token"));
				requestMap = new HashMap<String, Object>();
				requestMap.put("request", "AFAV");
				requestMap.put("param", contentMap);
				jsonRequest = JsonUtil.toJson(requestMap);
				new FavAddRequest("", context, null, jsonRequest).execute(new TaskCallback[]{
						new FavoriteAddCallback(this)
				});	
			}

		}
		
	}
	
  	/**
  	 * Sends WEEK with only the store uid; WeekGoodsCallback is given the fragment, the request and
  	 * the context.
  	 */
  	public void requestWeekGoods(Context com, ViewGroup ui, boolean isRefresh) {
  		Map<String, Object> contentMap = null;
  		Map<String, Object> requestMap = null;
  		String jsonRequest = "";
  		contentMap = new HashMap<String, Object>();
  		contentMap.put("uid", AppConstants.STORE_UID);
  		requestMap = new HashMap<String, Object>();
  		requestMap.put("request", "WEEK");
  		requestMap.put("param", contentMap);
  		jsonRequest = JsonUtil.toJson(requestMap);
  		String TaskName = "";
  		WeekGoodsRequest weekGoodsRequest = new WeekGoodsRequest(TaskName, com, ui, jsonRequest, isRefresh);
  		weekGoodsRequest.execute(new TaskCallback[]{
  				new WeekGoodsCallback(this, weekGoodsRequest, com)
  		});
  	}
  	
  	/**
  	 * Sends STORETYPE with only the store uid; StoreTypesCallback is given the fragment, the
  	 * request and the context.
  	 */
  	public void requestStoreTypes(Context com, ViewGroup ui, boolean isRefresh) {
  		Map<String, Object> contentMap = null;
  		Map<String, Object> requestMap = null;
  		String jsonRequest = "";
  		contentMap = new HashMap<String, Object>();
  		contentMap.put("uid", AppConstants.STORE_UID);
  		requestMap = new HashMap<String, Object>();
  		requestMap.put("request", "STORETYPE");
  		requestMap.put("param", contentMap);
  		jsonRequest = JsonUtil.toJson(requestMap);
  		String TaskName = "";
  		StoreTypeRequest storeTypeRequest = new StoreTypeRequest(TaskName, com, ui, jsonRequest, isRefresh);
  		storeTypeRequest.execute(new TaskCallback[]{
  				new StoreTypesCallback(this, storeTypeRequest, com)
  		});
  	}
  	
  
  	
  	
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
