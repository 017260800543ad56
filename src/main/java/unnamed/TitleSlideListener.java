/*
 * Last step of opening the panel: slides editCardLayout down from one own height above its place
 * over 200 ms and makes it visible again after hidePanel set it INVISIBLE.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TitleSlideListener implements Animation.AnimationListener {
	private CardViewHolder holder;
	
	public TitleSlideListener(CardViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, -holder.editCardLayout.getHeight(), Animation.ABSOLUTE, 0.0f);
		translateAnim.setDuration(200);

		holder.editCardLayout.setAnimation(translateAnim);
		holder.editCardLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
