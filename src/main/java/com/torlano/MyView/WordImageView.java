/*
 * Writes the content description as centred text over the normal ImageView drawing, at 14 scaled
 * pixels so it follows the user's font scale. Text that does not fit is shrunk. Only the
 * two-argument constructor exists, so creating one needs an AttributeSet.
 */
package com.torlano.MyView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 占位按钮：没有图片的 ImageView 按钮，在自身上写出它的 contentDescription（它做什么）。
 * 宽为 wrap_content 时至少有文字的宽度；显示、隐藏、换图片都和 ImageView 一样。
 */
public class WordImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float textSize;

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
		paint.setColor(0xFF333333);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	private String word() {
		// A missing description becomes an empty string, so measuring and drawing never see null.
		return getContentDescription() == null ? "" : getContentDescription().toString();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		paint.setTextSize(textSize);
		// Needs the text width plus one text size of slack, plus padding. At scaled density 2 the
		// size is 28 px, so a 112 px word needs 140 px before padding.
		int need = (int) (paint.measureText(word()) + textSize) + getPaddingLeft() + getPaddingRight();
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredWidth() < need) {
			setMeasuredDimension(resolveSize(need, widthMeasureSpec), getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String word = word();
		paint.setTextSize(textSize);
		float room = getWidth() - getPaddingLeft() - getPaddingRight() - textSize / 4;
		float width = paint.measureText(word);
		// Leaves a quarter of the text size as margin and scales a wider word down proportionally:
		// room 100 and width 112 at 28 px gives 25 px.
		if (width > room && room > 0) {
			paint.setTextSize(textSize * room / width);
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so subtracting half of ascent plus descent puts the middle of the
		// glyphs at the view's vertical centre.
		canvas.drawText(word, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
	}
}
