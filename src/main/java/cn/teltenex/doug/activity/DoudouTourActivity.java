/*
 * Onboarding pager over five layouts; a page that contains a done view finishes the activity when
 * that view is clicked. The adapter inflates each page on demand, adds it to the container and
 * removes it when the pager drops it.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.teltenex.doug.R;

/**
 * 启动时的使用引导：五页，最后一页点“进入”回到主界面
 */
public class DoudouTourActivity extends Activity {
	private static final int[] PAGES = { R.layout.welcome_fragment1, R.layout.welcome_fragment2,
			R.layout.welcome_fragment3, R.layout.welcome_fragment4, R.layout.welcome_fragment5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns each page as its own key, so identity comparison is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// attachToRoot is false because the page is added to the container explicitly
				// below.
				View page = LayoutInflater.from(DoudouTourActivity.this).inflate(PAGES[position], container, false);
				View done = page.findViewById(R.id.done);
				// Only layouts that contain R.id.done get a click handler.
				if (done != null) {
					done.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
