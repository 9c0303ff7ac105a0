/*
 * Shows one location on a Baidu map with a marker and an address bubble. onCreate parses the lat
 * and lon extras, inflates the bubble view, sets up the map, and then calls setCenter and setMark,
 * which both read the parsed coordinates. The map view's own lifecycle is forwarded from onResume,
 * onPause and onDestroy.
 */
package cn.teltenex.doug.activity_travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.utils.StringUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.math.BigDecimal;

/**
 * 功能：百度地图
 */
public class BaiduMapActivity extends BaseActivity {

    MapView mMapView = null;

    //地图的核心对象
    private BaiduMap mBaiduMap;
    //地图位置初始位置
    private double lat, lon;

    private View rlAddress;
    private TextView tvAddress;
    private String address, title, prodName;

    @Override
    protected int getLayoutId() {
        return R.id.layout_baidu_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        initTitleBar();
        String tmp1 = getIntent().getStringExtra("lat");
        String tmp2 = getIntent().getStringExtra("lon");
        // The string is parsed through BigDecimal before being converted to a double, so "39.9"
        // becomes 39.9. Text that StringUtils.isNumber rejects gives -1.
        if (StringUtils.isNumber(tmp1))
            lat = new BigDecimal(tmp1).doubleValue();
        else
            lat = -1;

        if (StringUtils.isNumber(tmp2))
            lon = new BigDecimal(tmp2).doubleValue();
        else
            lon = -1;

        // The bubble view is inflated without a parent because it is handed to the InfoWindow in
        // setMark rather than placed in this layout. The address text is set on it below.
        rlAddress = LayoutInflater.from(this).inflate(R.layout.activity_baidu_map_tip, null);
        tvAddress = (TextView) rlAddress.findViewById(R.id.tv_addressname);
        address = getIntent().getStringExtra("address");
        title = getIntent().getStringExtra("title");

        tvActivityTitle.setText(title);
        tvAddress.setText(address);
        mMapView = (MapView) findViewById(R.id.bmapView);
        // Removes the map view's child at index 1, so the map view must already hold at least two
        // children at this point.
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //中心位置定位
        setCenter();
        //坐标点定位
        setMark();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 功能： 设置地图中心位置
     */
    public void setCenter() {
        // Centers the map on the parsed point at zoom level 18. If either coordinate is negative
        // it returns early and the map keeps its default view.
        if (lat < 0 || lon < 0)
            return;

        LatLng cenpt = new LatLng(lat, lon);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(18).build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 功能：设置覆盖物
     */
    public void setMark() {
        // Skips both the marker and the bubble when there is no position, so nothing is drawn for
        // a missing coordinate.
        if (lat < 0 || lon < 0)
            return;
        //定义Maker坐标点
        LatLng point = new LatLng(lat, lon);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_flag);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        //创建InfoWindow展示的view
        InfoWindow mInfoWindow;
        //创建InfoWindow，传入view，地理坐标，y轴偏移量
        mInfoWindow = new InfoWindow(rlAddress, point, -47);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }
}
