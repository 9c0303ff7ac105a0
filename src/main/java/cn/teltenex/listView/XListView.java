/*
 * ListView with pull-to-refresh at the top and load-more at the bottom. The constructor adds a
 * header row, kept at 1 pixel until the user pulls, and prepares a footer that loads more when
 * tapped. onTouchEvent records the start of a drag on ACTION_DOWN and resizes the header on each
 * move. On any other action it starts a load, starts a refresh or collapses the header.
 * mRefreshing and mLoading block repeat callbacks until the owner calls stopRefresh or
 * stopLoadMore.
 */
package cn.teltenex.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.teltenex.doug.R;

/**
 * 下拉刷新、上拉（或点“查看更多”）加载更多的列表。第一行是刷新头（点击行的位置要减 1）。
 */
public class XListView extends ListView {
	/**
	 * Cap on the header height in pixels. The header grows by half the finger distance, so it
	 * reaches the cap after a 300 pixel drag.
	 */
	private static final int PULL_MAX = 150;
	/**
	 * Threshold with two uses: the header height that triggers a refresh, and the upward drag
	 * distance that triggers load-more.
	 */
	private static final int PULL_REFRESH = 60;

	private IXListViewListener mListener;
	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	private View mFooterView;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	/**
	 * Raw screen Y at the last ACTION_DOWN, used as the fixed starting point for measuring the
	 * drag.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.xlistview_header_text);
		// Starts collapsed. setHeaderHeight clamps the height to at least 1 pixel, so the header
		// row always stays in the list.
		setHeaderHeight(0);
		addHeaderView(mHeaderView, null, false);
		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		// 底部“查看更多”只加一次，在 setAdapter 之前
		if (getFooterViewsCount() == 0) {
			// The footer's visibility follows mPullLoadEnable as it is at this moment; later
			// changes go through setPullLoadEnable.
			addFooterView(mFooterView, null, false);
			mFooterView.setVisibility(mPullLoadEnable ? VISIBLE : GONE);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// mFooterView is created in the constructor, so this call works before or after
		// setAdapter.
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
	}

	private void setHeaderHeight(int height) {
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(height, 1)));
		mHeaderText.setVisibility(height > 0 ? VISIBLE : GONE);
		// The label switches at PULL_REFRESH: a height of 59 shows the pull hint, and 60 shows the
		// release hint.
		mHeaderText.setText(height >= PULL_REFRESH ? "松开刷新" : "下拉刷新");
	}

	private void startLoadMore() {
		// Only one load runs at a time: mLoading stays true until stopLoadMore is called. Without
		// a listener, nothing starts.
		if (mPullLoadEnable && !mLoading && mListener != null) {
			mLoading = true;
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float pulled = ev.getRawY() - mLastY;
			// The header grows only when refresh is enabled, no refresh is running, the first row
			// is visible and the finger has moved down. A 100 pixel drag gives height 50, below
			// the threshold. A 400 pixel drag is capped at 150.
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				setHeaderHeight((int) Math.min(pulled / 2, PULL_MAX));
			}
			break;
		default:
			// This branch handles ACTION_UP, ACTION_CANCEL and every other action. Load-more is
			// checked first: the last row must be visible and the finger must have risen at least
			// 60 pixels since ACTION_DOWN.
			if (getLastVisiblePosition() == getCount() - 1 && mLastY - ev.getRawY() >= PULL_REFRESH) {
				// 在最后一行上拉，加载更多
				startLoadMore();
			} else if (mPullRefreshEnable && !mRefreshing && mHeaderView.getHeight() >= PULL_REFRESH) {
				// Refresh starts when the header's laid-out height has reached the threshold. The
				// header stays open, showing the refreshing label, until stopRefresh is called.
				mRefreshing = true;
				mHeaderText.setText("正在刷新...");
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing) {
				// The drag was released below the threshold, so the header collapses. While a
				// refresh is running, the header is left open.
				setHeaderHeight(0);
			}
			break;
		}
		// Every event is still passed to ListView, so normal scrolling and item clicks keep
		// working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
