/*
 * Draws the scanning overlay over a camera preview: the area outside a framing rectangle from
 * FrameSourceFactory is shaded, and inside it either resultBitmap is shown faded or a two-pixel
 * border, a pulsing middle line and dots for candidate points are drawn. addPossibleResultPoint
 * appends to a list held in an AtomicReference. Each onDraw that finds points swaps in an empty
 * list, draws that batch as large dots and the previous draw's batch as small faint ones. While no
 * bitmap is set and a frame exists, each draw schedules a redraw of the frame area 80 ms later,
 * which drives the animation.
 */
package com.raltator.mobile.barcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.raltator.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.FrameSourceFactory;

public final class ViewfinderView extends View {
	/**
	 * One entry is used per draw and the index wraps after eight, so the line fades in and out
	 * over eight redraws, about 640 ms at the 80 ms delay.
	 */
	private static final int[] scannerAlphas = { 0, 64, 128, 192, 255, 192,
			128, 64 }; // 扫描线的透明度
	private final Paint paint;
	private final int laserColor; // 扫描线的颜色
	private final int frameColor; // 四边角的颜色
	private final int maskColor; // 外面遮罩层的颜色
	private final int resultColor;
	private final int possibleResultPointColor;
	private final AtomicReference<List<ResultPoint>> possibleResultPoints;
	/**
	 * Batch drawn on the previous draw, shown once more smaller and fainter; null when that draw
	 * had no new points.
	 */
	private final AtomicReference<List<ResultPoint>> lastPossibleResultPoints;
	/**
	 * When non-null, onDraw shows it in the frame, tints the outside with resultColor and skips
	 * border, line and points.
	 */
	private Bitmap resultBitmap;
	private int scannerAlphaIndex;

	public ViewfinderView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		final Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		possibleResultPointColor = resources
				.getColor(R.color.possible_result_points);
		scannerAlphaIndex = 0;
		possibleResultPoints = new AtomicReference<List<ResultPoint>>();
		lastPossibleResultPoints = new AtomicReference<List<ResultPoint>>();
		possibleResultPoints.set(new ArrayList<ResultPoint>(5));
	}

	// 清除画布中显示的二维码bitmap
	public void clearResultBitmap() {
		this.resultBitmap = null;
		// A full invalidate is needed because the outside tint changes too, not only the frame
		// area.
		this.invalidate();
	}

	// 记录一个可能的结果点，超过20个时只保留最新的10个
	public void addPossibleResultPoint(final ResultPoint point) {
		final List<ResultPoint> points = possibleResultPoints.get();
		points.add(point);
		int size = points.size();
		if (size > 20) {
			// Example: the 21st add gives size 21, so subList(0, 11) drops the 11 oldest and the
			// newest 10 remain.
			points.subList(0, size - 10).clear();
		}
	}

	// 画出界面
	@Override
	public void onDraw(final Canvas canvas) {
		final Rect frame = FrameSourceFactory.get().getFramingRect();
		// With no frame nothing is drawn and no redraw is scheduled, so the animation stops until
		// something else invalidates the view.
		if (frame == null) {
			return;
		}
		final int width = canvas.getWidth();
		final int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// The +1 offsets leave column frame.right and row frame.bottom unshaded, so the frame
		// edges count as inclusive.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		// 如果最近捕捉到一个二维码图片的话，它会显示出来，并且画出扫描框
		if (resultBitmap != null) {
			paint.setAlpha(160);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			// Draw the frame border, then a "laser scanner" line through
			// the middle to show decoding is active
			paint.setColor(frameColor);
			canvas.drawRect(frame.left, frame.top, frame.right + 1,
					frame.top + 2, paint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2,
					frame.bottom - 1, paint);
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1,
					frame.bottom - 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1,
					frame.bottom + 1, paint);

			paint.setColor(laserColor);
			paint.setAlpha(scannerAlphas[scannerAlphaIndex]);
			scannerAlphaIndex = (scannerAlphaIndex + 1) % scannerAlphas.length;
			// The line covers rows middle - 1 to middle + 1, inside the left and right border
			// strips.
			int middle = frame.height() / 2 + frame.top;
			canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1,
					middle + 2, paint);

			final Rect previewFrame = FrameSourceFactory.get().getFramingRectInPreview();
			// Points are in preview coordinates; a 600 px frame over a 300 px preview gives scaleX
			// 2, so x = 50 lands at frame.left + 100.
			final float scaleX = frame.width() / (float) previewFrame.width();
			final float scaleY = frame.height() / (float) previewFrame.height();

			final List<ResultPoint> currentPossible = possibleResultPoints
					.get();
			final List<ResultPoint> currentLast = lastPossibleResultPoints
					.get();
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints.set(null);
			} else {
				// The fresh list goes in before drawing, so points added meanwhile join the next
				// batch, not this one.
				possibleResultPoints.set(new ArrayList<ResultPoint>(5));
				lastPossibleResultPoints.set(currentPossible);
				paint.setAlpha(160);
				paint.setColor(possibleResultPointColor);
				for (final ResultPoint point : currentPossible) {
					canvas.drawCircle(
							frame.left + (int) (point.getX() * scaleX),
							frame.top + (int) (point.getY() * scaleY), 6.0f,
							paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(160 / 2);
				paint.setColor(possibleResultPointColor);
				for (final ResultPoint point : currentLast) {
					canvas.drawCircle(
							frame.left + (int) (point.getX() * scaleX),
							frame.top + (int) (point.getY() * scaleY), 3.0f,
							paint);
				}
			}

			// Request another update at the animation interval, but only
			// repaint the laser line,
			// not the entire viewfinder mask.
			postInvalidateDelayed(80, frame.left, frame.top, frame.right,
					frame.bottom);
		}
	}
}
