/*
 * Holder for a TransferNavigationBar's title view, two icons, selected index and item count. It
 * only stores references and does no work itself.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.raltator.mobile.myview.TransferNavigationBar;

public class TransferBarViews {

	final TransferNavigationBar bar;
	public TextView titleView;
	public ImageView iconLeft;
	public ImageView iconRight;
	public int selectedIndex;
	public int itemCount;

	public TransferBarViews(TransferNavigationBar bar) {
		this.bar = bar;
	}

}
