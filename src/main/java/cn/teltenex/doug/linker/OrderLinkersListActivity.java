/*
 * Same screen as LinkersListActivity, except that saving only hands back the selected entries, in
 * list order, under "key_linkers". It never posts them to an order, whatever orderSn holds.
 */
package cn.teltenex.doug.linker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.teltenex.doug.bean.Linker;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写资料
 */
public class OrderLinkersListActivity extends LinkersListActivity {

	@Override
	public void returnSelectedLinkers() {
		List<Linker> selectedLinkers = new ArrayList<Linker>();
		for (int i = 0; i < linkers.size(); i++) {
			if (linkers.get(i).isSelected()) {
				selectedLinkers.add(linkers.get(i));
			}
		}
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		bd.putSerializable("key_linkers", (ArrayList<Linker>) selectedLinkers);
		intent.putExtras(bd);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
