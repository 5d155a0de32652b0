package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mx.store59590.R;

import java.util.ArrayList;
import java.util.Arrays;

import model.DataMap;

/**
 * My orders: per order its store and state, the order code and the sum.
 */
public class OrderListAdapter extends AppInListAdapter {

	public OrderListAdapter(Context context, ArrayList<DataMap<String, Object>> orders) {
		super(context, orders);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return row(convertView, parent, text(position, "logo"),
				text(position, "app_name") + "  " + stateText(context, text(position, "state")),
				text(position, "order_code") + "  " + context.getString(R.string.currency_symbol) + text(position, "sum"));
	}

	/** An order's state ("unpay", "wait", "road", "done", "cancel") in words. */
	public static String stateText(Context context, String state) {
		int[] names = { R.string.state_nopay, R.string.state_nodelivery, R.string.state_nogoods, R.string.order_done,
				R.string.order_cancelled };
		int i = Arrays.asList("unpay", "wait", "road", "done", "cancel").indexOf(state);
		return i < 0 ? state : context.getString(names[i]);
	}
}
