/*
 * A ListView that measures itself tall enough to show all its items instead of scrolling within a
 * fixed height, so it can sit inside a scrolling parent.
 */
package com.welvirix.neertha.utill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {

	public NonScrollListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollListView(Context context) {
		super(context);
	}

	/**
	 * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two bits
	 * hold the mode.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Measure with a very large AT_MOST height so the list expands to show all items
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

		ViewGroup.LayoutParams params = getLayoutParams();
		// Stores the measured full height in the layout params so later layout passes keep it. The
		// view needs layout params here, which it gets once added to a parent.
		params.height = getMeasuredHeight();
	}

}
