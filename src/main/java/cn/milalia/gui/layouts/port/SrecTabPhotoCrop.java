/*
 * Builds an avatar crop page in code: CropImageView draws the picture fitted and centred, a fixed
 * 180dp bordered square is centred over it, and a bottom bar holds three equal-width text buttons.
 * CropImageView keeps the one bitmap it draws and replaces it on each right turn. When asked for
 * the part under a rectangle given in view coordinates, it renders the same fitted picture
 * offscreen and cuts that part out.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.utils.R;

/**
 * 头像裁剪页：图片铺在裁剪区域里（保持比例居中），其上居中一个裁剪框；底部取消、旋转、确定。
 */
public class SrecTabPhotoCrop extends LinearLayout {
	public View btnOk;
	public View btnCancel;
	public View btnRotate;
	public View cropFrame;
	public CropImageView cropImage;

	public SrecTabPhotoCrop(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xff000000);

		// The FrameLayout stacks the frame layer over the image, and both fill the same area, so
		// the square's centre is the view's centre, which is also the fitted picture's centre.
		FrameLayout flCrop = new FrameLayout(context);
		addView(flCrop, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		cropImage = new CropImageView(context);
		flCrop.addView(cropImage, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout llFrame = new LinearLayout(context);
		llFrame.setGravity(Gravity.CENTER);
		flCrop.addView(llFrame, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		cropFrame = new View(context);
		GradientDrawable border = new GradientDrawable();
		border.setColor(0x00000000);
		border.setStroke(DialogFactory.dipToPx(2), 0xffffffff);
		cropFrame.setBackgroundDrawable(border);
		llFrame.addView(cropFrame, new LayoutParams(DialogFactory.dipToPx(180), DialogFactory.dipToPx(180)));

		LinearLayout llBar = new LinearLayout(context);
		llBar.setBackgroundColor(0xff1b1b1b);
		addView(llBar, new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(50)));
		btnCancel = newButton(context, "srec_cancel");
		// Weight 1 with zero width gives cancel, rotate and OK a third of the bar each.
		llBar.addView(btnCancel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		btnRotate = newButton(context, "srec_rotate");
		llBar.addView(btnRotate, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		btnOk = newButton(context, "srec_ok");
		llBar.addView(btnOk, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	private TextView newButton(Context context, String name) {
		TextView tv = new TextView(context);
		tv.setText(R.getStringRes(context, name));
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
		return tv;
	}

	/** 显示待裁剪的图片（保持比例居中），可右转90度，按视图坐标取出一块 */
	public static class CropImageView extends View {
		private Bitmap bitmap;
		private Paint paint;

		public CropImageView(Context context) {
			super(context);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		}

		/**
		 * The view keeps this bitmap and rotateRight recycles it, so a caller must not use the
		 * bitmap it passed in after a rotation. Null just leaves the view empty.
		 */
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			invalidate();
		}

		/** 右转90度 */
		public void rotateRight() {
			if (bitmap == null) {
				return;
			}
			Matrix m = new Matrix();
			m.postRotate(90);
			// The matrix turns the picture 90 degrees and the final true filters the result. The
			// old bitmap is recycled only when createBitmap returned a different object, because
			// recycling the one still held would leave nothing to draw.
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
			if (rotated != bitmap) {
				bitmap.recycle();
			}
			bitmap = rotated;
			invalidate();
		}

		/** 取出视图中rect范围内显示的图像 */
		public Bitmap getCropedBitmap(Rect rect) {
			// Both sides are at least 1, because createBitmap rejects a zero size, which a call
			// before layout would otherwise pass.
			int w = Math.max(1, getWidth());
			int h = Math.max(1, getHeight());
			Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			drawImage(new Canvas(full));
			// Work on a copy so the caller's rect is unchanged. intersect shrinks r to the part
			// inside the view, so (-20,100,300,420) in a 1080-wide view becomes (0,100,300,420).
			// With no overlap, the whole render is returned.
			Rect r = new Rect(rect);
			if (!r.intersect(0, 0, w, h)) {
				return full;
			}
			// createBitmap may return full itself when r covers all of it, so full is recycled
			// only when a separate piece came back.
			Bitmap part = Bitmap.createBitmap(full, r.left, r.top, r.width(), r.height());
			if (part != full) {
				full.recycle();
			}
			return part;
		}

		private void drawImage(Canvas canvas) {
			if (bitmap == null || bitmap.isRecycled()) {
				return;
			}
			float w = canvas.getWidth();
			float h = canvas.getHeight();
			// The picture is fitted inside the canvas keeping its ratio. A 2000x1000 bitmap in a
			// 1000x1200 canvas gets scale min(0.5, 1.2) = 0.5, so it is drawn 1000x500 from y 350
			// to 850.
			float scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
			float bw = bitmap.getWidth() * scale;
			float bh = bitmap.getHeight() * scale;
			RectF dst = new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
			canvas.drawBitmap(bitmap, null, dst, paint);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// onDraw and getCropedBitmap share drawImage, so the offscreen render places the
			// picture as it is shown when the canvas has the view's size.
			drawImage(canvas);
		}
	}
}
