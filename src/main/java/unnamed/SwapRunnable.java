/*
 * Runs the second half of a FlipView flip from the container's message queue. For side 0 it hides
 * frontView and shows backView, otherwise the reverse. It then rotates the container from -90 or
 * 90 degrees back to 0 over 200 ms with deceleration.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SwapRunnable implements Runnable {
    final FlipView owner;

    private final int side;

    public SwapRunnable(FlipView owner, int dir) {
        this.owner = owner;
        this.side = dir;
    }

    @Override
    public void run() {
        // The center is read when this runs, so it reflects the container's size at swap time.
        final float centerX = owner.container.getWidth() / 2f;
        final float centerY = owner.container.getHeight() / 2f;
        float fromDegrees;
        float toDegrees;
        Rotate3dAnimation rotation;
        if (side == 0) { // 显示背面
            owner.frontView.setVisibility(View.GONE);
            owner.backView.setVisibility(View.VISIBLE);
            fromDegrees = -90;
            toDegrees = 0;

            rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 310.0f, false);
        } else {
            // 显示正面
            owner.backView.setVisibility(View.GONE);
            owner.frontView.setVisibility(View.VISIBLE);
            fromDegrees = 90;
            toDegrees = 0;

            rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 310.0f, false);
        }
        rotation.setDuration(200);
        // Keeps the final pose after the rotation finishes.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        owner.container.startAnimation(rotation);
    }
}
