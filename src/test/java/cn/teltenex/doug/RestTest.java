/*
 * Builds the SQLite test screen, then uses a new ShowDao on that activity to check the rows it
 * left behind: a count of nine, nine rows from query(2, 0, 50), and the times and url of the first
 * two records.
 */
package cn.teltenex.doug;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.teltenex.doug.bean.ShowRecord;
import cn.teltenex.sql.show.ShowDao;
import cn.teltenex.sql.show.TestSqLiteActivity;

@RunWith(RobolectricTestRunner.class)
public class RestTest {

	@Test
	public void sqliteTestScreenInsertsUpdatesAndDeletesShowRecords() {
		TestSqLiteActivity a = Robolectric.buildActivity(TestSqLiteActivity.class).setup().get();
		ShowDao dao = new ShowDao(a);
		assertEquals(9, dao.count());
		List<ShowRecord> records = dao.query(2, 0, 50);
		assertEquals(9, records.size());
		assertEquals(2, records.get(0).getTimes());
		assertEquals("abcd", records.get(1).getUrl());
	}
}
