/*
 * Final step of closing the panel. After cardDetails slides back, it posts 10009, hides the out
 * layout and card background, clears the adapter selection and sets the out layout width to 0.
 * showPanel later restores that width from cardIndex.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class PanelHideListener implements Animation.AnimationListener {
    final PanelShowListener owner;

    PanelHideListener(PanelShowListener listener) {
        owner = listener;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.handler.sendEmptyMessage(10009);

        owner.holder.cardDetailsOutLayout.setVisibility(View.INVISIBLE);
        owner.holder.listAdapter.setSelectedPosition(-1);
        owner.holder.bankCardBg.setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams params = owner.holder.cardDetailsOutLayout.getLayoutParams();
        params.width = 0;
        owner.holder.cardDetailsOutLayout.setLayoutParams(params);
    }
}
