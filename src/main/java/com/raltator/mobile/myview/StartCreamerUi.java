/*
 * A viewfinder overlay that darkens everything outside frameRect with the mask color and draws a
 * 2-pixel border in the frame color along the frame's edges. The rectangle comes from the caller
 * or, when the view is inflated from XML, from a fixed default.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.raltator.mobile.R;

public class StartCreamerUi extends View {

	private final Paint paint;
	private final int maskColor;

	private final int frameColor;

	private Rect frameRect;

	public StartCreamerUi(final Context context, final Rect frameRect) {
		super(context);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		this.frameRect = frameRect;
	}


	public StartCreamerUi(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		// Fixed pixel coordinates, not scaled to the screen size.
		this.frameRect = new Rect(100, 150, 350, 400);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		final int width = canvas.getWidth();
		final int height = canvas.getHeight();

		paint.setColor(this.maskColor);
		// Four mask strips surround the frame; the +1 on right and bottom keeps the frame's right
		// column and bottom row uncovered. With the default Rect(100,150,350,400) the strips are:
		// top rows 0 to 150, left x 0 to 100, right from x 351, bottom from y 401.
		canvas.drawRect(0, 0, width, this.frameRect.top, paint);
		canvas.drawRect(0, this.frameRect.top, this.frameRect.left,
				this.frameRect.bottom + 1, paint);
		canvas.drawRect(this.frameRect.right + 1, this.frameRect.top, width,
				this.frameRect.bottom + 1, paint);
		canvas.drawRect(0, this.frameRect.bottom + 1, width, height, paint);

		paint.setColor(this.frameColor);
		// The border is drawn inside those same bounds, 2 px thick. With the default rect: top y
		// 150 to 152, left x 100 to 102, right x 349 to 351, bottom y 399 to 401.
		canvas.drawRect(this.frameRect.left, this.frameRect.top,
				this.frameRect.right + 1, this.frameRect.top + 2, paint);
		canvas.drawRect(this.frameRect.left, this.frameRect.top + 2,
				this.frameRect.left + 2, this.frameRect.bottom - 1, paint);
		canvas.drawRect(this.frameRect.right - 1, this.frameRect.top,
				this.frameRect.right + 1, this.frameRect.bottom - 1, paint);
		canvas.drawRect(this.frameRect.left, this.frameRect.bottom - 1,
				this.frameRect.right + 1, this.frameRect.bottom + 1, paint);
	}
}
