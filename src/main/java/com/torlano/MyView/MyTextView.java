/*
 * A TextView that draws a one-pixel dashed gray border just inside its bounds, after the normal
 * text drawing.
 */
package com.torlano.MyView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlano.shequbao.R;

// 创建一个类，继承自 TextView  
public class MyTextView extends TextView {  
  
    // 创建画笔  
    private Paint mPaint = new Paint();  
  
    /**
     * Only the two-argument constructor exists, so the view can be created from XML layouts.
     */
    public MyTextView (Context context, AttributeSet attrs) {  
        super(context, attrs);  
          
        // 设置画笔样式  
        this.mPaint.setStyle(Paint.Style.STROKE);  
        // The stroke width is in pixels, not scaled for screen density.
        this.mPaint.setStrokeWidth(1);  
          
        // 设置画笔效果  
        PathEffect effects = new DashPathEffect(new float[] {5, 5, 5, 5}, 1);  
        // Dashes of 5 pixels on and 5 off, starting 1 pixel into the pattern.
        this.mPaint.setPathEffect(effects);  
          
        // 设置画笔颜色   
        this.mPaint.setColor(getResources().getColor(R.color.tv_Gray_NEW));  
    }  
  
    // 在文字四周绘制虚线边框  
    @Override  
    public void onDraw(Canvas canvas) {  
          
        // 保留父类之绘图方法  
        super.onDraw(canvas);  
          
        // 文字下的虚线  
        canvas.drawLine(0, this.getHeight() -1, this.getWidth() -1, this.getHeight() -1, this.mPaint);  
          
        // 文字上的虚线  
        canvas.drawLine(0, 0, this.getWidth() -1, 0, this.mPaint);  
          
        // 文字左边的虚线  
        canvas.drawLine(0, 0, 0, this.getHeight() -1, this.mPaint);  
          
        // 文字右边的虚线  
        canvas.drawLine(this.getWidth() -1, 0, this.getWidth() -1, this.getHeight() -1, this.mPaint);  
    }  
}
