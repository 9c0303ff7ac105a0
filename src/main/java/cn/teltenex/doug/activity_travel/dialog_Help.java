/*
 * Shows HTML passed in the intent extra "data" in a WebView, under a title bar with an empty
 * title, a hidden return button, and a cancel icon that closes the activity.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltenex.doug.R;

/**
 * 帮助对话框
 */
public class dialog_Help extends Activity implements View.OnClickListener {
	
	String data="";
	private TextView tv_name;
	private ImageView imgV_return;// 返回按钮
	private ImageView imgV_peration;// 关闭按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekend_dialog);
		Bundle bundle = this.getIntent().getExtras();
		data = bundle.getString("data");
			
		WebView wv_dialog=(WebView) findViewById(R.id.wv_dialog);
		// With a null base URL, the string is rendered as UTF-8 HTML.
		wv_dialog.loadDataWithBaseURL(null,data, "text/html", "utf-8",null);

		Initialize();
	}
	/**
	 * 初始化标题栏
	 */
    private void Initialize() {
		tv_name = (TextView) findViewById(R.id.tv_title_name);
		tv_name.setText("");
		imgV_return = (ImageView) findViewById(R.id.imgV_title_return);
		// The return button is hidden yet still gets a listener; onClick only handles the
		// operation button, so a return click would do nothing.
		imgV_return.setVisibility(View.GONE);
		imgV_return.setOnClickListener(this);
		imgV_peration = (ImageView) findViewById(R.id.imgV_title_operation);
		imgV_peration.setImageResource(R.drawable.sort_progresscancelbtn);
		imgV_peration.setVisibility(View.VISIBLE);
		imgV_peration.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgV_title_operation:
			finish();
			break;
		default:
			break;
		}
	}
}
