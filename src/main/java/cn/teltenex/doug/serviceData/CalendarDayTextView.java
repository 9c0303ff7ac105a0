/*
 * Draws one calendar day cell as text over up to four markers: a thin red ring for today, a blue
 * ring when selected, a small red dot below the centre for an important day, and a filled disc
 * when clicked. Callers set these flags and the current-month flag through the setters. Each
 * onDraw pass reads all of them and picks the text colour last, so it applies to the text drawn by
 * super.onDraw.
 */
package cn.teltenex.doug.serviceData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.teltenex.doug.R;

/**
 * 日历日期显示
 */
public class CalendarDayTextView extends TextView {

    /**
     * Own selected flag, used by onDraw in place of the View's selected state; setSelected stores
     * it here and does not pass it to super.
     */
    boolean isSelected;
    int r = -1;
    int marginTop = 15;
    boolean isToday = false;
    Context mContext;

    public CalendarDayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean isToday() {
        return isToday;
    }

    /**
     * Setters only store a flag; the change shows on the next onDraw pass.
     */
    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    public boolean isImportantDay() {
        return isImportantDay;
    }

    public void setImportantDay(boolean isImportantDay) {
        this.isImportantDay = isImportantDay;
    }

    boolean isImportantDay = false;
    boolean isClick = false;
    boolean isCurrentMonth = false;

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Ring radius is half the shorter side less 3 pixels, so the 1 to 2 pixel stroke stays
        // inside the cell; for a 50 by 40 cell, r = 40/2 - 3 = 17.
        r = ((Math.min(getMeasuredHeight(), getMeasuredWidth())) / 2) - 3;
        // Dot radius by integer division: 17 / 7 = 2. The dot's box runs from 4*rb to 6*rb below
        // the centre, here 8 to 12 pixels, giving a dot 4 pixels across.
        int rb = r / 7;
        // 设置圆心颜色
        paint.setColor(Color.parseColor("#00000000"));

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        r = ((Math.min(getMeasuredHeight(), getMeasuredWidth())) / 2) - 3;
        // 设置圆心颜色
        paint2.setColor(Color.RED);

        // Each ring sets its colour before it is drawn; the colour left on the paint carries over
        // to the clicked fill below.
        if (isToday) {
            paint.setStyle(Paint.Style.STROKE);// 空心
            paint.setStrokeWidth(1.0f); // 边框宽度为1
            paint.setColor(Color.RED);
            canvas.drawArc(new RectF(getWidth() / 2 - r, getHeight() / 2 - r,
                    getWidth() / 2 + r, getHeight() / 2 + r), 0, 360, true,
                    paint);

        } else {
            paint.setColor(Color.parseColor("#00000000"));

        }
        // Uses the same radius and is drawn after today's ring, so a selected today cell shows the
        // wider blue ring over the red one.
        if (isSelected) {
            paint.setStyle(Paint.Style.STROKE);// 空心
            paint.setStrokeWidth(2.0f); // 边框宽度为2
            paint.setColor(Color.parseColor("#2b94f0"));
            canvas.drawArc(new RectF(getWidth() / 2 - r, getHeight() / 2 - r,
                    getWidth() / 2 + r, getHeight() / 2 + r), 0, 360, true,
                    paint);


        }

        if (isImportantDay) {
            canvas.drawArc(new RectF(getWidth() / 2 - rb, getHeight() / 2 + (4 * rb),
                    getWidth() / 2 + rb, getHeight() / 2 + (6 * rb)), 0, 360, true,
                    paint2);
        }

        // The disc fills with whatever colour is left on paint: blue if selected, red if only
        // today, otherwise fully transparent.
        if (isClick) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(new RectF(getWidth() / 2 - r, getHeight() / 2 - r,
                    getWidth() / 2 + r, getHeight() / 2 + r), 0, 360, true,
                    paint);
            paint.setColor(Color.parseColor("#00000000"));

            canvas.drawArc(new RectF(getWidth() / 2 - rb, getHeight() / 2 + (4 * rb),
                    getWidth() / 2 + rb, getHeight() / 2 + (6 * rb)), 0, 360, true,
                    paint);
            setTextColor(Color.WHITE);

        } else {
            setTextColor(Color.BLACK);
        }
        // The text colour is the last one set before super.onDraw: today's red beats everything,
        // then the current-month colour, otherwise black. The white or black picked from isClick
        // just above is replaced here.
        if (isCurrentMonth) {

            setTextColor(mContext.getResources().getColor(R.color.qublic_dyc));

        } else {
            setTextColor(Color.BLACK);

        }

        if (isToday) {
            setTextColor(mContext.getResources().getColor(R.color.item_calendar_red));
        }

        super.onDraw(canvas);
    }

    /**
     * 是否当前月份
     */
    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    /**
     * 设置是否当前月份
     */
    public void setCurrentMonth(boolean isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
    }

}
