/*
 * Store page fragment that turns each tap on back or on one of four rows into a numbered action
 * for the host's listener. The fragment itself does no navigation.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.store59590.R;

/**
 * The store's own page: back (0) and the rows all goods (1), new (2), discount (3) and news (4),
 * each reported to the host.
 */
public class MyStoreFragment extends Fragment {
	private MyStoreFragmentListener listener;

	public interface MyStoreFragmentListener {
		void onMyStoreAction(int position);
	}

	public void setMyStoreFragmentListener(MyStoreFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_store_page, container, false);
		((TextView) view.findViewById(R.id.the_title)).setText(R.string.my_store);
		// Array order fixes the action numbers: 0 back, 1 all, 2 new, 3 discount, 4 news.
		// Reordering changes what the host receives.
		int[] ids = { R.id.left_return_btn, R.id.my_store_all, R.id.my_store_new, R.id.my_store_discount,
				R.id.my_store_news };
		for (int i = 0; i < ids.length; i++) {
			// Each click listener captures its own final copy of the index.
			final int action = i;
			view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so it may be set after the view is built
					// but must be set before any tap.
					listener.onMyStoreAction(action);
				}
			});
		}
		return view;
	}
}
