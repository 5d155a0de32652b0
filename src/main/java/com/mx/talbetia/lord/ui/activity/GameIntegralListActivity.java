/*
 * Lists the score games from a GAMELIST request in a plain ListView built in code. The request
 * goes out from onCreate. Its callback keeps the raw reply list in games and shows each game's
 * name through an ArrayAdapter. Tapping a row opens GameRoundListActivity with that game's id and
 * name. Clicks can only come after the adapter is set, so games is filled by then.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.AppConstants;
import app.AppState;
import app.net.task.PayWayListTask;
import callback.TaskCallback;

/**
 * 积分游戏：GAMELIST 的游戏，点一项看它的场次
 */
public class GameIntegralListActivity extends Activity {
	ListView listView;
	ArrayList<Object> games;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.home_games);
		// There is no layout file; the whole screen is this one list.
		listView = new ListView(this);
		setContentView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes games directly, because the adapter's names were built
				// in the same order.
				Map<?, ?> game = (Map<?, ?>) games.get(position);
				Intent intent = new Intent();
				intent.setClass(GameIntegralListActivity.this, GameRoundListActivity.class);
				// String.valueOf turns a missing field into the text "null" rather than failing.
				intent.putExtra("id", String.valueOf(game.get("id")));
				intent.putExtra("title", String.valueOf(game.get("name")));
				startActivity(intent);
			}
		});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		// With no city item held, an empty token is sent.
		params.put("token", AppState.cityItem == null ? "" : AppState.cityItem.get("token"));
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "GAMELIST");
		request.put("param", params);
		// The request is sent through a PayWayListTask, whose resultList carries the game entries.
		final PayWayListTask task = new PayWayListTask(getString(R.string.please_later), this, JsonUtil.toJson(request));
		task.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSuccess() {
				// Treats code other than 1000, or a null list, as "no data" rather than a failure.
				if (task.resultCode != 1000 || task.resultList == null) {
					Toast.makeText(GameIntegralListActivity.this, R.string.temporarily_no_data, Toast.LENGTH_SHORT).show();
					return;
				}
				games = task.resultList;
				ArrayList<String> names = new ArrayList<String>();
				for (Object game : games) {
					names.add(String.valueOf(((Map<?, ?>) game).get("name")));
				}
				listView.setAdapter(new ArrayAdapter<String>(GameIntegralListActivity.this,
						android.R.layout.simple_list_item_1, names));
			}

			@Override
			public void onFailure() {
				Toast.makeText(GameIntegralListActivity.this, R.string.failure, Toast.LENGTH_SHORT).show();
			}
		} });
	}
}
