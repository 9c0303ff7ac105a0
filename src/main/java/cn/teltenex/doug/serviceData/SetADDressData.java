/*
 * Loads region rows into DataObject on a background thread, and fills the region table from the
 * index2.txt asset when the table is empty. Constructing SetADDressData starts an Address thread,
 * and its run queries the table through MySQLite. On an empty result it calls
 * getRegionData(Context), which reads the whole asset as UTF-8 text and hands it to
 * getRegionData(String, Context), which inserts one row per record before the table is queried
 * again.
 */
package cn.teltenex.doug.serviceData;

import android.content.Context;

import cn.teltenex.doug.ListData.travel_RegionData;
import cn.teltenex.sql.MySQLite;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SetADDressData {

	private Context context;
	private Address mAddress;

	public SetADDressData(Context context) {
		this.context = context;
		// mAddress is null in every new instance, so each construction starts its own loading
		// thread.
		if (mAddress == null) {
			mAddress = new Address();
			mAddress.start();
		}
	}

	public static void getRegionData(Context context) {
		String context_str = "";
		try {
			InputStream in = context.getAssets().open("index2.txt");
			// 获取文件的字节数
			int lenght = in.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			in.close();
			context_str = new String(buffer, "UTF-8");
			System.out.println("--------" + context_str);
		} catch (IOException e) {
			// A read failure is rethrown unchecked; on the Address thread it ends run before
			// DataObject is set.
			throw new RuntimeException(e);
		}
		getRegionData(context_str, context);

	}

	public static void getRegionData(String regionStr, Context context) {
		MySQLite sqLite = new MySQLite(context);
		// Records are separated by '@' and each one needs at least four comma fields; a shorter
		// record throws and stops the inserts that follow.
		String[] strarray = regionStr.split("@");
		for (int i = 0; i < strarray.length; i++) {
			String[] datas = strarray[i].trim().split(","); // 111,1,北京市,1
			sqLite.addSQL(
					"insert into region (id ,parentid ,name ,listorder)values(?,?,?,?)",
					new Object[] { datas[0], datas[1], datas[2].trim(),
							datas[3] });
		}
	}

	private class Address extends Thread {

		@Override
		public void run() {
			MySQLite sqLite = new MySQLite(context);
			List<travel_RegionData> rd = sqLite.getRegionData(
					"select * from region ", null);
			// The asset is imported only when the region table is empty; after an import the
			// table is read again for DataObject.
			if (rd.size() > 0) {
				DataObject.setRegionData(rd);
			} else {
				getRegionData(context);
				DataObject.setRegionData(sqLite.getRegionData("select * from region ", null));
			}

		}
	}
}
