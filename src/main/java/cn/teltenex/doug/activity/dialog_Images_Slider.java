/*
 * Shows a full-screen image slider built from the URL list of a travel_hotelData that arrives as
 * the "data" extra, passing the URLs as a string array with the ViewPager to SlideImages.
 */
package cn.teltenex.doug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.teltenex.doug.ListData.travel_hotelData;
import cn.teltenex.doug.R;
import cn.teltenex.doug.component.SlideImages;

import java.util.List;

/**
 * @describe 图片详情滑动界面
 */
public class dialog_Images_Slider extends Activity implements View.OnClickListener{

    private Button btn_trun_left;

    private Button btn_trun_right;

    private ViewPager vp_images_slider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagesslider);
        //构件初始化
        btn_trun_left = (Button) this.findViewById(R.id.btn_turnLeft);

        btn_trun_right = (Button) this.findViewById(R.id.btn_turnRight);

        vp_images_slider = (ViewPager) this.findViewById(R.id.imagesSliderViewPager);

        // The launching intent must carry a serializable travel_hotelData under "data"; if it has
        // no extras, this line throws.
        travel_hotelData data = (travel_hotelData) this.getIntent().getExtras().getSerializable("data");
        List<String> images = data.getUrl();

        // Copies the URL list into an array in the same order.
        String[] imgs = new String[images.size()];

        for (int i = 0; i < images.size(); i++) {
            imgs[i] = images.get(i);
        }

        new SlideImages(this, vp_images_slider, imgs, R.id.layout_imagesslider);
    }

    @Override
    public void onClick(View v) {
        // Every view id falls to the default branch, so any click routed here closes the screen.
        switch (v.getId()) {

            default:
                finish();
                break;
        }

    }

}
