/*
 * Lists shops found by name as rows from goods_list_item2, showing a logo, a name and an address.
 * A click writes the shop's uid into AppConstants.STORE_UID, then starts HomeStoreActivity with
 * the name as store_name.
 */
package app.event.list;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import java.util.ArrayList;

import app.AppConstants;
import model.DataMap;

/**
 * 店铺列表（按名称搜索的结果）：logo、名称、地址；点一行进入该店铺
 */
public class ShopListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * May be null, in which case getCount reports no rows.
	 */
	private final ArrayList<DataMap<String, Object>> shops;

	public ShopListAdapter(Context context, ArrayList<DataMap<String, Object>> shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.goods_list_item2, parent, false);
		}
		final DataMap<String, Object> shop = shops.get(position);
		((TextView) view.findViewById(R.id.shop_name)).setText(String.valueOf(shop.get("app_name")));
		((TextView) view.findViewById(R.id.shop_address)).setText(String.valueOf(shop.get("address")));
		// The logo comes from the pic field and loads with a null scale type.
		ImageLoader.loadImage(String.valueOf(shop.get("pic")), (ImageView) view.findViewById(R.id.shop_logo), null);
		// Set on each bind, so a recycled row opens the shop it now shows, not the one it was
		// first made for.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 店铺页按 STORE_UID 取店铺
				AppConstants.STORE_UID = String.valueOf(shop.get("uid"));
				Intent intent = new Intent();
				intent.setClass(context, HomeStoreActivity.class);
				intent.putExtra("FROM_LAY", "HOMESHOP");
				intent.putExtra("store_name", String.valueOf(shop.get("app_name")));
				context.startActivity(intent);
			}
		});
		return view;
	}
}
