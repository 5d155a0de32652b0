/*
 * Requests the next goods page for CommonGoodsListActivity when scrolling stops at the last row,
 * passing the last item's id with action "DOWN" to searchGoods.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 商品列表滑动到底部时加载更多
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener{
	 final CommonGoodsListActivity activity;

	LoadMoreScrollListener(CommonGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)  
	    {  		
	    }  
  
	    /**
	     * 监听滚动状态
	     */
	    @Override  
	    public void onScrollStateChanged(AbsListView view, int scrollState)  
	    {  
	        switch (scrollState)
	        {  
	        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  
	            // Every condition must hold: paging is limited to fromType 1, stops once a 1001
	            // reply clears isFirstLoad, and waits while a search is running.
	            if (view.getLastVisiblePosition() == view.getCount() - 1
	                    && app.AppState.goodsList != null
	                    && activity.isFirstLoad
	                    && !activity.isSearching
	                    && activity.fromType==1
	                    && app.AppState.goodsList.size()!=0
	                    && app.AppState.goodsList.get(app.AppState.goodsList.size() - 1) != null
	                    && app.AppState.goodsList.get(app.AppState.goodsList.size() - 1).size()!=0
	                    && !app.AppState.goodsList.get(app.AppState.goodsList.size() - 1).equals("")
					) 
					{ 	
	            	activity.loadingLay.setVisibility(View.VISIBLE);
	            	activity.goodsList.smoothScrollBy(90, 500);// 调用此方法，listview滑动到底
	            	// Set before the request so repeated idle events do not send duplicates;
	            	// GoodsListResultCallback and SearchResultCallback clear it on both success
	            	// and failure.
	            	activity.isSearching = true;
	            	
	    			// For example, a last item with id 57 sends "57", the current search word and
	    			// "DOWN".
	    			activity.searchGoods(app.AppState.goodsList.get(app.AppState.goodsList.size() - 1).get("id").toString(), activity.searchWord,"DOWN",null,null);	
				}  
	            break;  
	        default:  
	            break;  
	        }  
	    }  
}
