/*
 * Shows a list of search results whose source is chosen by the intent extra "from". A value of 1
 * searches goods by keyword with a HUNTGOOD request handled by SearchResultCallback, 2 looks up
 * shops by name with a SHOP request handled by GoodsListResultCallback, and any other value sends
 * nothing. Both requests go through SearchListTask using the text from the "wd" extra. onCreate
 * clears the shared AppState.goodsList before any request and attaches LoadMoreScrollListener to
 * the list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.list.CategoryAdapter;
import app.event.list.ShopListAdapter;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;
import app.net.task.SearchListTask;

import java.util.HashMap;

/**
 *通用商品列表页
 */
public class CommonGoodsListActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout leftReturnBtn;
	private TextView theTitle;
	private TextView titleName;
	ListView goodsList;
	Button noGoodsBtn;
	LinearLayout loadingLay;
	TextView noGoodsText;
	private View loadingFooter;
	
	int fromType;
	String searchWord;
	
	CategoryAdapter goodsAdapter;
	ShopListAdapter searchAdapter;
	
	/**
	 * Set to true and false on each create; package-private, so classes in this package that
	 * receive this activity, such as the scroll listener and callbacks, can use them.
	 */
	boolean isFirstLoad;
	boolean isSearching;
	
	private void initViews()
	{
		leftReturnBtn = (RelativeLayout)findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.VISIBLE);
		
		theTitle = (TextView)findViewById(R.id.the_title);
		theTitle.setVisibility(View.VISIBLE);
		theTitle.setText(this.getResources().getString(R.string.search));
		titleName = (TextView)findViewById(R.id.title_name);
		titleName.setVisibility(View.GONE);

		goodsList = (ListView)findViewById(R.id.common_goods_listview);
		noGoodsBtn = (Button)findViewById(R.id.no_goods);
		
		loadingFooter = this.getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLay = (LinearLayout)loadingFooter.findViewById(R.id.loading_lay);
		noGoodsText = (TextView)loadingFooter.findViewById(R.id.noGoods);
        // The footer is added before any adapter is set, which older ListView versions require.
        goodsList.addFooterView(loadingFooter);
		
		leftReturnBtn.setOnClickListener(this);
	}
	
	
	/**
	 *  按名称获取商铺
	 */
	public void loadShopGoods(String name, String action, String kid, ViewGroup viewGroup)
	{
		// Sends {"request":"SHOP","param":{mid,name}} as JSON.
		HashMap<String, String> staticParamsMap = new HashMap<String, String>();
		staticParamsMap.put("mid", AppConstants.DEVICE_MID);
		staticParamsMap.put("name", name);
		
		HashMap<String, Object> staticDataMap = new HashMap<String, Object>();
		staticDataMap.put("request", "SHOP");
		staticDataMap.put("param", staticParamsMap);
		
		String _jsonData = JsonUtil.toJson(staticDataMap);
		// kid is passed to the task as its first argument.
		SearchListTask task = new SearchListTask(kid, CommonGoodsListActivity.this, viewGroup, _jsonData);	
		task.execute(new TaskCallback[]{new GoodsListResultCallback(this, task)});
	}
	
	
	public void searchGoods(String mark, String keyword, String action, String kid, ViewGroup viewGroup)
	{
		// mark is sent under the key "id"; onCreate passes "0".
		HashMap<String, String> staticParamsMap = new HashMap<String, String>();
		staticParamsMap.put("mid", AppConstants.DEVICE_MID);
		staticParamsMap.put("keyword", keyword);
		staticParamsMap.put("id", mark);
		staticParamsMap.put("action", action);
		
		HashMap<String, Object> staticDataMap = new HashMap<String, Object>();
		staticDataMap.put("request", "HUNTGOOD");
		staticDataMap.put("param", staticParamsMap);
		
		String _jsonData = JsonUtil.toJson(staticDataMap);
		SearchListTask task = new SearchListTask(kid, CommonGoodsListActivity.this, viewGroup, _jsonData);	
		task.execute(new TaskCallback[]{new SearchResultCallback(this, task)});
	}

	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_return_btn:
				ImageLoader.scaleView(leftReturnBtn, 0.75f);
				finish();
				break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_goods_lay);
		
		//接收从哪个页面传来的数据
		fromType = this.getIntent().getIntExtra("from", 0);
		searchWord = this.getIntent().getStringExtra("wd");
		
		AppState.goodsList = null;
		isFirstLoad = true;
		isSearching = false;
		
		initViews();
		
		// Set here because goodsList is only assigned inside initViews.
		goodsList.setOnScrollListener(new LoadMoreScrollListener(this)); //滚动事件处理
		
		//按关键字搜索商品
		if(fromType == 1)
		{
			// isSearching is set before the request starts.
			isSearching = true;
			searchGoods("0", searchWord, "", "", (ViewGroup)findViewById(R.id.type_search_lay));
		}
		//按名称查询商铺
		else if(fromType == 2)
		{
			isSearching = true;
			loadShopGoods(searchWord, "", "", (ViewGroup)findViewById(R.id.type_search_lay));
		}
	}
}
