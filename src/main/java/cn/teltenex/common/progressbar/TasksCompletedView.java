/*
 * Draws a filled circle ringed by a progress arc, with the percentage printed in the middle. The
 * constructor reads radius, stroke width and two colours from styled attributes, then builds three
 * paints from them, so attributes must be loaded before initPaints runs. onDraw recomputes the
 * centre from the current view size on every pass and only adds the ring and label when progress
 * is above zero. setProgress stores the value and uses postInvalidate, so it may be called from a
 * non-UI thread.
 */
package cn.teltenex.common.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.teltenex.doug.R;

/**
 * 带数字的饼状图形状
 */
public class TasksCompletedView extends View{

	// 画实心圆的画笔
	private Paint fillPaint;
	// 画圆环的画笔
	private Paint strokePaint;
	// 画进度文字的画笔
	private Paint textPaint;
	
	// 半径
	private float radius ;
	// 圆环的半径
	private float arcRadius;
	// 圆环的宽度
	private float strokeWidth ;
	// 圆心横坐标
	private int centerX;
	// 圆心纵坐标
	private int centerY;
	
	/**
	 * Recomputed in onDraw from the current label text and used to centre it horizontally.
	 */
	private float textWidth;  
	/**
	 * Fixed once in initPaints from the text size; used to shift the baseline so the digits sit
	 * near the vertical centre.
	 */
	private float textHeight;
	
	// 总进度
	private int maxProgress = 100;
	// 当前进度
	private int progress ;
	
	// 自定义颜色 
	private int fillColor;  
	private int strokeColor;
	
	
	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
        
        // 从 attrs.xml资源文件中获取自定义属性 
        loadAttributes(context, attrs);
        
        // 初始化画笔
        initPaints();
	}

	/**
	 * 从 attrs.xml资源文件中获取自定义属性
	 * @param context
	 * @param attrs
	 */
	private void loadAttributes(Context context, AttributeSet attrs) {
		// Default style attribute and resource are both 0, so only the XML attributes and the
		// theme supply values.
		TypedArray  mTypedArray = context.getTheme().obtainStyledAttributes(  attrs,  R.styleable.TasksCompletedView,  0 ,  0 );  
		
        // getDimension returns pixels, so the 80 and 10 defaults are raw pixels.
        radius = mTypedArray.getDimension(R.styleable.TasksCompletedView_radius, 80);  
        strokeWidth = mTypedArray.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);  
        fillColor = mTypedArray.getColor(R.styleable.TasksCompletedView_fillColor, 0xFFFFFFFF);	
        strokeColor = mTypedArray.getColor(R.styleable.TasksCompletedView_strokeColor, 0xFFFFFFFF);
        
        // The stroke is centred on the arc's path, so half the width is added to keep the band
        // outside the filled circle; with the defaults 80 and 10 the path sits at 85 and the band
        // covers 80 to 90.
        arcRadius = radius + strokeWidth / 2;
	}
	
	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		
		// 画实心圆的画笔
		fillPaint = new Paint();
		
		// 使用抗锯齿
		fillPaint.setAntiAlias(true);
		// 颜色
		fillPaint.setColor(fillColor);
		// Paint.Style.FILL  : 填充内部
		// Paint.Style.FILL_AND_STROKE  ：填充内部和描边
		// Paint.Style.STROKE   ：仅描边
		fillPaint.setStyle(Paint.Style.FILL);
		
		// 画圆圈的画笔
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		// 设置宽度
		strokePaint.setStrokeWidth(strokeWidth);
		
		
		// 画文字的画笔
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setARGB(255, 255, 255, 255);  
        
        // 设置文字大小
        float textSize = radius / 2; 
        // Text size follows the radius, e.g. 40 px for the default radius of 80.
        textPaint.setTextSize(textSize); 
        Paint.FontMetrics fm =textPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up; onDraw lowers the baseline by a
        // quarter of it.
        textHeight = (int)Math.ceil(fm.descent - fm.ascent);  
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// 获取绘图的中心点
		centerX = getWidth() / 2;
		// Centre is taken from the laid-out size on each draw, so the circle stays centred after a
		// resize.
		centerY = getHeight() / 2;
		
		// 画中间实心圆
		canvas.drawCircle(centerX, centerY, radius, fillPaint); 
		
		// At zero or negative progress only the filled circle is drawn, with no ring and no label.
		if(progress > 0) {
			
			// 声明矩形
	        RectF rectF = new RectF();
	        rectF.left = (centerX - arcRadius);   //左上角x  
	        rectF.top = (centerY - arcRadius);   //左上角y  
	        rectF.right = (arcRadius * 2) + (centerX - arcRadius);  //右下角x  
	        rectF.bottom = (arcRadius * 2) + (centerY - arcRadius);  //右下角y  
			
	        // The sweep starts at -90 degrees (twelve o'clock) and runs clockwise; the float casts
	        // avoid integer division, so progress 25 of 100 gives a 90 degree sweep instead of 0.
	        canvas.drawArc(rectF, -90, 360 * ((float)progress / (float)maxProgress), false, strokePaint);
			
			// 画字
			String text = progress + "%";
			// Half of this width is subtracted from the centre so the label is centred
			// horizontally.
			textWidth = textPaint.measureText(text, 0, text.length());
			//从圆心开始向左画字。 字的长度的一半。 
			canvas.drawText(text, centerX - textWidth / 2,centerY + textHeight / 4 , textPaint); 
		}
		
	}
	
	/**
	 * 外部调用进度
	 * @param pro	 当前进度
	 */
	public void setProgress(int pro) {
		//  重画View 
		this.progress = pro;
		
		//UI线程刷新 
		this.postInvalidate();  
	}
}
