/*
 * Shows a paged list of rounds for one game, split into three tabs whose selection sets the
 * request type "1", "2" or "3". Each start of the activity and each tab tap goes through reload,
 * which resets the paging fields, clears AppState.roundList and the adapter, and has requestList
 * ask for page 1. requestList sends a GAMEROUND JSON request through RequestTask, and the result
 * goes to RoundRequestCallback. The paging fields are package-visible, so the callback, scroll,
 * refresh and handler helpers built with this activity can reach them. GameRoundAdapter reads the
 * current state and timeOffset on every bind to choose which row parts show and how much countdown
 * remains.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store59590.R;

import app.AppConstants;
import app.AppState;
import app.net.task.RequestTask;
import callback.TaskCallback;
import model.DataMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameRoundListActivity extends BaseActivity implements View.OnClickListener{
	private View loadingView;
	NewPullToRefreshView refreshView;
	ListView listView;
	TextView noGoodsText;
	GameRoundAdapter adapter;
	private View panicBuyingList;
	private RelativeLayout leftReturnBtn;
	private TextView titleView;
	String title;
	LinearLayout loadingLayout;
	/**
	 * Paging flags: reload sets loading back to false and hasMore back to true before fetching
	 * page 1.
	 */
	boolean loading = false;
	boolean hasMore = true;
	/**
	 * Request type of the selected tab, "1" by default. It survives onStart, so coming back to the
	 * activity reloads the same tab, and the adapter reads it on every bind.
	 */
	String state = "1";
	/**
	 * Page number sent as "p"; reload always restarts it at 1.
	 */
	int page = 1;
	private String gameId;
	/**
	 * Set to true in onDestroy and never cleared in this class.
	 */
	boolean destroyed = false;
	/**
	 * Seconds subtracted from each row's remaining "time" in getView; reload puts it back to 0.
	 */
	long timeOffset = 0;
	boolean started = false;

	RelativeLayout noDataLayout;
	private TextView noDataText;
	private TextView wholeText;
	private TextView hasInText;
	private TextView hasAnnouncedText;
	private RelativeLayout wholeLay;
	private RelativeLayout hasInLay;
	private RelativeLayout hasAnnouncedLay;
	private TextView wholeLine;
	private TextView hasInLine;
	private TextView hasAnnouncedLine;
	
	@SuppressLint("InflateParams")
	private void initViews() {
		// The footer is inflated without a parent because it is attached only through
		// addFooterView below.
		loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);
		panicBuyingList = findViewById(R.id.panicbuying_list);
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(android.view.View.VISIBLE);
		titleView.setText(title);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		noDataText = (TextView) findViewById(R.id.text_no_data);
		wholeText = (TextView)findViewById(R.id.the_whole);
		hasInText = (TextView)findViewById(R.id.the_hasin);
		hasAnnouncedText = (TextView)findViewById(R.id.the_has_announced);
		wholeLay = (RelativeLayout)findViewById(R.id.the_whole_lay);
		hasInLay = (RelativeLayout)findViewById(R.id.the_hasin_lay);
		hasAnnouncedLay = (RelativeLayout)findViewById(R.id.the_has_announced_lay);
		wholeLine = (TextView) findViewById(R.id.the_whole_line);
		hasInLine = (TextView) findViewById(R.id.the_hasin_line);
		hasAnnouncedLine = (TextView) findViewById(R.id.the_has_announced_line);
		// Tab labels come from string resources: the first tab uses the_hasin_text, the second
		// not_start and the third has_ended.
		wholeText.setText(getResources().getString(R.string.the_hasin_text));
		hasInText.setText(getResources().getString(R.string.not_start));
		hasAnnouncedText.setText(getResources().getString(R.string.has_ended));
		noDataText.setText(getResources().getString(R.string.temporarily_no_data));
		
		refreshView = (NewPullToRefreshView) findViewById(R.id.refresh_view);
		listView = (ListView) findViewById(R.id.list_view);
		// The footer is added while the list has no adapter yet; older platform versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(loadingView);
		listView.setOnScrollListener(new RoundScrollListener(this));

		leftReturnBtn.setOnClickListener(this);
		wholeLay.setOnClickListener(this);
		hasInLay.setOnClickListener(this);
		hasAnnouncedLay.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new RoundRefreshListener(this));
	}
	/**
	 * Greys all three tab texts and hides their underlines, then highlights only the chosen tab
	 * and reloads with its type.
	 */
	private void selectTab(int num){
		wholeText.setTextColor(0xff777476);
		hasInText.setTextColor(0xff777476);
		hasAnnouncedText.setTextColor(0xff777476);
		wholeLine.setVisibility(View.INVISIBLE);
		hasInLine.setVisibility(View.INVISIBLE);
		hasAnnouncedLine.setVisibility(View.INVISIBLE);
		// Tab index maps to request type 0→"1", 1→"2", 2→"3". Any other index leaves every tab
		// grey and sends no request.
		switch (num) {
		case 0:
			wholeText.setTextColor(0xfff82552);
			wholeLine.setVisibility(View.VISIBLE);
			state = "1";
			reload(state);
			break;
		case 1:
			hasInText.setTextColor(0xfff82552);
			hasInLine.setVisibility(View.VISIBLE);
			state = "2";
			reload(state);
			break;
		case 2:
			hasAnnouncedText.setTextColor(0xfff82552);
			hasAnnouncedLine.setVisibility(View.VISIBLE);
			state = "3";
			reload(state);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts a list from scratch: hides the no-goods text, scrolls to the top, drops the shared
	 * AppState.roundList and the adapter, and zeros page and timeOffset before asking for page 1.
	 * The request is not marked as a pull refresh (pull is false).
	 */
	private void reload(String s) {
		noGoodsText.setVisibility(View.GONE);
		listView.setSelection(0);
		loading = false;
		hasMore = true;
		AppState.roundList = null;
		adapter = null;
		page = 1;
		timeOffset = 0;
		requestList(s, page, getResources().getString(R.string.please_later),(ViewGroup) panicBuyingList,false);
	} 
	
	
	/**
	 * Builds the request parameters: game id, store uid, city token, type (the tab state), page
	 * and version code. These are wrapped as {"request":"GAMEROUND","param":{...}} before JSON
	 * conversion. For example, state "2" and p 3 give "type":"2" and "p":"3" inside param.
	 */
	public void requestList(final String state,final int p,final String loadingText,final ViewGroup list,final boolean pull) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("id", gameId);
		map.put("mid", AppConstants.STORE_UID);
		// Assumes AppState.cityItem is already set. Otherwise the lookup fails.
		map.put("token", AppState.cityItem.get("token"));
		map.put("type", state);
		map.put("p", String.valueOf(p));
		map.put("versioncode", AppConstants.VERSION_CODE);
		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("request", "GAMEROUND");
		reqMap.put("param", map);
		String json = JsonUtil.toJson(reqMap);
		// loadingText, the target view group and the pull flag go to RequestTask unchanged.
		RequestTask requestTask = new RequestTask(loadingText,this,list,json,pull);
		// The page number goes to the callback too, tying each response to the page that was asked
		// for.
		requestTask.execute(new TaskCallback[] { new RoundRequestCallback(this,pull,requestTask,p) });
	}
	
	/**
	 * Each tap first runs a scale animation on the tapped view. The back button then finishes the
	 * activity, and each tab calls selectTab with its index.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ImageLoader.scaleView(leftReturnBtn, 0.75f);
			finish();
			break;
		case R.id.the_whole_lay:
			ImageLoader.scaleView(wholeLay, 0.95f);
			selectTab(0);
			break;
		case R.id.the_hasin_lay:
			ImageLoader.scaleView(hasInLay, 0.95f);
			selectTab(1);
			break;
		case R.id.the_has_announced_lay:
			ImageLoader.scaleView(hasAnnouncedLay, 0.95f);
			selectTab(2);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.records_list_layout);
		// An extra that is missing or empty is ignored, leaving gameId or title null.
		if(getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")){
   			gameId = getIntent().getStringExtra("id");
   		}
		if(getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").equals("")){
			title = getIntent().getStringExtra("title");
   		}
		// initViews reads title, so it must run after the extras are read.
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
	@Override
	protected void onStart() {
		super.onStart();
		started = true;
		reload(state);
	}
	/**
	 * Binds the rows of the current list. The row layout depends on the activity's state field at
	 * bind time, not at construction.
	 */
	@SuppressWarnings("unchecked")
	class GameRoundAdapter extends BaseAdapter {
        Context context;
        ArrayList<DataMap<String,Object>> items;

        private LayoutInflater inflater = null;

        public GameRoundAdapter(Context context, ArrayList<DataMap<String,Object>> items ) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater)context.
                  getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (items != null)
                return items.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.game_round_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.onclick);
                holder.nameText = (TextView)convertView.findViewById(R.id.name);
                holder.startTimeText = (TextView)convertView.findViewById(R.id.start_time);
                holder.endTimeText = (TextView)convertView.findViewById(R.id.end_time);
                holder.connectText = (TextView)convertView.findViewById(R.id.the_connect);
                holder.getIntoText = (TextView)convertView.findViewById(R.id.get_into);
                holder.rankingText = (TextView)convertView.findViewById(R.id.ranking);
                holder.image = (ImageView)convertView.findViewById(R.id.image);
                holder.lay3 = (LinearLayout)convertView.findViewById(R.id.lay3);
                holder.startEarlyLayout = (LinearLayout)convertView.findViewById(R.id.start_early_time);
                holder.startEarlyDayText = (TextView)convertView.findViewById(R.id.start_early_day);
                holder.startEarlyHourText = (TextView)convertView.findViewById(R.id.start_early_hour);
                holder.startEarlyMinuteText = (TextView)convertView.findViewById(R.id.start_early_minute);
                holder.startEarlySecondText = (TextView)convertView.findViewById(R.id.start_early_second);
                holder.timeTitle = (TextView)convertView.findViewById(R.id.time_title);
                holder.dayTitle = (TextView)convertView.findViewById(R.id.day_title);
                holder.hourTitle = (TextView)convertView.findViewById(R.id.hour_title);
                holder.minuteTitle = (TextView)convertView.findViewById(R.id.minute_title);
                holder.secondTitle = (TextView)convertView.findViewById(R.id.second_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every optional part is hidden first and then re-shown per state. For example, state
            // "3" ends with ranking and lay3 visible and the countdown hidden, and state "1" shows
            // get-into, ranking and the countdown.
            holder.getIntoText.setVisibility(android.view.View.GONE);
            holder.rankingText.setVisibility(android.view.View.GONE);
            holder.lay3.setVisibility(android.view.View.GONE);
            holder.startEarlyLayout.setVisibility(android.view.View.GONE);
            if(state.equals("2")){
            	holder.getIntoText.setVisibility(android.view.View.GONE);
                holder.rankingText.setVisibility(android.view.View.GONE);
                holder.startEarlyLayout.setVisibility(android.view.View.VISIBLE);
                holder.lay3.setVisibility(android.view.View.GONE);
            }else if(state.equals("3")){
            	holder.getIntoText.setVisibility(android.view.View.GONE);
                holder.rankingText.setVisibility(android.view.View.VISIBLE);
                holder.startEarlyLayout.setVisibility(android.view.View.GONE);
                holder.lay3.setVisibility(android.view.View.VISIBLE);
            }else{
            	holder.getIntoText.setVisibility(android.view.View.VISIBLE);
                holder.rankingText.setVisibility(android.view.View.VISIBLE);
                holder.startEarlyLayout.setVisibility(android.view.View.VISIBLE);
                holder.lay3.setVisibility(android.view.View.GONE);
            }
            // Each field is written when present and non-empty, and blanked otherwise, so a
            // recycled row keeps no text of the row it showed before.
            if(items != null && items.size() != 0 && items.get(position).get("id") !=null && !items.get(position).get("id").equals("")){
				 String tmpStr = items.get(position).get("id").toString();
            	holder.nameText.setText(tmpStr);
            }else
            	holder.nameText.setText("");
            if(items != null && items.size() != 0 && items.get(position).get("stime") !=null && !items.get(position).get("stime").equals("")){
            	holder.startTimeText.setText(items.get(position).get("stime").toString());
            }else
            	holder.startTimeText.setText("");
            if(items != null && items.size() != 0 && items.get(position).get("etime") !=null && !items.get(position).get("etime").equals("")){
            	holder.endTimeText.setText(items.get(position).get("etime").toString());
            }else
            	holder.endTimeText.setText("");
            // The countdown branch runs only when "time" parses as a number greater than zero. It
            // is then read as seconds with spaces removed, any fraction dropped.
            if(items != null && items.size() != 0 && items.get(position).get("time") !=null && !items.get(position).get("time").equals("") && Float.parseFloat(items.get(position).get("time").toString()) > 0){
            	// All countdown units are made visible again here, because a recycled row may have
            	// had some of them hidden.
            	holder.dayTitle.setVisibility(android.view.View.VISIBLE);
            	holder.startEarlyDayText.setVisibility(android.view.View.VISIBLE);
            	holder.hourTitle.setVisibility(android.view.View.VISIBLE);
            	holder.startEarlyHourText.setVisibility(android.view.View.VISIBLE);
            	holder.minuteTitle.setVisibility(android.view.View.VISIBLE);
            	holder.startEarlyMinuteText.setVisibility(android.view.View.VISIBLE);
            	holder.secondTitle.setVisibility(android.view.View.VISIBLE);
            	holder.startEarlySecondText.setVisibility(android.view.View.VISIBLE);
            	// remaining seconds, split into days, hours, minutes and seconds
            	long time = (long) Double.parseDouble(items.get(position).get("time").toString().replace(" ", "")) - timeOffset;
            	// Example: time 90061 gives hh 25, dd 1, hhh 1, mm (90061 % 3600) / 60 = 1 and ss
            	// 1. The row then shows day 1 and hour, minute and second 01.
            	long hh = time / 3600;
            	long dd = hh / 24;
            	long hhh = hh - (dd * 24);
            	long mm = (time % 3600) / 60;
            	long ss = time % 60;
            	// A unit at zero is hidden with its title. Days are shown unpadded, while hours,
            	// minutes and seconds are padded to two digits.
            	if(dd > 0)
            		holder.startEarlyDayText.setText(Long.toString(dd));
            	else{
            		holder.dayTitle.setVisibility(android.view.View.GONE);
            		holder.startEarlyDayText.setVisibility(android.view.View.GONE);
            	}
            	if(hhh <= 0){
            		holder.hourTitle.setVisibility(android.view.View.GONE);
            		holder.startEarlyHourText.setVisibility(android.view.View.GONE);
            	}else{
            		if(hhh < 10)
            			holder.startEarlyHourText.setText("0" + Long.toString(hhh));
            		else
            			holder.startEarlyHourText.setText(Long.toString(hhh));
            	}
            	if(mm <= 0){
            		holder.minuteTitle.setVisibility(android.view.View.GONE);
            		holder.startEarlyMinuteText.setVisibility(android.view.View.GONE);
            	}else{
            		if(mm < 10)
            			holder.startEarlyMinuteText.setText("0" + Long.toString(mm));
            		else 
            			holder.startEarlyMinuteText.setText(Long.toString(mm));
            	}
            	if(ss <= 0){
            		holder.secondTitle.setVisibility(android.view.View.GONE);
            		holder.startEarlySecondText.setVisibility(android.view.View.GONE);
            	}else{
            		if(ss < 10)
            			holder.startEarlySecondText.setText("0" + Long.toString(ss));
            		else
            			holder.startEarlySecondText.setText(Long.toString(ss));
            	}
            }else{
            	// Without a positive time the title text depends on the tab, and every unit is
            	// hidden.
            	if(state.equals("2"))
            		holder.timeTitle.setText(getResources().getString(R.string.the_hasin_text));
            	else if(state.equals("1"))
            		holder.timeTitle.setText(getResources().getString(R.string.has_ended));
            	holder.dayTitle.setVisibility(android.view.View.GONE);
            	holder.startEarlyDayText.setVisibility(android.view.View.GONE);
            	holder.hourTitle.setVisibility(android.view.View.GONE);
            	holder.startEarlyHourText.setVisibility(android.view.View.GONE);
            	holder.minuteTitle.setVisibility(android.view.View.GONE);
            	holder.startEarlyMinuteText.setVisibility(android.view.View.GONE);
            	holder.secondTitle.setVisibility(android.view.View.GONE);
            	holder.startEarlySecondText.setVisibility(android.view.View.GONE);
            }
            // New listeners are made on each bind with the current position, so a recycled row
            // never acts on the row it showed before.
            holder.getIntoText.setOnClickListener(new GetIntoClickListener(this,position));
            holder.rankingText.setOnClickListener(new RankingClickListener(this,position));
            return convertView;
        }
        /**
         * Holds the looked-up child views of one row.
         */
        class ViewHolder {
        	public RelativeLayout layout;
        	public TextView nameText;
            public TextView startTimeText;
            public TextView endTimeText;
            public TextView connectText;
            public TextView getIntoText;
            public TextView rankingText;
            public ImageView image;
            public LinearLayout lay3;
            public LinearLayout startEarlyLayout;
            private TextView startEarlyDayText;
            private TextView startEarlyHourText;
            private TextView startEarlyMinuteText;
            private TextView startEarlySecondText;
            private TextView timeTitle;
            private TextView dayTitle;
            private TextView hourTitle;
            private TextView minuteTitle;
            private TextView secondTitle;
        }
    }
	/**
	 * Created when the activity object is constructed, before onCreate runs, and given this
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RoundHandler(this);
}
