/*
 * Sets the title and show name from the intent extras "title" and "name" and fills the list
 * through ShowAdapter. The list holds one image URL built from the name.
 */
package cn.teltenex.doug.doudoushow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.http.service.HttpUrl;
import cn.teltenex.sql.FieldHolds;

import java.util.Arrays;

/**
 * 豆豆秀：标题为 extra "title"，列出 extra "name" 的秀图片
 */
public class ShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		((TextView) findViewById(R.id.tv_title_name)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_show_name)).setText(getIntent().getStringExtra("name"));
		ShowAdapter adapter = new ShowAdapter(this);
		((ListView) findViewById(R.id.list_show)).setAdapter(adapter);
		// Only one URL is listed: name "abc" gives the path "/Uploads/show/abc.png", and
		// HttpUrl.getUrl builds the full URL from stored settings.
		adapter.updateList(Arrays.asList(HttpUrl.getUrl(FieldHolds.getInstance(this), "/Uploads/show/" + getIntent().getStringExtra("name") + ".png")));
	}
}
