/*
 * Second step of opening the panel: after cardDetails slides into place, it makes the out layout
 * visible and slides it from computeOffset back to 0, then TitleSlideListener continues. The
 * duration is 1 ms per pixel of details y plus details height minus frame height; y 300, height
 * 400 and frame 100 give 600 ms.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PanelSlideListener implements Animation.AnimationListener {
	private CardViewHolder holder;
	private int local[] = {-1, -1};
	
	public PanelSlideListener(CardViewHolder holder, int[] location) {
		this.holder = holder;
		local = location;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		holder.cardDetailsOutLayout.setVisibility(View.VISIBLE);

		TranslateAnimation bottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, PanelAnimator.computeOffset(holder, local), Animation.ABSOLUTE, 0.0f);
		bottomAnim.setDuration(local[1] + holder.cardDetails.getHeight() - holder.cardFrame.getHeight());
		bottomAnim.setAnimationListener(new TitleSlideListener(holder));

		holder.cardDetailsOutLayout.setAnimation(bottomAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
