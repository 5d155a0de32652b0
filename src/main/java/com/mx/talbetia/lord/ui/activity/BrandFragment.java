/*
 * Builds the brand tab: a list of shops under a header with one large brand picture and six
 * recommended-shop slots, plus a loading footer and pull-to-refresh. onCreateView inflates
 * everything through initViews and then starts two loads. fetchBrandInfo starts a background
 * BrandInfoFetcher and posts a main-thread BrandInfoLoader; the two share brandInfoReply,
 * brandInfo and hasBrandInfo. loadShopList requests the first shop page. BrandScrollListener and
 * BrandRefreshListener call loadShopList again, coordinating through isLoading, hasMore and the
 * static AppState.recommendList, which onCreateView and onDestroy reset.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import app.event.list.BrandListAdapter;
import app.AppConstants;
import callback.TaskCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.PageNavigator;
import com.mx.store59590.R;
import request.ShopListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandFragment extends Fragment 
{
	/**
	 * Set in onAttach; used as the navigation source for header taps and handed to each
	 * ShopListTask.
	 */
	Context context;

	private View brandPage;
	private View brandHeadView;
	private RelativeLayout leftReturnButton;
	private TextView titleView;
	private TextView titleNameView;

	private RelativeLayout recommendLayout1;
	private RelativeLayout recommendLayout2;
	private RelativeLayout recommendLayout3;
	private RelativeLayout recommendLayout4;
	private RelativeLayout recommendLayout5;
	private RelativeLayout recommendLayout6;
	ImageView recommendImage;
	ImageView recommendImage1;
	ImageView recommendImage2;
	ImageView recommendImage3;
	ImageView recommendImage4;
	ImageView recommendImage5;
	ImageView recommendImage6;
	TextView recommendName1;
	TextView recommendName2;
	TextView recommendName3;
	TextView recommendName4;
	TextView recommendName5;
	TextView recommendName6;

    // 是否正在加载数据
    boolean isLoading = false;
	ListView shopList;
	BrandListAdapter brandAdapter;
	
	NewPullToRefreshView refreshView;
	private View loadingView;
    LinearLayout loadingLayout;
    TextView noGoodsText;

	/**
	 * Brand result map, filled by BrandInfoLoader once a reply with code 1000 arrives; a tap on
	 * the large header image passes it to HomeStoreActivity.
	 */
	model.DataMap<String, Object> brandInfo = null;
	/**
	 * When true, onCreateView skips the brand request; in the code here only BrandInfoLoader sets
	 * it true.
	 */
	boolean hasBrandInfo = false;
	/**
	 * BrandScrollListener requests a further page only while this is true.
	 */
	boolean hasMore = true;
	/**
	 * Raw response text, written by the BrandInfoFetcher thread and read on the main thread by
	 * BrandInfoLoader.
	 */
	String brandInfoReply = null;
	/**
	 * Maps a fixed action code to a header tap: 3 is the large brand image, and 4 through 9 are
	 * recommendLayout1 to 6, opening recommendList entries 0 to 5. For example, code 6 shrinks
	 * recommendLayout3 and opens index 2. The default of 100 matches no case, so such a listener
	 * does nothing.
	 */
	private class BrandItemClickListener implements View.OnClickListener
    {
    	private int actionType = 100;
    	public BrandItemClickListener(int _actionType)
    	{
    		actionType = _actionType;
    	}
		@Override
		public void onClick(View v) 
		{
			switch (actionType)
			{
			case 3:
				// Opens HomeStoreActivity with brandInfo and no list, unlike the slot cases, which
				// pass the recommended list and an index.
				ImageLoader.scaleView(recommendImage,0.98f);
				PageNavigator.navigate(0, context, HomeStoreActivity.class, "HOMESHOP",
						null,brandInfo);
				break;
			case 4:
				ImageLoader.scaleView(recommendLayout1,0.95f);
				PageNavigator.navigate(0, context, HomeStoreActivity.class, "HOMESHOP",
						app.AppState.recommendList, null);
				break;
			case 5:
				ImageLoader.scaleView(recommendLayout2,0.95f);
				PageNavigator.navigate(1, context, HomeStoreActivity.class, "HOMESHOP",
						app.AppState.recommendList, null);
				break;
			case 6:
				ImageLoader.scaleView(recommendLayout3,0.95f);
				PageNavigator.navigate(2, context, HomeStoreActivity.class, "HOMESHOP",
						app.AppState.recommendList, null);
				break;
			case 7:
				ImageLoader.scaleView(recommendLayout4,0.95f);
				PageNavigator.navigate(3, context, HomeStoreActivity.class, "HOMESHOP",
						app.AppState.recommendList, null);
				break;
			case 8:
				ImageLoader.scaleView(recommendLayout5,0.95f);
				PageNavigator.navigate(4, context, HomeStoreActivity.class, "HOMESHOP",
						app.AppState.recommendList, null);
				break;
			case 9:
				ImageLoader.scaleView(recommendLayout6,0.95f);
				PageNavigator.navigate(5, context, HomeStoreActivity.class, "HOMESHOP",
						app.AppState.recommendList, null);
				break;
			}
		}
    }
	/**
	 * Inflates the page, header and loading footer without a parent, then wires the title bar,
	 * header taps and list decorations. Every view field is reassigned here on each onCreateView,
	 * so this must run before anything touches them.
	 */
	@SuppressLint("InflateParams")
	private void initViews()
	{
		LayoutInflater inflater = getActivity().getLayoutInflater();
		brandPage = inflater.inflate(R.layout.mall_brand_page, null);
		brandHeadView = inflater.inflate(R.layout.view_brand_head_lan, null);
		loadingView = inflater.inflate(R.layout.loading_lay, null);
        loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
        noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);
        leftReturnButton = (RelativeLayout) brandPage.findViewById(R.id.left_return_btn);
        titleView = (TextView)  brandPage.findViewById(R.id.the_title);
        titleNameView = (TextView)  brandPage.findViewById(R.id.title_name);
		// The brand tab shows neither a back button nor the generic title, only the title name set
		// to the brand string.
		leftReturnButton.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		titleNameView.setVisibility(View.VISIBLE);
		titleNameView.setText(getResources().getString(R.string.brand));
		
		recommendImage = (ImageView) brandHeadView.findViewById(R.id.mall_brand_recommended_imag);
		
		recommendLayout1 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay1);
		recommendLayout2 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay2);
		recommendLayout3 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay3);
		recommendLayout4 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay4);
		recommendLayout5 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay5);
		recommendLayout6 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay6);
		
		recommendImage1 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag1);
		recommendImage2 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag2);
		recommendImage3 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag3);
		recommendImage4 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag4);
		recommendImage5 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag5);
		recommendImage6 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag6);

		recommendName1 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name1);
		recommendName2 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name2);
		recommendName3 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name3);
		recommendName4 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name4);
		recommendName5 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name5);
		recommendName6 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name6);
		
		recommendImage.setOnClickListener(new BrandItemClickListener(3));
		recommendLayout1.setOnClickListener(new BrandItemClickListener(4));
		recommendLayout2.setOnClickListener(new BrandItemClickListener(5));
		recommendLayout3.setOnClickListener(new BrandItemClickListener(6));
		recommendLayout4.setOnClickListener(new BrandItemClickListener(7));
		recommendLayout5.setOnClickListener(new BrandItemClickListener(8));
		recommendLayout6.setOnClickListener(new BrandItemClickListener(9));
		shopList = (ListView) brandPage.findViewById(R.id.mall_brand_list_shops);
		// The header and footer are added before any adapter is set, which older platform versions
		// require. This also makes the footer the last list row, and BrandScrollListener checks
		// for that row to start paging.
		shopList.addHeaderView(brandHeadView);
		refreshView = (NewPullToRefreshView) brandPage.findViewById(R.id.mallbrand_PullToRefreshView);
		shopList.addFooterView(loadingView);
		shopList.setOnScrollListener(new BrandScrollListener(this));
	}
	
	/**
	 * Passing the index through the arguments bundle keeps it when the framework re-creates the
	 * fragment, which a constructor argument would not.
	 */
	public static BrandFragment newInstance(int index) 
	{
		BrandFragment f = new BrandFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("index",index);
		f.setArguments(bundle);

		return f;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// recommendList is static, so clearing it keeps a later fragment from seeing this one's
		// shops; the scroll and refresh listeners do nothing while it is null.
		app.AppState.recommendList = null;
		Log.d("TAG","destroy--------------->");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) 
	{
		// Clears what an earlier view left behind: the shared shop list, the brand map and the
		// adapter. The listeners stay idle until recommendList is non-null again.
		app.AppState.recommendList = null;
		brandInfo = null;
		brandAdapter = null;
		initViews();
		if (!hasBrandInfo)
		{
			// brandInfo was reset just above, so the returned info is null here and hasBrandInfo
			// stays false; the posted BrandInfoLoader sets it later if a usable reply has arrived.
			model.DataMap<String, Object> info = fetchBrandInfo();
			if (info==null || info.size()<=0 || brandInfo==null) hasBrandInfo = false;
		}

		Log.d("TAG",app.AppState.recommendList == null?"true":"false");
		// Type "0" with an empty uid and action requests the first page, and brandPage is handed
		// to the task as its view.
		loadShopList("0", "","",(ViewGroup) brandPage, false);
		refreshView.setOnHeaderRefreshListener(new BrandRefreshListener(this));
		return brandPage;
	}
	
	/**
	 * 获取品牌推荐信息（异步加载，返回当前已有的结果）
	 */
	public model.DataMap<String, Object> fetchBrandInfo()
	{
		// The fetcher writes brandInfoReply on a worker thread, and the loader reads it 800 ms
		// later through a Handler created on the calling main thread. The loader runs once and is
		// not reposted, so a reply that arrives later than that is never parsed. The method
		// returns brandInfo as it stands now, not the result of this request.
		new Thread(new BrandInfoFetcher(this)).start();
		new Handler().postDelayed(new BrandInfoLoader(this), 800);
		return brandInfo;
	}
	
	/**
	 * Fills one recommendation slot from source entry i, which must be an index within source; a
	 * null entry leaves the slot untouched. Without a "threegood" value, the image is "pic" or the
	 * no_picture drawable. With one, it is the first good's "picture", then "pic", then
	 * no_picture. For example, an empty threegood list and pic "a.jpg" loads a.jpg.
	 */
	public void bindRecommendItem(int i,ImageView iv,TextView tv,
			ArrayList<model.DataMap<String, Object>> source)
	{
		if (source == null || source.equals("") || source.get(i) == null) return;
		
		if (source.get(i).get("threegood") == null
				|| source.get(i).get("threegood").equals("")) {
			if (source.get(i).get("pic") != null&& !source.get(i).get(
					"pic").equals("")) 
			{
				ImageLoader.loadImage(source.get(i).get(
						"pic").toString(), iv,null);
			} else {
				iv.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
			}
		} else {
			ArrayList<model.DataMap<String, Object>> goods = (ArrayList<model.DataMap<String, Object>>) source
					.get(i).get(
							"threegood");
			if (goods != null && goods.size() != 0
					&& goods.get(0).get("picture") != null
					&& !goods.get(0).get("picture").equals("")) 
			{
				ImageLoader.loadImage(goods.get(0)
						.get("picture").toString(), iv,null);
			} else if (source.get(i).get("pic") != null
					&& !source.get(i).get("pic").equals("")) 
			{
				ImageLoader.loadImage(source.get(i).get("pic").toString(),
						iv,null);
			} else {
				iv.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
			}
		}
		
		// The name is written only when app_name is non-empty; otherwise the slot keeps its
		// previous text.
		if (source.get(i).get("app_name") != null && !source.get(i).get("app_name").equals("")) 
		{
			tv.setText(source.get(i).get("app_name").toString());
		}
	}
	
    @Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		context = getActivity();
	}

	/**
	 * Sends {"request":"SHOPLIST","param":{mid,type,uid,action}}. For example, ("0","12","DOWN")
	 * asks for the page after the shop with uid 12. Empty uid and action mean the first page.
	 * RecommendShopListCallback handles the reply.
	 */
	public void loadShopList(String type,String uid,String action,
			ViewGroup v,boolean isPull) 
	{
		Map<String, Object> val = new HashMap<String, Object>();
		val.put("mid", AppConstants.DEVICE_MID);
		val.put("type",type);
		val.put("uid",uid);
		val.put("action",action);
		
		Map<String, Object> v2 = new HashMap<String, Object>();
		v2.put("request","SHOPLIST");
		v2.put("param",val);
		Log.d("TAG","mid:"+AppConstants.DEVICE_MID+"type:"+type+"uid:"+uid);
		String jstr = JsonUtil.toJson(v2);
		// v and isPull go to the task unchanged: the first load passes the page, refresh and
		// paging pass null, and only refresh sets isPull.
		ShopListTask hrt = new ShopListTask("", context, v,
				jstr, type, isPull);
		hrt.execute(new TaskCallback[] { new RecommendShopListCallback(this, hrt) });
	}
    @Override
    public void onStart() 
    {
        super.onStart();
    }
}
