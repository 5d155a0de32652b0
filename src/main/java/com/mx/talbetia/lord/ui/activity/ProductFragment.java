/*
 * Shows the store's goods list. onCreateView inflates the page, wires the back button to the
 * host's listener, and sends a TYPEGOODS request with the store uid, device mid and an empty tid.
 * The ApiTask callback then either sets a CategoryAdapter on the list or shows the empty view. The
 * host must call setProductFragmentListener before back is pressed, because the click calls the
 * listener without a null check.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.AppConstants;
import app.event.list.CategoryAdapter;
import callback.TaskCallback;
import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import model.DataMap;
import request.ApiTask;

/**
 * The store's "all goods" page (TYPEGOODS with no category); back reports action 0 to the host.
 */
public class ProductFragment extends Fragment {
	/**
	 * Set by the host and null until setProductFragmentListener is called.
	 */
	private ProductFragmentListener listener;

	public interface ProductFragmentListener {
		void onProductAction(int position);
	}

	public void setProductFragmentListener(ProductFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.store_product_page, container, false);
		((TextView) view.findViewById(R.id.the_title)).setText(R.string.all_goods);
		view.findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 is the only action value this fragment reports.
				listener.onProductAction(0);
			}
		});
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", AppConstants.STORE_UID);
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("tid", "");
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", "TYPEGOODS");
		body.put("param", param);
		final ApiTask task = new ApiTask("", getActivity(), (ViewGroup) view, JsonUtil.toJson(body));
		task.execute(new TaskCallback[] { new TaskCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess() {
				// Only an ArrayList counts as data. A null or other result shows store_empty and
				// sets no adapter, while an empty ArrayList hides store_empty and binds an empty
				// list.
				boolean any = task.result instanceof ArrayList;
				view.findViewById(R.id.store_empty).setVisibility(any ? View.GONE : View.VISIBLE);
				if (any) {
					((ListView) view.findViewById(R.id.store_product_list)).setAdapter(new CategoryAdapter(
							getActivity(), (ArrayList<DataMap<String, Object>>) task.result, "StoreActivity"));
				}
			}

			@Override
			public void onFailure() {
				// A failed request shows the empty view; the list keeps any adapter it already
				// had.
				view.findViewById(R.id.store_empty).setVisibility(View.VISIBLE);
			}
		} });
		return view;
	}
}
