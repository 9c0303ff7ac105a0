/*
 * Lets the user pick one of four preset cities and sends the choice back to the activity that
 * launched this one. onCreate inflates the layout, and Initialize registers this activity as the
 * click listener for the return image and the four city labels. onClick sets the city id and name
 * and passes them to returnCitySetting, which stores them as result extras with RESULT_OK. It then
 * finishes the activity. The result is always set before finish, so the caller receives it.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.teltenex.doug.ListData.travel_RegionData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.weekend_ListBaseAdapter.weekend_RegionBaseAdaper;
import cn.teltenex.sortlistview.CharacterParser;
import cn.teltenex.sortlistview.ClearEditText;
import cn.teltenex.sortlistview.PinyinComparator_Address;
import cn.teltenex.sortlistview.SideBar;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MyLocationConfiguration;

import java.util.List;

public class activity_Address extends Activity implements
		View.OnClickListener {

	public weekend_RegionBaseAdaper regionBa;
	private ListView listView;
	private SideBar sideBar;
	private TextView dialog;
	// title
	private ImageView imgV_return;

	private ClearEditText mClearEditText;

	private CharacterParser characterParser;
	private List<travel_RegionData> regionData = null;

	private PinyinComparator_Address pinyinComparator;

	// 定位功能
	// 定位相关
	LocationClient mLocClient;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;

	private TextView tv_cityName;
	/**
	 * Defaults reported when the user leaves through the return button; the default name has no
	 * "市" suffix, unlike the names set by the city buttons.
	 */
	private String cityId = "424";
	private String cityName = "广州";
	private TextView adress_gz;
	private TextView adress_bj;
	private TextView adress_sh;
	private TextView adress_sz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address);
		Initialize();

	}

	/**
	 * Needs setContentView to have run first, since findViewById looks up views in the inflated
	 * layout.
	 */
	private void Initialize() {

		// title
		imgV_return = (ImageView) findViewById(R.id.imgV_title_return);
		imgV_return.setOnClickListener(this);

		adress_gz = (TextView) findViewById(R.id.adress_gz);
		adress_gz.setOnClickListener(this);
		adress_bj = (TextView) findViewById(R.id.adress_bj);
		adress_bj.setOnClickListener(this);
		adress_sh = (TextView) findViewById(R.id.adress_sh);
		adress_sh.setOnClickListener(this);
		adress_sz = (TextView) findViewById(R.id.adress_sz);
		adress_sz.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// return
		case R.id.imgV_title_return:
			// Leaving without a choice still gives the caller RESULT_OK, with the current fields,
			// "424" and "广州", because each city click finishes the activity right after setting
			// them.
			returnCitySetting(cityId, cityName);
			finish();
			break;
		case R.id.adress_gz:
			cityId = "424";
			cityName = "广州市";
			returnCitySetting(cityId, cityName);
			finish();
			break;
		case R.id.adress_bj:
			cityId = "2";
			cityName = "北京市";
			returnCitySetting(cityId, cityName);
			finish();
			break;
		case R.id.adress_sh:
			cityId = "22";
			cityName = "上海市";
			returnCitySetting(cityId, cityName);
			finish();
			break;
		case R.id.adress_sz:
			cityId = "524";
			cityName = "深圳市";
			returnCitySetting(cityId, cityName);
			finish();
		default:
			break;
		}
	}

	/**
	 * Reuses the launching Intent as the result, so any extras it already holds go back together
	 * with the "cityId" and "cityName" pair. The log prints the fields, which match the arguments
	 * at every call from onClick.
	 */
	private void returnCitySetting(String city_id, String city_name) {
		Log.d("Test", "activity_Address " + "  city_id:" + cityId
				+ " city_name" + cityName);
		Intent intent = getIntent();
		Bundle bunde = new Bundle();

		bunde.putString("cityId", city_id);
		bunde.putString("cityName", city_name);

		intent.putExtras(bunde);
		setResult(Activity.RESULT_OK, intent);
	}

}
