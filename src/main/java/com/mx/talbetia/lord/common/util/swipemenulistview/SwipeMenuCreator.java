package com.mx.talbetia.lord.common.util.swipemenulistview;

/**
 * Fills the menu a row of a SwipeMenuListView shows when swiped to the left.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
