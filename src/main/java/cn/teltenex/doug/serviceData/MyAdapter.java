package cn.teltenex.doug.serviceData;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * viewpager适配器
 */
public class MyAdapter extends PagerAdapter {

    private String[] imgIdArray;
    private ImageView[][] mImageViews;

    public MyAdapter(String[] imgIdArray, ImageView[][] mImageViews) {
        this.imgIdArray = imgIdArray;
        this.mImageViews = mImageViews;
    }

    @Override
    public int getCount() {
        // The near-endless count lets the pager keep scrolling, and each position is mapped back
        // to an image by modulo. A single image is a single page: its one view per row could not
        // be on two pages at once.
        return imgIdArray.length == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        // The row alternates with each full pass over the images. With 3 images, positions 0-2 use
        // row 0, 3-5 use row 1, and 6-8 use row 0 again.
        if(imgIdArray.length==1){
            ((ViewPager)container).removeView(mImageViews[(position/imgIdArray.length)%2][position%mImageViews[0].length]);
        }else{
            ((ViewPager)container).removeView(mImageViews[(position/imgIdArray.length)%2][position%mImageViews[0].length]);
        }
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageview;
        Log.d("main","slipt image :: position:"+position);
        // The view that is added and the view that is returned are only the same when each row
        // holds a single view.
        if(imgIdArray.length == 1){
            ((ViewPager)container).addView(mImageViews[(position/imgIdArray.length)%2][0]);
            imageview = mImageViews[(position/imgIdArray.length)%2][position%mImageViews[0].length];
        }else{
            ((ViewPager)container).addView(mImageViews[(position/imgIdArray.length)%2][position%mImageViews[0].length],0);
            imageview = mImageViews[(position/imgIdArray.length)%2][position%mImageViews[0].length];
        }
        return imageview;
    }
}
