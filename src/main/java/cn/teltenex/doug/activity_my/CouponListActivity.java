/*
 * Hosts three coupon lists (usable, expired, used) in a ViewPager, with a row of tab labels and a
 * sliding cursor image. initView must call initCursor before initViewPager, because the
 * page-change listener computes its page width from cursorOffset and cursorWidth when it is
 * constructed. Tapping a tab recolors the labels and sets the pager item. The page-change listener
 * then slides the cursor from currentIndex to the new page and recolors the labels again, so both
 * paths highlight the same tab.
 */
package cn.teltenex.doug.activity_my;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.activity.couponlist.AllCouponListFragment;
import cn.teltenex.doug.activity.couponlist.OverdueCouponListFragment;
import cn.teltenex.doug.activity.couponlist.UsedCouponListFragment;
import cn.teltenex.doug.base.MyBaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends MyBaseFragmentActivity {
	/**
	 * Must match the number of fragments, tabs and switch cases; the cursor offset divides the
	 * screen width by it.
	 */
	private static final int TAB_COUNT = 3;

	private ViewPager viewPager;
	private TextView tab1Text, tab2Text, tab3Text;
	private RelativeLayout tab1Bar, tab2Bar, tab3Bar;
	private ImageView cursorImage;
	/**
	 * Left margin that centers the cursor image inside the first tab's third of the screen.
	 */
	private int cursorOffset = 0;
	private int cursorWidth;
	private int selectedColor;
	private int unselectedColor;
	/**
	 * Page the cursor currently sits on; it is the start point of the next slide animation.
	 */
	private int currentIndex = 0;

	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the order list layout, which supplies the pager, three tabs and the cursor view.
		setContentView(R.layout.activity_my_order_list);
		initView();
	}

	private void initView() {
		initViews();
		titleView.setText("我的优惠劵");
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);

		selectedColor = getResources().getColor(R.color.orange);
		unselectedColor = getResources().getColor(R.color.grey);

		initCursor();
		initTabs();
		initViewPager();
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = createFragments();
		viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager(), fragments));
		// Page 0 matches the tab colors and the cursor position set up in initTabs and initCursor.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	protected List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new AllCouponListFragment(activity));
		fragments.add(new OverdueCouponListFragment(activity));
		fragments.add(new UsedCouponListFragment(activity));
		return fragments;
	}

	private void initTabs() {
		tab1Text = (TextView) findViewById(R.id.tab_1);
		tab2Text = (TextView) findViewById(R.id.tab_2);
		tab3Text = (TextView) findViewById(R.id.tab_3);
		tab1Bar = (RelativeLayout) findViewById(R.id.rl_tab1Bar);
		tab2Bar = (RelativeLayout) findViewById(R.id.rl_tab2Bar);
		tab3Bar = (RelativeLayout) findViewById(R.id.rl_tab3Bar);

		tab1Text.setTextColor(selectedColor);
		tab2Text.setTextColor(unselectedColor);
		tab3Text.setTextColor(unselectedColor);
		tab1Text.setText("可用");
		tab2Text.setText("过期");
		tab3Text.setText("已用");

		tab1Bar.setOnClickListener(new TabClickListener(0));
		tab2Bar.setOnClickListener(new TabClickListener(1));
		tab3Bar.setOnClickListener(new TabClickListener(2));
	}

	/**
	 * Each bar gets its own instance holding a fixed index from 0 to 2.
	 */
	private class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			switch (tabIndex) {
			case 0:
				tab1Text.setTextColor(selectedColor);
				tab2Text.setTextColor(unselectedColor);
				tab3Text.setTextColor(unselectedColor);
				break;
			case 1:
				tab2Text.setTextColor(selectedColor);
				tab1Text.setTextColor(unselectedColor);
				tab3Text.setTextColor(unselectedColor);
				break;
			case 2:
				tab3Text.setTextColor(selectedColor);
				tab1Text.setTextColor(unselectedColor);
				tab2Text.setTextColor(unselectedColor);
				break;
			}
			// If the index differs from the current page, this fires onPageSelected, which moves
			// the cursor. Tapping the tab that is already selected only repeats the coloring.
			viewPager.setCurrentItem(tabIndex);
		}
	}

	class CouponPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public CouponPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null only for an empty list. getCount is then 0, so the pager should not ask
			// for an item.
			if (null == fragments || fragments.size() == 0)
				return null;
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// No page titles are supplied; the tab labels are separate views.
			return null;
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}
	}

	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.im_cursor);
		// The cursor width is the pixel width of the decoded selected-tab drawable.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_selected_bg).getWidth();
		int screenWidth;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Example: screen 1080 px and cursor 120 px gives (1080/3 - 120)/2 = 120, so the cursor is
		// centered in the first 360 px slot.
		cursorOffset = (screenWidth / TAB_COUNT - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Field initializers run when initViewPager builds the listener, after initCursor has set
		 * both values. Example: 120*2 + 120 = 360, one tab's width.
		 */
		int pageWidth = cursorOffset * 2 + cursorWidth;
		int doublePageWidth = pageWidth * 2;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Moves the cursor by whole tab widths. From page 0 to page 2 with a width of 360, it
			// translates from 0 to 720 px. currentIndex is updated right after so that the next
			// slide starts here.
			Animation animation = new TranslateAnimation(pageWidth * currentIndex, pageWidth * position, 0, 0);
			currentIndex = position;
			// Keeps the image at the end position; without this it would snap back to its matrix
			// offset on the first tab.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
			switch (position) {
			case 0:
				tab1Text.setTextColor(selectedColor);
				tab2Text.setTextColor(unselectedColor);
				tab3Text.setTextColor(unselectedColor);
				break;
			case 1:
				tab2Text.setTextColor(selectedColor);
				tab1Text.setTextColor(unselectedColor);
				tab3Text.setTextColor(unselectedColor);
				break;
			case 2:
				tab3Text.setTextColor(selectedColor);
				tab1Text.setTextColor(unselectedColor);
				tab2Text.setTextColor(unselectedColor);
				break;
			}
		}
	}

	@Override
	protected int getRootViewId() {
		return R.id.activity_my_order_list;
	}

}
