/*
 * Lists flash-sale goods with a picture, a name, a price and the remaining count. The row's buy
 * button opens MyPBCheckOrderActivity with its bid. The scroll listener reports flinging through
 * isFling. While it is true, pictures are not loaded; when it turns false, the list is redrawn so
 * the skipped pictures load.
 */
package app.event.list;

import com.mx.talbetia.lord.ui.activity.MyPBCheckOrderActivity;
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

import model.DataMap;

/**
 * 抢购商品列表：图片、名称、价格、剩余数量和“立即抢购”（进入抢购订单确认）
 */
public class GoodsListAdapter extends BaseAdapter {

	final Context context;
	public ArrayList<DataMap<String, Object>> items;
	/** 快速滑动时不加载图片，停下后再刷新 */
	boolean fling;
	/** 列表类型：0 为 5/10 元专区（PanicBuyingActivity2） */
	int type;

	public GoodsListAdapter(Context context, ArrayList<DataMap<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public void isFling(boolean fling) {
		// Only the change from flinging to not flinging redraws. True to true, false to false, and
		// false to true do nothing.
		boolean stopped = this.fling && !fling;
		this.fling = fling;
		if (stopped) {
			notifyDataSetChanged();
		}
	}

	public void setType(int type) {
		this.type = type;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.panic_goods_item, parent, false);
		}
		final DataMap<String, Object> item = items.get(position);
		// Skipped while flinging. isFling calls notifyDataSetChanged when the fling ends, which
		// runs this again with fling false.
		if (!fling) {
			ImageLoader.loadImage(String.valueOf(item.get("pic")),
					(ImageView) convertView.findViewById(R.id.panic_item_pic), null);
		}
		((TextView) convertView.findViewById(R.id.panic_item_name)).setText(String.valueOf(item.get("name")));
		((TextView) convertView.findViewById(R.id.panic_item_price))
				.setText(context.getString(R.string.shared_price, item.get("price")));
		((TextView) convertView.findViewById(R.id.panic_item_remain))
				.setText(context.getString(R.string.shared_remain, item.get("remain")));
		// The listener is on the buy button, not the row, so only that button starts the order.
		convertView.findViewById(R.id.panic_item_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// scaleView is given the button and 0.9 before the order page starts.
				ImageLoader.scaleView(v, 0.9f);
				Intent intent = new Intent();
				intent.setClass(context, MyPBCheckOrderActivity.class);
				intent.putExtra("from", "PBCOrder");
				intent.putExtra("bid", String.valueOf(item.get("bid")));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
