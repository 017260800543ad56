/*
 * Flips a card in two halves. flip rotates the container from fromDegrees to toDegrees over 200 ms
 * with acceleration. FlipEndListener then posts a SwapRunnable, which hides one of frontView or
 * backView, shows the other and rotates back to 0. side records the last requested direction for
 * getSide.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 卡片正反面翻转平滑显示
 */
public class FlipView {

    public View container;
    public View frontView;
    public View backView;

    /**
     * 将要显示的视图项
     */
    private int side;

    /**
     * Package-visible so FlipEndListener can call it; it is checked for null before use.
     */
    FlipListener flipListener;

    public FlipView(View container, View frontView, View backView) {
        this.container = container;
        this.frontView = frontView;
        this.backView = backView;
    }

    public int getSide() {
        return side;
    }

    /**
     * @param dir 0: 翻到背面，其他: 翻到正面
     */
    public void flip(int dir, float fromDegrees, float toDegrees) {
        side = dir;
        // 中心 X
        final float centerX = container.getWidth() / 2f;
        // 中心 Y
        final float centerY = container.getHeight() / 2f;
        // 深度 Z
        final float depthZ = 310.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, depthZ, true);
        rotation.setDuration(200);
        // Holds the end pose until SwapRunnable starts the second half.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipEndListener(this, dir));
        container.startAnimation(rotation);
    }

    public void setFlipListener(FlipListener flipListener) {
        this.flipListener = flipListener;
    }
}
