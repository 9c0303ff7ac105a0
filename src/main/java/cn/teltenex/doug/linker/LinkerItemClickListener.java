/*
 * Item-click listener that passes every argument of a list click straight to
 * MyLinkersActivity.onItemClick, so the activity does the click handling itself.
 */
package cn.teltenex.doug.linker;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个联系人：打开编辑界面
 */
public class LinkerItemClickListener implements AdapterView.OnItemClickListener {
	private MyLinkersActivity owner;

	public LinkerItemClickListener(MyLinkersActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.onItemClick(parent, view, position, id);
	}
}
