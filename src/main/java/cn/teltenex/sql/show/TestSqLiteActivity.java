/*
 * Exercises ShowDao in onCreate and logs the row count between each step. It inserts ten records
 * one by one, deletes by a where-clause, batch-inserts ten more, updates four queried records,
 * re-queries, and finally deletes one record by id. Each step builds on the rows left by the one
 * before. The options menu inflates a menu resource and consumes the settings item without doing
 * anything.
 */
package cn.teltenex.sql.show;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import cn.teltenex.doug.R;
import cn.teltenex.doug.bean.ShowRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestSqLiteActivity extends Activity {

	private static final String TAG = "TestSqLiteActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_sq_lite);

		ShowDao showDao = new ShowDao(this);
		long count = showDao.count();
		Log.e(TAG, "count:" + count + ". ");

		// Inserts ten rows with show_id 1 and URLs abcdef_0 to abcdef_9.
		for (int i = 0; i < 10; i++) {
			ShowRecord record = new ShowRecord();
			record.setDateTime(new Date().getTime());
			record.setShowId(1);
			record.setState(0);
			record.setTimes(0);
			record.setUrl("abcdef_" + String.valueOf(i));
			showDao.insert(record);
		}

		count = showDao.count();
		Log.e(TAG, "count:" + count + ". ");

		// This delete takes a raw where-clause and removes every row with show_id 1, including any
		// left from earlier runs.
		showDao.delete("show_id=1");
		count = showDao.count();
		Log.e(TAG, "count:" + count + ". ");

		List<ShowRecord> records = new ArrayList<ShowRecord>();
		for (int i = 0; i < 10; i++) {
			ShowRecord record = new ShowRecord();
			record.setDateTime(new Date().getTime());
			record.setShowId(2);
			record.setState(0);
			record.setTimes(0);
			record.setUrl("abcdef_" + String.valueOf(i));
			records.add(record);
		}
		// Ten records with show_id 2 are written in one batch call instead of one at a time.
		showDao.insertAll(records);

		records = showDao.query(2, 0, 50);

		// The updates read indices 0 to 3, so this block needs at least four records.
		if (null != records && !records.isEmpty()) {
			records.get(0).setState(3);
			showDao.update(records.get(0));

			records.get(1).setTimes(2);
			showDao.update(records.get(1));

			records.get(2).setUrl("abcd");
			showDao.update(records.get(2));

			records.get(3).setDateTime(new Date().getTime());
			showDao.update(records.get(3));
		}

		// The same query runs again so the logs reflect the updated rows.
		records = showDao.query(2, 0, 50);

		count = showDao.count();
		Log.e(TAG, "count:" + count + ". ");

		// count is reused here for the size of the query result, not the table size.
		count = records.size();
		Log.e(TAG, "count:" + count + ". ");

		// Deletes one row through the overload that takes the value from getPhotoId.
		showDao.delete(records.get(0).getPhotoId());

		count = showDao.count();
		Log.e(TAG, "count:" + count + ". ");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test_sq_lite, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
