/*
 * Lists the user's favourites of one kind, chosen by the "from" extra. GoodsCollection selects
 * type "1", StoreCollection selects type "2", and any other value keeps "0" with the default
 * title. onCreate only sets listType and the texts. onStart sends FAVLIST each time the screen
 * becomes visible, through a FavoriteListTask bound to colleciton_layout and a
 * FavoriteListCallback that receives the activity, the task and the type.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;

import java.util.HashMap;

import adapter.CollectionListAdapter;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import favoritetask.FavoriteListTask;

public class MyCollectionActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout leftReturnButton;
	private TextView titleText;
	private TextView titleName;
	/**
	 * emptyButton's text is chosen in onCreate to match the list type.
	 */
	Button emptyButton;
	ListView collectionListView;
	CollectionListAdapter collectionAdapter;
	/**
	 * Kept in a field because onStart reloads with it on every return to the screen, not only
	 * after creation.
	 */
	private String listType = "0";

	private void initViews() {
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.my_collection));
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setVisibility(View.GONE);
		collectionListView = (ListView) findViewById(R.id.colleciton_listview);
		emptyButton = (Button) findViewById(R.id.no_book_goods);
		leftReturnButton.setOnClickListener(this);
	}

	/**
	 * Reads the token directly from AppState.cityItem, so this screen expects a signed-in user;
	 * the type value is sent as given under "type".
	 */
	public void loadFavorites(String listType) {
		HashMap<String, Object> paramsMap_2 = new HashMap<String, Object>();
		paramsMap_2.put("mid", AppConstants.DEVICE_MID);
		paramsMap_2.put("token", AppState.cityItem.get("token"));
		paramsMap_2.put("type", listType);

		HashMap<String, Object> paramsMapContainer_2 = new HashMap<String, Object>();
		paramsMapContainer_2.put("request", "FAVLIST");
		paramsMapContainer_2.put("param", paramsMap_2);
		String resultString_2 = JsonUtil.toJson(paramsMapContainer_2);
		// the parameters carry the login token, so only the request name is logged
		Log.i("resultString", "resultString 收藏/关注== "
				+ paramsMapContainer_2.get("request"));
		FavoriteListTask collectionListTask = new FavoriteListTask(
				"", this, (ViewGroup) findViewById(R.id.colleciton_layout),
				resultString_2);
		collectionListTask
				.execute(new TaskCallback[] { new FavoriteListCallback(
						MyCollectionActivity.this, collectionListTask,
						listType) });

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:

			ImageLoader.scaleView(leftReturnButton, 0.75f);
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection_layout);
		initViews();
		// The "from" extra must be present because equals is called on it, and matching is exact
		// and case-sensitive.
		if (getIntent().getExtras().get("from").equals("GoodsCollection")) {
			listType = "1";
			titleText.setText(getResources().getString(R.string.my_collection));
			emptyButton.setText(getResources().getString(
					R.string.havnot_goods_collection));
		} else if (getIntent().getExtras().get("from")
				.equals("StoreCollection")) {
			listType = "2";
			titleText.setText(getResources()
					.getString(R.string.collection_shops));
			emptyButton.setText(getResources().getString(
					R.string.havnot_shop_collection));
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading here also refreshes the list when the user comes back from another screen.
		loadFavorites(listType);
	}

}
