/*
 * A horizontal scroll view holding a menu pane and a content pane side by side in one
 * LinearLayout, sliding between them. The constructor reads rightMargin from XML attributes. The
 * first measure pass sets the menu to screen width minus that margin and the content to full
 * screen width. Layout then scrolls to maxScroll, so the content covers the screen. A finger lift
 * snaps the view open or closed around half of maxScroll, showMenu and hideMenu do the same from
 * code, and each change goes to the optional MenuStateListener. onScrollChanged scales, fades and
 * shifts the panes as the scroll moves.
 */
package cn.teltenex.slidemenu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.teltenex.util.ScreenUtil;
import cn.teltenex.common.listener.MenuStateListener;
import cn.teltenex.doug.R;

import com.nineoldandroids.view.ViewHelper;

public class SlidingMenu extends HorizontalScrollView {

    /**
     * Set after the first layout whose bounds changed, so onMeasure only looks up and resizes the
     * children before that point.
     */
    private boolean laidOut;

    private int screenWidth;

    /**
     * Pixel width of content left visible while the menu is open.
     */
    private int rightMargin;

    /**
     * Scroll position at which the menu is fully hidden, and also the menu's width.
     */
    private int maxScroll;

    private ViewGroup menuView;

    private ViewGroup contentView;

    /**
     * Tracks the last snap target, not the live scroll position.
     */
    private boolean menuShown;

    /**
     * Snap threshold. With screenWidth 1080 and rightMargin 150, maxScroll is 930 and halfScroll
     * is 465.
     */
    private int halfScroll;
    private MenuStateListener listener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenWidth = ScreenUtil.getScreenWidth(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlidingMenu,
                defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            // getIndex only returns attributes that are set in XML, so without rightMargin the
            // field stays 0 and the menu spans the whole screen.
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.SlidingMenu_rightMargin:
                    rightMargin = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 50f,
                                    getResources().getDisplayMetrics()));
                    break;

                default:
                    break;
            }
        }
        a.recycle();
    }

    public SlidingMenu(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!laidOut) {
            // Needs child 0 to be a LinearLayout with the menu first and the content second,
            // otherwise the casts throw ClassCastException.
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            this.menuView = (ViewGroup) wrapper.getChildAt(0);
            this.contentView = (ViewGroup) wrapper.getChildAt(1);
            this.maxScroll = screenWidth - rightMargin;
            this.halfScroll = maxScroll / 2;
            ViewGroup.LayoutParams layoutParams = this.menuView.getLayoutParams();
            // The widths are changed before super.onMeasure, so they apply to this measure pass.
            layoutParams.width = maxScroll;
            layoutParams = this.contentView.getLayoutParams();
            layoutParams.width = screenWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Starting at maxScroll shows the content with the menu hidden, which matches
            // menuShown's default of false.
            this.scrollTo(maxScroll, 0);
            laidOut = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;
        switch (ev.getAction()) {
            // The lift event is consumed here and snaps by position. With halfScroll 465, a
            // scrollX of 500 closes the menu and 400 opens it. The listener is notified even when
            // the state does not change.
            case MotionEvent.ACTION_UP:
                int currentScrollX = getScrollX();
                if (currentScrollX > halfScroll) {
                    this.smoothScrollTo(maxScroll, 0);
                    this.menuShown = false;
                    notifyStateChanged(menuShown);
                } else {
                    this.smoothScrollTo(0, 0);
                    this.menuShown = true;
                    notifyStateChanged(menuShown);
                }
                break;
            default:
                ret = super.onTouchEvent(ev);
                break;
        }
        return ret;
    }

    public void notifyStateChanged(boolean isOpen) {
        if (listener != null) {
            listener.onMenuStateChanged(isOpen);
        }

    }

    public void showMenu() {
        // The guard stops a repeated scroll and notification when the menu is already open.
        if (!menuShown) {
            this.smoothScrollTo(0, 0);
            this.menuShown = true;
            notifyStateChanged(menuShown);
        }
    }

    public void hideMenu() {
        if (menuShown) {
            this.smoothScrollTo(maxScroll, 0);
            this.menuShown = false;
            notifyStateChanged(menuShown);
        }
    }

    public void toggleMenu() {
        if (menuShown) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // progress runs from 0 with the menu fully open to 1 with it hidden. At 0.5 the menu has
        // scale 0.85, alpha 0.8 and a shift of 0.35 times maxScroll, and the content has scale
        // 0.9.
        float progress = l * 1.0f / maxScroll;
        float size = 1.0f - 0.3f * progress;
        // alpha is used as the content scale, going from 0.8 when open to 1.0 when closed.
        float alpha = 0.8f + 0.2f * progress;
        ViewHelper.setScaleX(menuView, size);
        ViewHelper.setScaleY(menuView, size);

        ViewHelper.setAlpha(menuView, 0.6f + 0.4f * (1.0f - progress));
        // The shift is 70% of the scroll offset, so the menu moves on screen only 30% as far as
        // the scroll.
        ViewHelper.setTranslationX(menuView, maxScroll * progress * 0.7f);

        // With the pivot at the left edge and vertical centre, the content shrinks toward its left
        // side.
        ViewHelper.setPivotX(contentView, 0);
        ViewHelper.setPivotY(contentView, contentView.getHeight() / 2);

        ViewHelper.setScaleX(contentView, alpha);
        ViewHelper.setScaleY(contentView, alpha);
    }

    public void setListener(MenuStateListener listener) {
        this.listener = listener;
    }

}
