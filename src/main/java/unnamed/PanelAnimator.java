/*
 * Animates a card-details panel open and closed through chained TranslateAnimations that share a
 * CardViewHolder. showPanel measures the out layout first, then slides cardDetails and hands off
 * to PanelSlideListener and TitleSlideListener. hidePanel slides the out layout away and hands off
 * to PanelShowListener and PanelHideListener. computeOffset gives the vertical distance used by
 * both directions.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PanelAnimator {
	public static void showPanel(CardViewHolder holder, Handler handler) {
		if(holder.cardIndex == 0) {
			// width not measured yet: remember it and retry via the handler
			holder.cardIndex = holder.cardDetailsOutLayout.getWidth();
			Message msg = new Message();
			msg.what = 10003;
			msg.obj = holder;
			handler.sendMessage(msg);
		} else {
			// Restores the width saved on the first call, because PanelHideListener shrinks it to
			// 0 on close.
			ViewGroup.LayoutParams params = holder.cardDetailsOutLayout.getLayoutParams();
			params.width = holder.cardIndex;
			holder.cardDetailsOutLayout.setLayoutParams(params);
			
			int[] local = {-1, -1};
			holder.cardDetails.getLocationOnScreen(local);

			// Start and end offsets are equal, so the out layout is held at the offset while
			// cardDetails slides.
			TranslateAnimation bottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, computeOffset(holder, local), Animation.ABSOLUTE, computeOffset(holder, local));
			bottomAnim.setDuration(500);
			// cardDetails moves from (its height minus the frame height) down to its own place
			// over 500 ms; PanelSlideListener continues the chain when it ends.
			TranslateAnimation topAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, holder.cardDetails.getHeight()-holder.cardFrame.getHeight(), Animation.ABSOLUTE, 0.0f);
			topAnim.setDuration(500);
			topAnim.setAnimationListener(new PanelSlideListener(holder, local));
			
			holder.cardDetailsOutLayout.startAnimation(bottomAnim);
			holder.cardDetails.startAnimation(topAnim);
			holder.listAdapter.setSelectedPosition(holder.pendingPosition);
		}
	}
	
	/**
	 * Returns the smaller of two distances and, as a side effect, stores in holder.cardCount the
	 * space between the bottom of the out layout and the top of bottomLayout. Example:
	 * cardLocation y 800, details y 300, details height 400 and frame height 100 give offset =
	 * 200; with cardCount = 150 it returns 150.
	 */
	static int computeOffset(CardViewHolder holder, int[] local) {

		int deviceBottom[] = {-1, -1};
		int detailBottom[] = {-1, -1};
		
		holder.bottomLayout.getLocationOnScreen(deviceBottom);
		holder.cardDetailsOutLayout.getLocationOnScreen(detailBottom);
		
		holder.cardCount = deviceBottom[1] - detailBottom[1] - holder.cardDetailsOutLayout.getHeight();

		int offset = holder.cardLocation[1] - local[1] - holder.cardDetails.getHeight() + holder.cardFrame.getHeight();
		if(holder.cardCount > offset) {
			return offset;
		} else {
			return holder.cardCount;
		}
	}
	
	public static void hidePanel(CardViewHolder holder, Handler handler) {
		int[] local = {-1, -1};
		
		holder.cardDetails.getLocationOnScreen(local);

		TranslateAnimation bottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, computeOffset(holder, local));
		holder.editCardLayout.setVisibility(View.INVISIBLE);
		// The duration is 4 ms per pixel; with cardLocation y 800, details y 300 and height 400
		// that is |100| * 4 = 400 ms.
		bottomAnim.setDuration(Math.abs(holder.cardLocation[1] - local[1] - holder.cardDetails.getHeight()) * 4);
		bottomAnim.setAnimationListener(new PanelShowListener(holder, local, handler));
		
		holder.cardDetailsOutLayout.startAnimation(bottomAnim);
	}
}
