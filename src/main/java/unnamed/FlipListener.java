/*
 * Callback that receives the first-half rotation once it finishes during a FlipView flip.
 */
package unnamed;

import android.view.animation.Animation;

public interface FlipListener {
    void onFlipEnd(Animation animationEnd);
}
