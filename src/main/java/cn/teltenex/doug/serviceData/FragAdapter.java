/*
 * Pager adapter backed by a caller-supplied fragment list: the page count is the list size and
 * page i is element i.
 */
package cn.teltenex.doug.serviceData;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment
 */
public class FragAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside the list throws IndexOutOfBoundsException from List.get.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
