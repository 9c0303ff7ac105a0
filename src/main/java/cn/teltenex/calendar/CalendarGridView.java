/*
 * Seven-column grid that measures its height with an AT_MOST spec of the largest size, so every
 * row is laid out at full height and the grid itself never scrolls.
 */
package cn.teltenex.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 日历网格：每行七天，按内容撑开高度（不滚动）
 */
public class CalendarGridView extends GridView {

	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(7);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The mode sits in the spec's top two bits, so the size is shifted right by two to be the
		// largest value that still fits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
