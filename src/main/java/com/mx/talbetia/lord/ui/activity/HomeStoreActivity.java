/*
 * Hosts the three-page store screen: a ViewPager of home, product and my-store fragments under
 * three title labels. Tapping a label or swiping moves the pager, and each page change recolours
 * the labels. The fragments report actions through listener interfaces this activity implements.
 * openTab turns an action index into a pager move or a new ProductListActivity or
 * MessageBoxActivity screen, while index 0 closes the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mx.store59590.R;

import app.AppState;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomeStoreActivity extends FragmentActivity implements View.OnClickListener,
		StoreHomeFragment.IndexListener,ProductFragment.ProductFragmentListener,MyStoreFragment.MyStoreFragmentListener {

	private TextView storeTitle1, storeTitle2,storeTitle3;
	  private List<Fragment> fragments;
	private StoreHomeFragment mainFragment;
	private ProductFragment productFragment;
	private MyStoreFragment myFragment;
	private ViewPager pager;

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {

			selectTab(position);

		}

		@Override
		public void onPageScrolled(int page, float offset, int offsetInt) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_store);
		// Resets the store lists in AppState on every creation.
		AppState.couponList = null;
		AppState.newGoodsList = null;
		// initTabs finds the pager that initPager then fills, so this order is required.
		this.initTabs();
		this.initPager();
	}

	private void initPager() {

		mainFragment = new StoreHomeFragment();
		productFragment = new ProductFragment();
		myFragment = new MyStoreFragment();
		
		mainFragment.setIndexListener(this);
		productFragment.setProductFragmentListener(this);
		myFragment.setMyStoreFragmentListener(this);
		
		fragments = new ArrayList<Fragment>();
		fragments.add(mainFragment);
		fragments.add(productFragment);
		fragments.add(myFragment);
		
		  pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
		  // A limit of 2 with three pages keeps all three pages alive.
		  pager.setOffscreenPageLimit(2);
		  pager.setCurrentItem(0, true);
		  pager.setOnPageChangeListener(new PageChangeListener());
	}

	private void initTabs() {
		pager = (ViewPager)findViewById(R.id.store_pager);
		
		storeTitle1 = (TextView) findViewById(R.id.store_title);
		storeTitle2 = (TextView) findViewById(R.id.store_title2);
		storeTitle3 = (TextView) findViewById(R.id.store_title3);
		storeTitle1.setTextColor(0xFF66D5DE);
		storeTitle1.setFocusable(true);
		storeTitle1.setOnClickListener(new TabClickListener(0));
		storeTitle2.setOnClickListener(new TabClickListener(1));
		storeTitle3.setOnClickListener(new TabClickListener(2));
	}

	/**
	 * All labels return to font_color, then only the selected one gets the highlight 0xFF66D5DE.
	 * Indices 0 and 2 are also logged.
	 */
	private void selectTab(int tabIndex) {
		int fontColor = getResources().getColor(R.color.font_color);
		storeTitle1.setTextColor(fontColor);
		storeTitle2.setTextColor(fontColor);
		storeTitle3.setTextColor(fontColor);
		switch(tabIndex){
		case 0:
			storeTitle1.setTextColor(0xFF66D5DE);
			Log.i("resultString", "position== " +tabIndex);
			break;
		case 1:
			storeTitle2.setTextColor(0xFF66D5DE);
			break;
		case 2:
			storeTitle3.setTextColor(0xFF66D5DE);
			Log.i("resultString", "position== " +tabIndex);
			break;
		}

	}

	@Override
	public void selectIndex(int position) {
		switch(position){
		case 0:
			this.finish();
			break;
		case 1:
			openTab(1);
			break;
		case 2:
			openTab(2);
			break;
		case 3:
			openTab(3);
			break;
		case 4:
			openTab(4);
			break;
		};
		

	}

	@Override
	public void onProductAction(int position) {
		switch(position){
		case 0:
			this.finish();
			break;
		}
	}

	@Override
	public void onMyStoreAction(int position) {
		switch(position){
		case 0:
			this.finish();
			break;
		case 1:
			openTab(1);
			break;
		case 2:
			openTab(2);
			break;
		case 3:
			openTab(3);
			break;
		case 4:
			openTab(4);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * 1 switches to the product page and highlights it. 2 and 3 open the product list with
	 * FROM_LAY store_new_product or store_discount_product, and 4 opens the message box with
	 * store_message. Index 0 is not handled here.
	 */
	public  void openTab(int position){
		switch(position){
		case 1:
			pager.setCurrentItem(1);
			selectTab(1);
			break;
		case 2:
			Intent intent2 = new Intent();
			intent2.setClass(this, ProductListActivity.class);
			intent2.putExtra("FROM_LAY", "store_new_product");
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent();
			intent3.setClass(this, ProductListActivity.class);
			intent3.putExtra("FROM_LAY", "store_discount_product");
			startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent();
			intent4.setClass(this, MessageBoxActivity.class);
			intent4.putExtra("FROM_LAY", "store_message");
			startActivity(intent4);
			break;
		}
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		// Asks the pager to recheck its pages each time the screen becomes visible.
		pager.getAdapter().notifyDataSetChanged();

	}

	

	/**
	 * Each label holds its own pager index. The colour change follows through PageChangeListener.
	 */
	private class TabClickListener implements View.OnClickListener {

		private int index = 0;

		public TabClickListener(int _index) {
			index = _index;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(index);
		}
	}

	/**
	 * Serves pages from the list passed to the two-argument constructor, with no titles.
	 */
	public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		  private List<Fragment> fragments;

		  public TabPagerAdapter(FragmentManager fm) {
		   super(fm);
		  }

		  public TabPagerAdapter(FragmentManager fragmentManager,
		    List<Fragment> fragmentList) {
		   super(fragmentManager);
		   fragments = fragmentList;
		  }

		

		@Override
		  public int getCount() {
		   return fragments.size();
		  }

		  @Override
		  public Fragment getItem(int index) {
		   return fragments.get(index);

		  }

		  @Override
		  public CharSequence getPageTitle(int position) {
		   return null;
		  }
	}

	

}
