/*
 * Holder for a SuspensionBar's left and right icon views; it only stores references.
 */
package unnamed;

import android.widget.ImageView;

import com.raltator.mobile.myview.SuspensionBar;

public class SuspensionBarViews {

	final SuspensionBar bar;
	public ImageView iconLeft;
	public ImageView iconRight;

	public SuspensionBarViews(SuspensionBar bar) {
		this.bar = bar;
	}
}
