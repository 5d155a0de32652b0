package app.event.list;

import android.content.Context;

import java.util.ArrayList;

import model.DataMap;

/**
 * The shop home's new-goods rows; a row opens the goods.
 */
public class GoodsAdapter extends CategoryAdapter {

	public GoodsAdapter(Context context, ArrayList<DataMap<String, Object>> items) {
		super(context, items, "home");
	}
}
