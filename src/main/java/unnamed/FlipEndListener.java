/*
 * Ends the first half of a card flip by queuing a SwapRunnable that carries the target side, then
 * notifies the FlipView's listener.
 */
package unnamed;

import android.view.animation.Animation;

final class FlipEndListener implements Animation.AnimationListener {
    final FlipView owner;

    private final int side;

    FlipEndListener(FlipView owner, int dir) {
        this.owner = owner;
        side = dir;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束后，将视图交换和后半段旋转放到消息队列中运行
        owner.container.post(new SwapRunnable(owner, side));
        // The listener fires when the first half ends, before the swapped view has rotated in.
        if (owner.flipListener != null)
            owner.flipListener.onFlipEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
