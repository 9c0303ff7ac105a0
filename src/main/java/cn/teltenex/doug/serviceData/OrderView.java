/*
 * A vertical LinearLayout that, on each computeScroll, compares a bound ScrollView's scroll
 * position with a header view's position. It tells a listener when the header should pin or unpin.
 * bind has to supply the header, the scroll view and the listener before anything happens. The
 * unpinned flag records the current state so each callback fires once per crossing.
 */
package cn.teltenex.doug.serviceData;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class OrderView extends LinearLayout {

    public OrderView(Context context) {

        super(context);
        this.context = context;
    }

    /**
     * Only this constructor, the one used when inflating from XML, sets vertical orientation and
     * creates the scroller.
     */
    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScroller();
    }

    private Context context;

    private Scroller scroller;


    private void initScroller() {


        this.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(this.context);


    }

    @Override
    public void computeScroll() {


        // Does nothing until bind has supplied all three references.
        if (this.header == null || scrollView == null || listener == null) {

        } else {
            int scrollY = this.scrollView.getScrollY();

            // Both checks come down to the header's top, because bottom minus height equals top.
            // With the header's top at 300, scrolling to 300 pins it and going back to 299 unpins
            // it.
            if (unpinned && scrollY >= this.header.getTop()) {
                listener.onPinned();
                unpinned = false;

            }

            if (!unpinned && scrollY < this.header.getBottom() - this.header.getHeight()) {
                listener.onUnpinned();
                unpinned = true;
            }


        }


    }

    private View header;

    private ScrollPinListener listener;
    private ScrollView scrollView;

    public void bind(View header, ScrollView scrollView, ScrollPinListener listener) {
        this.header = header;
        this.scrollView = scrollView;
        this.listener = listener;
    }

    public interface ScrollPinListener {
        void onPinned();

        void onUnpinned();
    }


    boolean unpinned = true;//是固顶还是浮顶

}
