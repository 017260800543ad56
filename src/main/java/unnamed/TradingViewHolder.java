/*
 * Holds the view references of one trading list row, so getView can rebind a recycled row without
 * looking each view up again.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TradingViewHolder {
    public RelativeLayout rowView;
    public TextView signView;
    public TextView amountView;
    public ImageView arrowView;
    public TextView titleView;
    public TextView timeView;
    public TextView statusView;
    public Button payButton;
}
