/*
 * Draws each item of the order being confirmed as a row from check_order_item. A row shows the
 * item's picture, its name, and a price line built from the currency symbol, the unit price and
 * the count.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import java.util.ArrayList;

import model.DataMap;

/**
 * 确认订单里的商品：图片、名称、单价和数量
 */
public class CheckOrderListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<DataMap<String, Object>> goods;

	public CheckOrderListAdapter(Context context, ArrayList<DataMap<String, Object>> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		// The list must not be null here, since size() is called on it directly.
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.check_order_item, parent, false);
		}
		// Example price line: price 12.5 and count 2 give the currency symbol followed by "12.5
		// x2".
		DataMap<String, Object> item = goods.get(position);
		// String.valueOf turns a missing pic into the text "null" rather than null.
		ImageLoader.loadImage(String.valueOf(item.get("pic")), (ImageView) view.findViewById(R.id.check_goods_pic), null);
		((TextView) view.findViewById(R.id.check_goods_name)).setText(String.valueOf(item.get("name")));
		((TextView) view.findViewById(R.id.check_goods_price)).setText(
				context.getString(R.string.currency_symbol) + item.get("price") + " x" + item.get("count"));
		return view;
	}
}
