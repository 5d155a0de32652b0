/*
 * Handles the result of a request made by StoreHomeFragment.requestAction, writing straight into
 * the fragment's package-private views and flags. For NEWGOOD, either outcome ends the
 * pull-to-refresh header, hides the footer spinner and binds or refreshes the goods adapter. On
 * success, the request's result code then decides whether the recommended title or the no-goods
 * text shows.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.event.list.CategoryAdapter;
import app.AppState;
import callback.TaskCallback;
import request.ActionRequest;

import com.mx.store59590.R;

/**
 * Only the NEWGOOD action touches the list UI. The adapter wraps the shared AppState.newGoodsList, so
 * after the first bind, notifyDataSetChanged is enough.
 */
class NewGoodsCallback implements TaskCallback{
	final StoreHomeFragment fragment;
	
	private final Context context;
	private final String action;
	private final ActionRequest request;
	
	NewGoodsCallback(StoreHomeFragment fragment,String requestKey,Context com,ActionRequest actionRequest) {
		this.fragment = fragment;
		
		action = requestKey;
		context = com;
		request = actionRequest;
	}
	@Override
	public void onSuccess() {
		
		if(action.equals("NEWGOOD")) {
			fragment.refreshView.onHeaderRefreshComplete();
			// Clearing the flag lets a later onCreateView request again if newGoodsList is still
			// null.
			fragment.newGoodsLoaded = false;
			fragment.loadingLay.setVisibility(View.GONE);
			if(fragment.goodsAdapter==null){
				fragment.goodsAdapter = new CategoryAdapter(context, AppState.newGoodsList, "StoreActivity");
				fragment.listView.setAdapter(fragment.goodsAdapter);
			}else{
				fragment.goodsAdapter.notifyDataSetChanged();
			}
		}
		// The result code is read from the same request object this callback was built with; codes
		// other than 1000 and 1001 leave the title, flag and no-goods text as they were.
		if(request.resultCode==1000) {
			if(action.equals("NEWGOOD")) {
				
				if(AppState.newGoodsList==null || AppState.newGoodsList.size()==0){
					fragment.recommendedName.setVisibility(View.GONE);
					fragment.hasNewGoods = false;
					fragment.noGoodsText.setVisibility(View.VISIBLE);
				}else{
					fragment.recommendedName.setVisibility(View.VISIBLE);
					fragment.hasNewGoods = true;
					fragment.noGoodsText.setVisibility(View.GONE);
				}
			}
		}else if(request.resultCode==1001){
			if(action.equals("NEWGOOD")) {
				fragment.recommendedName.setVisibility(View.GONE);
				fragment.hasNewGoods = false;
				fragment.noGoodsText.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onFailure() {
		// The toast shows for every action, not only NEWGOOD.
		Toast.makeText(context, fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();

		if(action.equals("NEWGOOD")) {
			fragment.refreshView.onHeaderRefreshComplete();
			fragment.recommendedName.setVisibility(View.GONE);
			fragment.loadingLay.setVisibility(View.GONE);
			fragment.newGoodsLoaded = false;
			// The adapter is still created on failure, bound to whatever AppState.newGoodsList
			// holds at that moment.
			if(fragment.goodsAdapter==null){
				fragment.goodsAdapter = new CategoryAdapter(context, AppState.newGoodsList, "StoreActivity");
				fragment.listView.setAdapter(fragment.goodsAdapter);
			}else{
				fragment.goodsAdapter.notifyDataSetChanged();
			}
		}
	}
}
