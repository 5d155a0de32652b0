/*
 * Shows each shipping address as a two-line row. The first line joins an optional check mark, the
 * receiver, the phone and an optional default mark. The second line is the address field. The list
 * and the chosen aid are fixed when the adapter is built.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.store59590.R;

import java.util.ArrayList;

import model.DataMap;

/**
 * 收货地址行：收货人、电话、地址；当前选中（aid 相同）的一行标 ✓，默认地址标 [默认]
 */
public class AddressListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<DataMap<String, String>> addresses;
	/**
	 * The aid of the address already chosen, compared with each row's aid to decide where the
	 * check mark goes.
	 */
	private final String currentId;

	public AddressListAdapter(Context context, ArrayList<DataMap<String, String>> addresses, String currentId) {
		this.context = context;
		this.addresses = addresses;
		this.currentId = currentId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a ListView can take this adapter before any addresses
		// arrive.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
		}
		DataMap<String, String> a = addresses.get(position);
		// Example: currentId "12" and a row with aid "12" and isdefault "1" give "✓ " + receiver +
		// two spaces + phone + the default_mark string.
		String mark = a.get("aid").equals(currentId) ? "✓ " : "";
		String def = "1".equals(a.get("isdefault")) ? context.getString(R.string.default_mark) : "";
		((TextView) view.findViewById(R.id.address_receiver)).setText(mark + a.get("receiver") + "  " + a.get("phone") + def);
		((TextView) view.findViewById(R.id.address_detail)).setText(a.get("address"));
		return view;
	}
}
