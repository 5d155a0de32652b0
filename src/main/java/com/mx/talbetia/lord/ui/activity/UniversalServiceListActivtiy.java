/*
 * Shows a list of services fetched from the server. Each row has an icon, a name, a description
 * and an action button. The button's label depends on whether the package named in the row's
 * a_name is installed, and on a per-row download state. onStart builds a JUMP request and runs it
 * on UniversalServiceListTask with UniversalServiceLoadCallback. The arrays downloadStates,
 * installedFlags and downloadProgress are indexed by list position and read by getView without
 * bounds checks, so they must hold at least as many entries as the adapter has items before rows
 * are drawn.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.AppConstants;
import app.AppState;
import app.net.task.UniversalServiceListTask;
import model.DataMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;
import callback.TaskCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用类服务
 */
public class UniversalServiceListActivtiy extends BaseActivity {

	RelativeLayout backLayout;
	private TextView titleView;
	ListView listView;
	ServiceListAdapter adapter;
	/**
	 * Per-row state indexed by list position. getView treats 4 as installed, 2 as installing, 1 as
	 * downloading, and 3 or any other value as not yet downloaded.
	 */
	int[] downloadStates;
	/**
	 * Whether each row's package is installed; getView recomputes the entry every time that row is
	 * drawn.
	 */
	public boolean[] installedFlags;
	//下载进度
	public int[] downloadProgress;
	
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Every lookup here relies on setContentView having already loaded my_universal_service,
		// so initViews must run after it in onCreate.
		backLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.universal_service));
		listView = (ListView) findViewById(R.id.list_game);

		// 返回按钮
		backLayout.setOnClickListener(new UniversalServiceCloseClickListener(this));
	}
	

	/**
	 * Receives download updates and is handed this activity, the owner of the per-row state
	 * arrays.
	 */
	@SuppressLint("HandlerLeak")
	Handler progressHandler = new UniversalServiceDownloadHandler(this);
	
	/**
	 * 调用系统安装界面安装APK
	 * 
	 * @param filename
	 */
	final void installApk(String filename) {
		// Bails out with a toast when the path does not exist, so the installer is launched only
		// for a file present on disk.
		File apkFile = new File(filename);
		if (!apkFile.exists()) {
			Toast.makeText(UniversalServiceListActivtiy.this, "要安装的文件不存在，请检查路径", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/**
	 * Scans every installed package linearly, comparing names case-insensitively and stopping at
	 * the first match; an empty package list or no match returns false.
	 */
	private boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packageList.size(); i++) {
			PackageInfo info = packageList.get(i);
			if (info.packageName.equalsIgnoreCase(packageName)) {
				installed = true;
				break;
			}
		}

		return installed;
	}
	/**
	 * 数据适配器
	 */
	public class ServiceListAdapter extends BaseAdapter {
		/**
		 * Lets code that holds only the adapter, such as the click listener created in getView,
		 * reach the enclosing activity.
		 */
		final UniversalServiceListActivtiy activity = UniversalServiceListActivtiy.this;

		/**
		 * Leaves items null, so getCount reports zero until a list is assigned.
		 */
		public ServiceListAdapter(Context context) {
			super();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * Keeps the caller's list itself rather than a copy, so later changes to it show once
		 * notifyDataSetChanged is called.
		 */
		public ServiceListAdapter(Context context,ArrayList<DataMap<String, Object>> list) {
			items = list;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		ArrayList<DataMap<String, Object>> items;

		private LayoutInflater inflater = null;

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows.
			int count = 0;

			if (items != null) {
				count = items.size();
			}

			return count;
		}

	

		/**
		 * 获取数据项
		 * 
		 * @param position
		 * @return
		 */
		@Override
		public Object getItem(int position) {
			// Unlike getCount, this expects items to be non-null and position to be in range.
			return items.get(position);
		}

	

		/**
		 * 获取Item的ID，即下标
		 * 
		 * @param position
		 * @return
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its child views cached in a ViewHolder only when the
			// ListView offers no recycled view. Otherwise the holder stored as the view's tag is
			// reused, which is why every field below is set again for the new position.
			if (convertView == null) {
				
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.universal_service_item, null);

				holder.icon = (ImageView) convertView.findViewById(R.id.game_img);
				holder.nameView = (TextView) convertView.findViewById(R.id.game_name);
				holder.contentView = (TextView) convertView.findViewById(R.id.game_text1);
				holder.actionButton = (TextView) convertView.findViewById(R.id.download);

				holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.my_progress_lay);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.my_progress);
				holder.progressText = (TextView) convertView.findViewById(R.id.my_progress_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Defaults to an empty URL when the item has no icon value; ImageLoader is called
			// either way.
			String iconUrl = "";
			if (items != null && !items.equals("") && items.get(position).get("icon") != null && !items.get(position).get("icon").equals("")) {
				iconUrl = items.get(position).get("icon").toString();
			}

			ImageLoader.loadImage(iconUrl, holder.icon, ImageView.ScaleType.FIT_CENTER);

			// Name and content are set only when the item holds a non-empty value for them.
			if (items != null && !items.equals("") && items.get(position).get("name") != null && !items.get(position).get("name").equals("")) {
				holder.nameView.setText((String) items.get(position).get("name"));
			}
			if (items != null && !items.equals("") && items.get(position).get("content") != null && !items.get(position).get("content").equals("")) {
				holder.contentView.setText((String) items.get(position).get("content"));
			}

			// The check against a_name runs on every draw, so a package installed or removed while
			// the list is open is picked up when the row is redrawn.
			if (items != null && !items.equals("") && items.get(position).get("a_name") != null && !items.get(position).get("a_name").equals("")) {
				installedFlags[position] = isPackageInstalled(UniversalServiceListActivtiy.this, items.get(position).get("a_name").toString());
			} else {
				installedFlags[position] = false;
			}
			// An installed package forces state 4, overriding any download or install state for
			// that row.
			if (installedFlags[position]) {
				downloadStates[position] = 4;
			}
			// State 4 splits on the installed flag. If the package is installed, the button shows
			// open. If not, the row is demoted to 3 and offered for download again; this happens
			// when the state was already 4 from an earlier draw but the package is now missing.
			if (downloadStates[position] == 4) {
				holder.progressLayout.setVisibility(View.GONE);
				//已安装，无需再下载
				if (installedFlags[position]) {
					holder.actionButton.setText("打开");
					holder.actionButton.setBackgroundResource(R.drawable.ellipse_red_background_bg3);
				} else {
					downloadStates[position] = 3;
					holder.actionButton.setText("下载");
					holder.actionButton.setBackgroundResource(R.drawable.ellipse_red_background_bg2);
				}
			} else if (downloadStates[position] == 2) {
				holder.progressLayout.setVisibility(View.GONE);
				holder.actionButton.setText("安装中");
				holder.actionButton.setBackgroundResource(R.drawable.ellipse_darkgrey_background_bg2);
			} else if (downloadStates[position] == 1) {
				// 下载中
				holder.actionButton.setText("下载中");
				holder.actionButton.setBackgroundResource(R.drawable.ellipse_darkgrey_background_bg2);

				// With no progress array, or zero percent, the bar stays hidden while the button
				// still reads downloading.
				if (downloadProgress == null || downloadProgress[position] == 0) {
					holder.progressLayout.setVisibility(View.GONE);
				} else {
					holder.progressLayout.setVisibility(View.VISIBLE);
					int progress = downloadProgress[position];
					
					holder.progressBar.setProgress(progress);
					// Secondary progress is drawn half again ahead of the primary value: at 40 it
					// is 40 + 20 = 60.
					holder.progressBar.setSecondaryProgress(progress + progress/2);
					holder.progressText.setText("下载进度：" + progress + "%");
				}
			}else {
				
				// States 0 and 3, and any value not handled above, end here and show the download
				// button.
				holder.progressLayout.setVisibility(View.GONE);
				
				holder.actionButton.setText("下载");
				holder.actionButton.setBackgroundResource(R.drawable.ellipse_red_background_bg2);
			}

			// The position goes both into the tag and into a fresh listener, so a recycled button
			// acts on the row it currently shows.
			holder.actionButton.setTag(position);
			holder.actionButton.setOnClickListener(new UniversalServiceItemClickListener(ServiceListAdapter.this,position));
			return convertView;
		}

		/**
		 * Caches one row's child views so findViewById runs only when a row is inflated.
		 */
		public final class ViewHolder {
			public ImageView icon;
			public TextView nameView;
			public TextView contentView;
			public TextView actionButton;
			
			public LinearLayout progressLayout;
			public ProgressBar progressBar;
			public TextView progressText;
		}

	}
	
	

	/**
	 * Wraps the device id and type 1 in a body of the form {"request":"JUMP","param":{...}} and
	 * runs it on UniversalServiceListTask. info is the wait message; rootView and isFirstLoad are
	 * passed to the task unchanged.
	 */
	public void loadServiceList(String info, ViewGroup rootView, boolean isFirstLoad) {

		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("type", "1");
		
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "JUMP");
		requestMap.put("param", paramMap);

		String resultString = JsonUtil.toJson(requestMap);

		
		UniversalServiceListTask task = new UniversalServiceListTask(info, UniversalServiceListActivtiy.this, rootView, resultString, isFirstLoad);
		// The callback receives the task instance as well as the activity.
		task.execute(new TaskCallback[] { new UniversalServiceLoadCallback(UniversalServiceListActivtiy.this, task) });

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_universal_service);
		// Clears the process-wide AppState.serviceList each time the activity is created, before
		// the views exist and before onStart issues the request.
		AppState.serviceList = null;
		initViews();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every onStart, so coming back from another screen or from the background reloads
		// the list, with a null root view and false for the first-load flag.
		this.loadServiceList(getResources().getString(R.string.please_later), null, false);
	}

}
