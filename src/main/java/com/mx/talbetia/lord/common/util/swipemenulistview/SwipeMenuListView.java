/*
 * ListView that wraps any adapter in MenuAdapter. The wrapper puts each row's content in a
 * horizontal LinearLayout and, for the row at openPosition, appends one TextView button per item
 * of a menu the creator builds anew. onTouchEvent sets openPosition from a horizontal swipe
 * between down and up, then refreshes the list. A menu tap or any data change in the wrapped
 * adapter sets it back to -1.
 */
package com.mx.talbetia.lord.common.util.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows open a menu (made by the SwipeMenuCreator) at their right end when swiped
 * to the left; swiping to the right, or a menu tap, closes it. One row is open at a time.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener menuListener;
	/**
	 * -1 means no row is open. Only this one index is kept, which is why at most one row shows a
	 * menu.
	 */
	private int openPosition = -1;
	private float downX, downY;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Wrapping here lets getView add the menu beside the rows of any adapter.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			// The gesture counts as a swipe only when horizontal travel passes the touch slop and
			// exceeds vertical travel. For example, dx -120 and dy 30 opens the row under the down
			// point.
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				// The down point picks the row the finger started on. Empty space gives
				// INVALID_POSITION, -1, which leaves no row open.
				int position = pointToPosition((int) downX, (int) downY);
				// A leftward swipe opens that row; a rightward one closes whichever row was open.
				openPosition = dx < 0 ? position : -1;
				((BaseAdapter) getAdapter()).notifyDataSetChanged();
				// The swipe reaches the list as a cancel, so it does not end as an item click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** Puts each row of the given adapter beside its menu, the menu shown only on the open row. */
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter rows;

		MenuAdapter(ListAdapter rows) {
			this.rows = rows;
			rows.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					// Data changes can shift rows, so the open index is cleared before redrawing.
					openPosition = -1;
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			return rows.getCount();
		}

		@Override
		public Object getItem(int position) {
			return rows.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return rows.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView
					: new LinearLayout(getContext());
			// Child 0 of a recycled row is the previous content view, handed back so the wrapped
			// adapter can reuse it.
			View content = rows.getView(position, row.getChildCount() == 0 ? null : row.getChildAt(0), row);
			// Old menu buttons are dropped here. Content goes back in with weight 1, so it fills
			// the width left beside the buttons.
			row.removeAllViews();
			row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			if (position == openPosition && creator != null) {
				// A new menu is built on each getView, so the creator runs every time the open row
				// is drawn.
				final SwipeMenu menu = new SwipeMenu(getContext());
				creator.create(menu);
				for (int i = 0; i < menu.getMenuItems().size(); i++) {
					SwipeMenuItem item = menu.getMenuItems().get(i);
					TextView button = new TextView(getContext());
					button.setText(item.title);
					button.setTextColor(0xFFFFFFFF);
					button.setGravity(Gravity.CENTER);
					button.setBackgroundColor(item.background);
					final int index = i;
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row closes before the listener runs; the listener gets the row
							// position, the menu and the tapped item's index.
							openPosition = -1;
							notifyDataSetChanged();
							if (menuListener != null) {
								menuListener.onMenuItemClick(position, menu, index);
							}
						}
					});
					row.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
			return row;
		}
	}
}
