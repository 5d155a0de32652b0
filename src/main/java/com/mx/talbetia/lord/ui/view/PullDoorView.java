package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * Full-screen door ad over the shop home that the user pushes up. The owner's touch listener drags
 * it and hands a started Scroller to slide(); a door slid off the screen is gone.
 */
public class PullDoorView extends RelativeLayout {
	private Scroller scroller;

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Plays the scroller's run to its end. */
	public void slide(Scroller scroller) {
		this.scroller = scroller;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller == null) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (getHeight() > 0 && getScrollY() >= getHeight()) {
			setVisibility(GONE);
		}
	}
}
