/*
 * Lists goods as rows with a picture, a name, the current price, and the original price struck
 * through. A click opens GoodsDetailsActivity with the goods id, the from value given at
 * construction, and an empty pid.
 */
package app.event.list;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import model.DataMap;

/**
 * 商品列表（店铺新品、搜索结果、分类、活动商品）：图片、名称、现价、原价；点一行进入商品详情
 */
public class CategoryAdapter extends BaseAdapter {

	final Context context;
	/**
	 * Public and replaceable; a null list counts as empty.
	 */
	public ArrayList<DataMap<String, Object>> items;
	/** 打开此列表的页面，作为 from 传给商品详情 */
	final String from;

	public CategoryAdapter(Context context, ArrayList<DataMap<String, Object>> items, String from) {
		this.context = context;
		this.items = items;
		this.from = from;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.category_goods_item, parent, false);
		}
		final DataMap<String, Object> item = items.get(position);
		ImageLoader.loadImage(String.valueOf(item.get("pic")),
				(ImageView) convertView.findViewById(R.id.goods_item_pic), null);
		((TextView) convertView.findViewById(R.id.goods_item_name)).setText(String.valueOf(item.get("name")));
		((TextView) convertView.findViewById(R.id.goods_item_price))
				.setText(context.getString(R.string.shared_price, item.get("price")));
		TextView oprice = (TextView) convertView.findViewById(R.id.goods_item_oprice);
		// A missing oprice leaves the field blank instead of filling shared_price with null.
		oprice.setText(item.get("oprice") == null ? "" : context.getString(R.string.shared_price, item.get("oprice")));
		// OR keeps the strike-through flag set on every bind, and repeating it on a recycled view
		// changes nothing.
		oprice.setPaintFlags(oprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// scaleView is given the clicked row and a factor of 0.95 before the new page
				// starts.
				ImageLoader.scaleView(v, 0.95f);
				Intent intent = new Intent();
				intent.setClass(context, GoodsDetailsActivity.class);
				intent.putExtra("gid", String.valueOf(item.get("id")));
				intent.putExtra("pid", "");
				intent.putExtra("from", from);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
