/*
 * Middle step of the close sequence started by hidePanel. Once the out layout has slid to its
 * offset, cardDetails slides from its place to its height minus the frame height over 500 ms, and
 * PanelHideListener finishes the close. The out layout is held at computeOffset meanwhile. The
 * holder and handler are package-visible for PanelHideListener.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PanelShowListener implements Animation.AnimationListener {
	private int local[] = {-1, -1};
	CardViewHolder holder;
    Handler handler;
	
	public PanelShowListener(CardViewHolder holder, int[] location, Handler handler) {
		this.holder = holder;
        this.handler = handler;
		local = location;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {

		TranslateAnimation topAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, holder.cardDetails.getHeight()-holder.cardFrame.getHeight());
		topAnim.setDuration(500);
		holder.cardDetails.startAnimation(topAnim);
		// The listener is attached after startAnimation but before the next frame runs, so its end
		// callback still fires.
		topAnim.setAnimationListener(new PanelHideListener(this));

		TranslateAnimation bottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, PanelAnimator.computeOffset(holder, local), Animation.ABSOLUTE, PanelAnimator.computeOffset(holder, local));
		bottomAnim.setDuration(500);
		holder.cardDetailsOutLayout.setAnimation(bottomAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
