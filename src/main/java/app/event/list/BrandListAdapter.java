/*
 * Lists brand shops as rows with a shop picture, a name, and up to three goods pictures. The three
 * goods slots are named in GOOD_IDS and filled from the row's threegood list. A click first writes
 * the shop's uid into AppConstants.STORE_UID, then starts HomeStoreActivity with the shop name.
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

import java.util.ArrayList;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import app.AppConstants;
import model.DataMap;

/**
 * 品牌（店铺）列表：店铺图片、名称和最多三张商品图；点一行进入该店铺首页
 */
public class BrandListAdapter extends BaseAdapter {

	/**
	 * Fixed slot order: the i-th entry of threegood fills the i-th view.
	 */
	private static final int[] GOOD_IDS = { R.id.brand_item_good1, R.id.brand_item_good2, R.id.brand_item_good3 };

	final Context context;
	/**
	 * Public, so callers can replace or change the list and then notify the adapter; a null list
	 * counts as empty.
	 */
	public ArrayList<DataMap<String, Object>> items;

	public BrandListAdapter(Context context, ArrayList<DataMap<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_list_item, parent, false);
		}
		final DataMap<String, Object> item = items.get(position);
		ImageLoader.loadImage(String.valueOf(item.get("pic")),
				(ImageView) convertView.findViewById(R.id.brand_item_pic), null);
		((TextView) convertView.findViewById(R.id.brand_item_name)).setText(String.valueOf(item.get("app_name")));
		// Any value that is not an ArrayList, including a missing key, counts as no goods, so all
		// three slots are hidden.
		ArrayList<DataMap<String, Object>> goods = item.get("threegood") instanceof ArrayList
				? (ArrayList<DataMap<String, Object>>) item.get("threegood") : new ArrayList<DataMap<String, Object>>();
		for (int i = 0; i < GOOD_IDS.length; i++) {
			ImageView goodView = (ImageView) convertView.findViewById(GOOD_IDS[i]);
			if (i < goods.size()) {
				goodView.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(String.valueOf(goods.get(i).get("picture")), goodView, null);
			} else {
				// INVISIBLE keeps the slot's space in the layout. A recycled row is set back to
				// VISIBLE above. Example: two goods fill slots one and two and hide slot three.
				goodView.setVisibility(View.INVISIBLE);
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.scaleView(v, 0.95f);
				// uid must be present in the map, since toString is called on it directly.
				AppConstants.STORE_UID = item.get("uid").toString();
				Intent intent = new Intent();
				intent.setClass(context, HomeStoreActivity.class);
				intent.putExtra("FROM_LAY", "HOMESHOP");
				intent.putExtra("store_name", String.valueOf(item.get("app_name")));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
