/*
 * Shows one order's goods as rows with a picture, a name, and a line of count and price.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mx.store59590.R;

import java.util.ArrayList;

import model.DataMap;

/**
 * One order's goods lines: picture, name, count and price.
 */
public class OrderDetailAdapter extends AppInListAdapter {

	public OrderDetailAdapter(Context context, ArrayList<DataMap<String, String>> goods) {
		super(context, goods);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: count "2" and price "9.9" give "x2  " followed by the currency symbol and
		// "9.9".
		return row(convertView, parent, text(position, "pic"), text(position, "name"),
				"x" + text(position, "count") + "  " + context.getString(R.string.currency_symbol) + text(position, "price"));
	}
}
