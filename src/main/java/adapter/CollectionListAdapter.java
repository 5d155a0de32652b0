/*
 * Lists the user's collected goods or shops through AppInListAdapter's row(). A click opens either
 * a shop's home page or the goods details, depending on listType. For shops, the row's uid is
 * written into AppConstants.STORE_UID before the page starts.
 */
package adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.activity.MyCollectionActivity;

import java.util.ArrayList;

import app.AppConstants;
import model.DataMap;

/**
 * 收藏列表：type "1" 商品（点开商品详情），"2" 店铺（点开店铺首页）
 */
public class CollectionListAdapter extends AppInListAdapter {
	/**
	 * Only "2" means shops; any other value is handled as goods.
	 */
	private final String listType;

	public CollectionListAdapter(MyCollectionActivity activity, ArrayList<DataMap<String, Object>> list, String listType) {
		super(activity, list);
		this.listType = listType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// An empty price leaves the second line blank instead of filling collection_price with
		// nothing.
		String price = text(position, "price");
		View row = row(convertView, parent, text(position, "pic"), text(position, "name"),
				price.equals("") ? "" : context.getString(R.string.collection_price, price));
		// A new listener is set on every bind, so a recycled row opens its current item and not
		// the one it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (listType.equals("2")) {
					// 店铺首页读当前店铺 uid（STORE_UID）
					AppConstants.STORE_UID = text(position, "uid");
					intent.setClass(context, HomeStoreActivity.class);
					intent.putExtra("FROM_LAY", "HOMESHOP");
					intent.putExtra("store_name", text(position, "name"));
				} else {
					intent.setClass(context, GoodsDetailsActivity.class);
					intent.putExtra("gid", text(position, "id"));
				}
				context.startActivity(intent);
			}
		});
		return row;
	}
}
