/*
 * Holds the views of one BarcodePagerAdapter page, and bindPageView fills a new holder for each
 * page. priceCheckLayout is looked up only on the first page. qrLayout holds the QR image, and
 * bindPageView changes its layout params on short displays.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.myview.NetworkImageView;

public final class BarcodePageHolder {

    final BarcodePagerAdapter adapter;

    NetworkImageView titleIcon;
    TextView nickName;
    TextView userAddress;
    TextView attentionNumber;//关注
    TextView fansNumber;//粉丝
    TextView amountText;
    ImageView qrImage;  // 二维码
    RelativeLayout priceCheckLayout;
    RelativeLayout qrLayout;

    public BarcodePageHolder(BarcodePagerAdapter adapter) {
        this.adapter = adapter;
    }
}
