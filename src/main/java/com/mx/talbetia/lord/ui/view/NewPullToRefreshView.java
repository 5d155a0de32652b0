/*
 * A vertical LinearLayout that puts a hidden text header at index 0 and expects the scrollable
 * content as the next child. onInterceptTouchEvent takes over a downward move past the touch slop
 * only while the content is at its top and no refresh is running. onTouchEvent then pads the
 * header by half the finger travel. A release past refreshDistance enters the refreshing state and
 * calls the listener. The owner must call onHeaderRefreshComplete when loading ends, because until
 * then every touch is swallowed.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store59590.R;

/**
 * 下拉刷新容器：包住一个列表或滚动视图，列表在顶部时下拉松开即刷新
 */
public class NewPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(NewPullToRefreshView view);
	}

	private OnHeaderRefreshListener headerRefreshListener;
	private TextView headerView;
	private String lastUpdated;
	private boolean refreshing;
	private float downY;
	private int pullDistance;
	private final int touchSlop;
	/**
	 * 60 dp in pixels. At density 2.0 the padding must reach 120 px, which takes 240 px of finger
	 * travel.
	 */
	private final int refreshDistance;

	public NewPullToRefreshView(Context context) {
		this(context, null);
	}

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(GONE);
		// Added in the constructor, so layout children inflated later follow it and the content
		// becomes child 1.
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		headerView.setPadding(0, 0, 0, 0);
		headerView.setVisibility(GONE);
	}

	public void onHeaderRefreshComplete(String lastUpdated) {
		this.lastUpdated = lastUpdated;
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
	}

	private boolean contentAtTop() {
		// With only the header there is nothing to scroll, so a pull is always allowed.
		if (getChildCount() < 2) {
			return true;
		}
		View content = getChildAt(1);
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at the top. Otherwise the first item must be visible and
			// must not be scrolled under the top padding.
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Any other view counts as at the top when its own scroll offset is zero or less.
		return content.getScrollY() <= 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// DOWN is recorded here because the child, not this view, receives the DOWN of a
			// gesture that is intercepted later.
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Upward moves, moves within the slop and moves while the content is scrolled stay
			// with the child.
			return !refreshing && ev.getRawY() - downY > touchSlop && contentAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			// While refreshing, events are consumed and ignored, so a new pull cannot start before
			// onHeaderRefreshComplete.
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Half the travel becomes header padding: a 300 px drag gives 150 px.
			pullDistance = (int) (ev.getRawY() - downY) / 2;
			if (pullDistance > 0) {
				headerView.setVisibility(VISIBLE);
				headerView.setPadding(0, pullDistance, 0, 0);
				// The text switches to the release prompt once the padding reaches
				// refreshDistance.
				headerView.setText(pullDistance >= refreshDistance ? R.string.pull_release : R.string.pull_down);
				if (lastUpdated != null) {
					// setText runs first on each move, so the appended last-updated line is
					// rebuilt rather than repeated.
					headerView.append("\n" + getContext().getString(R.string.pull_last_updated) + lastUpdated);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without a listener, a full pull just collapses the header like a short one.
			if (pullDistance >= refreshDistance && headerRefreshListener != null) {
				refreshing = true;
				// The padding drops to 0 while the header stays visible with the refreshing text.
				headerView.setPadding(0, 0, 0, 0);
				headerView.setText(R.string.pull_refreshing);
				headerRefreshListener.onHeaderRefresh(this);
			} else {
				onHeaderRefreshComplete();
			}
			// Reset so the next gesture does not reuse this pull's distance.
			pullDistance = 0;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
