/*
 * EditText subclass for the search box; it adds only the constructor used when the layout is
 * inflated.
 */
package cn.teltenex.sortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
