/*
 * Caches the views of one BarcodeFieldAdapter row. getView stores it as the row's tag, so a
 * recycled row is rebound without new findViewById lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BarcodeFieldViewHolder {

    final BarcodeFieldAdapter adapter;

    public TextView title;
    public TextView content;
    public RelativeLayout freshLayout;
    public ImageView barcodeImage;
    public CheckBox checkBox;

    public BarcodeFieldViewHolder(BarcodeFieldAdapter adapter) {
        this.adapter = adapter;
    }
}
