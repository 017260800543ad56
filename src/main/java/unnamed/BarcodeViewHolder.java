/*
 * Caches the views of one BankCardPagerAdapter page, from header and profile fields to the barcode
 * image, loading bar and pay button. BarcodeResultHandler keeps a holder and passes it back to its
 * listener together with the loaded barcode value.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltator.mobile.myview.NetworkImageView;

public class BarcodeViewHolder {
    public ImageView topImage;
    public ImageView closeIcon;
    public TextView nickName;
    public TextView userAddress;
    public ImageView verifyIcon;

    public ScrollView scrollView;

    public RelativeLayout rootLayout;

    public RelativeLayout barcodeLayout;
    public TextView amountText;
    public ImageView checkIcon;
    public ImageView arrowIcon;
    public NetworkImageView titleIcon;
    public ProgressBar loadingBar;
    public ImageView barcodeImage;
    public Button payButton;

    /**
     * The adapter that created this holder.
     */
    final BankCardPagerAdapter owner;

    public BarcodeViewHolder(BankCardPagerAdapter owner) {
        this.owner = owner;
    }

}
