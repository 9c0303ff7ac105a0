/*
 * View subclass for the right-hand letter index; it defines only the constructor used when the
 * layout is inflated.
 */
package cn.teltenex.sortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 右侧字母索引栏
 */
public class SideBar extends View {

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
