/*
 * Builds a brand screen: a list whose header holds one large recommended image and six recommended
 * slots, with a loading footer below and a pull-to-refresh view around it. onCreate clears the
 * shared AppState.brandShopList and the local brandData and wires the views. It then starts two
 * loads: loadBrands runs BrandBackgroundRunnable on a new thread and schedules
 * BrandDelayedRunnable 800 ms later, while loadShopList sends a SHOPLIST request whose result goes
 * to BrandShopListCallback. bindRecommendedBrand fills one header slot from a list of brand
 * entries. Header taps open HomeStoreActivity with either brandData or AppState.brandShopList plus
 * a slot index.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.list.BrandListAdapter;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.PageNavigator;
import com.mx.store59590.R;
import model.DataMap;
import request.ShopListTask;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandStreetActivity extends BaseActivity
{
	//mall_brand_page
	RelativeLayout leftReturnBtn;
	private TextView theTitle;
	private TextView titleName;
	ListView shopList;
	private View headerView;
	private View loadingFooter;
	LinearLayout loadingLay;
	TextView noGoodsText;
	
	//view_brand_head_lan
	ImageView recommendedImage;
	private RelativeLayout recommendedLay1;
	private RelativeLayout recommendedLay2;
	private RelativeLayout recommendedLay3;
	private RelativeLayout recommendedLay4;
	private RelativeLayout recommendedLay5;
	private RelativeLayout recommendedLay6;
	ImageView recommendedImage1;
	ImageView recommendedImage2;
	ImageView recommendedImage3;
	ImageView recommendedImage4;
	ImageView recommendedImage5;
	ImageView recommendedImage6;
	TextView recommendedName1;
	TextView recommendedName2;
	TextView recommendedName3;
	TextView recommendedName4;
	TextView recommendedName5;
	TextView recommendedName6;
	
	NewPullToRefreshView pullToRefreshView;
	BrandListAdapter brandAdapter;
	/**
	 * isLoading, isRefreshing, isFirstLoad and lastUid are package-private, so classes in this
	 * package that receive this activity, such as the scroll and refresh listeners, can read and
	 * set them; within this file only isRefreshing is touched.
	 */
	boolean isLoading = false;
	
	/**
	 * Starts null and is reset to null in both onCreate and onDestroy; loadBrands returns it and
	 * the large header image passes it to HomeStoreActivity.
	 */
	DataMap<String, Object> brandData = null;
	
	boolean isRefreshing = false;
	
	boolean isFirstLoad = true;
	
	String lastUid = null;

	
	/**
	 * Must run after setContentView, because the title, list and refresh views are looked up in
	 * the content layout; only the header and footer come from their own inflated layouts.
	 */
	private void initViews()
	{
		LayoutInflater inflater = this.getLayoutInflater();
		// Inflating with a null root means attributes on these layouts' root views that need a
		// parent, such as layout sizes, are not applied at this point.
		headerView = inflater.inflate(R.layout.view_brand_head_lan, null);
		loadingFooter = inflater.inflate(R.layout.loading_lay, null);
		loadingLay = (LinearLayout)loadingFooter.findViewById(R.id.loading_lay);
		noGoodsText = (TextView)loadingFooter.findViewById(R.id.noGoods);
		
		leftReturnBtn = (RelativeLayout)findViewById(R.id.left_return_btn);
		
		theTitle = (TextView)findViewById(R.id.the_title);
		titleName = (TextView)findViewById(R.id.title_name);
		
		leftReturnBtn.setVisibility(View.VISIBLE);
		leftReturnBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// The title bar shows titleName with the brand string and hides theTitle.
		theTitle.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(this.getResources().getString(R.string.brand));

		recommendedImage = (ImageView)headerView.findViewById(R.id.mall_brand_recommended_imag);
		
		recommendedLay1 = (RelativeLayout)headerView.findViewById(R.id.brand_recommended_lay1);
		recommendedLay2 = (RelativeLayout)headerView.findViewById(R.id.brand_recommended_lay2);
		recommendedLay3 = (RelativeLayout)headerView.findViewById(R.id.brand_recommended_lay3);
		recommendedLay4 = (RelativeLayout)headerView.findViewById(R.id.brand_recommended_lay4);
		recommendedLay5 = (RelativeLayout)headerView.findViewById(R.id.brand_recommended_lay5);
		recommendedLay6 = (RelativeLayout)headerView.findViewById(R.id.brand_recommended_lay6);
		
		recommendedImage1 = (ImageView)headerView.findViewById(R.id.brand_recommended_imag1);
		recommendedImage2 = (ImageView)headerView.findViewById(R.id.brand_recommended_imag2);
		recommendedImage3 = (ImageView)headerView.findViewById(R.id.brand_recommended_imag3);
		recommendedImage4 = (ImageView)headerView.findViewById(R.id.brand_recommended_imag4);
		recommendedImage5 = (ImageView)headerView.findViewById(R.id.brand_recommended_imag5);
		recommendedImage6 = (ImageView)headerView.findViewById(R.id.brand_recommended_imag6);
		
		recommendedName1 = (TextView)headerView.findViewById(R.id.brand_recommended_name1);
		recommendedName2 = (TextView)headerView.findViewById(R.id.brand_recommended_name2);
		recommendedName3 = (TextView)headerView.findViewById(R.id.brand_recommended_name3);
		recommendedName4 = (TextView)headerView.findViewById(R.id.brand_recommended_name4);
		recommendedName5 = (TextView)headerView.findViewById(R.id.brand_recommended_name5);
		recommendedName6 = (TextView)headerView.findViewById(R.id.brand_recommended_name6);
		
		// Click codes 3 to 9: 3 is the large image, and 4 to 9 are slots 1 to 6, which
		// BrandItemClickListener turns into list indices 0 to 5.
		recommendedImage.setOnClickListener(new BrandItemClickListener(3));
		recommendedLay1.setOnClickListener(new BrandItemClickListener(4));
		recommendedLay2.setOnClickListener(new BrandItemClickListener(5));
		recommendedLay3.setOnClickListener(new BrandItemClickListener(6));
		recommendedLay4.setOnClickListener(new BrandItemClickListener(7));
		recommendedLay5.setOnClickListener(new BrandItemClickListener(8));
		recommendedLay6.setOnClickListener(new BrandItemClickListener(9));
		
		shopList = (ListView)findViewById(R.id.mall_brand_list_shops);
		// Header and footer are added before any adapter is set; on older Android versions
		// addHeaderView fails once an adapter is present.
		shopList.addHeaderView(headerView);
        pullToRefreshView = (NewPullToRefreshView)this.findViewById(R.id.mallbrand_PullToRefreshView);
        shopList.addFooterView(loadingFooter);
        shopList.setOnScrollListener(new BrandStreetScrollListener(this)); //滚动事件处理
	}
	
	
	/**
	 * Returns brandData as it stands at the moment of the call, not the outcome of the load it
	 * starts, so when called from onCreate, which has just nulled brandData, the result is
	 * normally null.
	 */
	public DataMap<String, Object> loadBrands()
	{
		//异步加载，立即返回当前已有的数据
		new Thread(new BrandBackgroundRunnable(this)).start();
		
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread here; the delayed runnable runs there 800 ms later
		// whether or not the background thread has finished.
		new Handler().postDelayed(new BrandDelayedRunnable(this), 800L);
		
		return brandData;
	}
	
	
	/**
	 * 绑定推荐品牌
	 * @param num  图位数
	 * @param imageView
	 * @param textView
	 * @param threegood
	 */
	@SuppressWarnings("unchecked")
	public void bindRecommendedBrand(int num, ImageView imageView, TextView textView, ArrayList<DataMap<String, Object>> threegood)
	{
		// num must be a valid index: ArrayList.get throws for an index past the end instead of
		// returning null, so only a null element is skipped. Image choice, in order: the "picture"
		// of the first item in the entry's nested "threegood" list, then the entry's own "pic",
		// then the no_picture drawable. Example: an entry with an empty nested list and pic
		// "a.jpg" loads a.jpg.
		if(threegood != null && !threegood.equals("") && threegood.get(num) != null)
		{
			if(threegood.get(num).get("threegood") != null && !threegood.get(num).get("threegood").equals(""))
			{
				// The value must be an ArrayList or this cast throws ClassCastException; the
				// element type is not checked at runtime.
				ArrayList<DataMap<String, Object>> goodlist = (ArrayList<DataMap<String, Object>>)threegood.get(num).get("threegood");
				if(goodlist != null && goodlist.size() != 0 && goodlist.get(0).get("picture") != null && !goodlist.get(0).get("picture").equals(""))
				{
					//1、只有一个img 或是 threegood内的首张
					ImageLoader.loadImage(goodlist.get(0).get("picture").toString(), imageView, null);
				}
				else if(threegood.get(num).get("pic") != null && !threegood.get(num).get("pic").equals(""))
				{
					ImageLoader.loadImage(threegood.get(num).get("pic").toString(), imageView, null);
				}
				else
				{
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
				}
			}
			//2、只有一个pic
			else if(threegood.get(num).get("pic") != null && !threegood.get(num).get("pic").equals(""))
			{
				// Reached when the entry has no nested "threegood" value; the same
				// pic-then-placeholder fallback as above applies.
				ImageLoader.loadImage(threegood.get(num).get("pic").toString(), imageView, null);
			}
			else
			{
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
			}
			
			// The name is set only when app_name is present and non-empty; otherwise the TextView
			// keeps whatever text it already had.
			if(threegood.get(num).get("app_name") != null && !threegood.get(num).get("app_name").equals(""))
			{
				textView.setText(threegood.get(num).get("app_name").toString());
			}
		}
	}
	
	
	/**
	 *  获取品牌街商铺信息
	 */
	public void loadShopList(String type, String uid, String action, ViewGroup viewGroup, boolean showDialog)
	{
		// Sends {"request":"SHOPLIST","param":{mid,type,uid,action}} as JSON through ShopListTask;
		// the callback receives both this activity and the task, and showDialog is handed to the
		// task.
		HashMap<String, String> staticParamsMap = new HashMap<String, String>();
		staticParamsMap.put("mid", AppConstants.DEVICE_MID);
		staticParamsMap.put("type", type);
		staticParamsMap.put("uid", uid);
		staticParamsMap.put("action", action);
		
		HashMap<String, Object> staticDataMap = new HashMap<String, Object>();
		staticDataMap.put("request", "SHOPLIST");
		staticDataMap.put("param", staticParamsMap);
		
		Log.d("TAG", "mid:"+AppConstants.DEVICE_MID+"type:"+type+"uid:"+uid);
		
		String _jsonData = JsonUtil.toJson(staticDataMap);
		
		ShopListTask shopListTask = new ShopListTask("", BrandStreetActivity.this, viewGroup, _jsonData, type, showDialog);	
		shopListTask.execute(new TaskCallback[]{new BrandShopListCallback(this, shopListTask)});
	}
	
	
	/**
	 * 品牌推荐跳转
	 *
	 */
	private class BrandItemClickListener implements View.OnClickListener
	{
		/**
		 * The default 100 is always replaced by the constructor; a code outside 3 to 9 matches no
		 * case, and the tap then does nothing.
		 */
		private int position = 100;
		public BrandItemClickListener(int position)
		{
			this.position = position;
		}
		
		@Override
		public void onClick(View v)
		{
			switch(position)
			{
				// Codes 4 to 9 open HomeStoreActivity at index code minus 4 in
				// AppState.brandShopList; code 3 passes brandData with no list instead.
				case 3:
					ImageLoader.scaleView(recommendedImage, 0.98f);
					PageNavigator.navigate(0, BrandStreetActivity.this, HomeStoreActivity.class, "HOMESHOP", null, brandData);
					break;
				case 4:
					ImageLoader.scaleView(recommendedLay1, 0.95f);
					PageNavigator.navigate(0, BrandStreetActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandShopList, null);
					break;
				case 5:
					ImageLoader.scaleView(recommendedLay2, 0.95f);
					PageNavigator.navigate(1, BrandStreetActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandShopList, null);
					break;
				case 6:
					ImageLoader.scaleView(recommendedLay3, 0.95f);
					PageNavigator.navigate(2, BrandStreetActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandShopList, null);
					break;
				case 7:
					ImageLoader.scaleView(recommendedLay4, 0.95f);
					PageNavigator.navigate(3, BrandStreetActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandShopList, null);
					break;
				case 8:
					ImageLoader.scaleView(recommendedLay5, 0.95f);
					PageNavigator.navigate(4, BrandStreetActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandShopList, null);
					break;
				case 9:
					ImageLoader.scaleView(recommendedLay6, 0.95f);
					PageNavigator.navigate(5, BrandStreetActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandShopList, null);
					break;
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_brand_page);
		// AppState.brandShopList is static and shared, so it is cleared here so that this screen
		// never starts with banners left from an earlier screen. onDestroy clears it again, which
		// also affects any other screen reading it.
		AppState.brandShopList = null;
		brandData = null;
		brandAdapter = null;
		
		initViews();
		
		DataMap<String, Object> brands = loadBrands();
		if(!isRefreshing && (brands == null || brands.size() <= 0 || brandData == null))
		{
			isRefreshing = false;
		}
		
		Log.d("TAG", AppState.brandShopList == null ? "true" : "false");
		// Requests the first shop list with type "0", an empty uid and action, the page root as
		// the view group, and no dialog.
		loadShopList("0", "", "", (ViewGroup)findViewById(R.id.mall_brand_page), false);
		
		
		// Pull-down refresh goes to BrandStreetRefreshListener, registered after both initial
		// loads have started.
		pullToRefreshView.setOnHeaderRefreshListener(new BrandStreetRefreshListener(this));
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AppState.brandShopList = null;
		brandData = null;
		Log.d("TAG", "destroy--------------->");
	}
}
