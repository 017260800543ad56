/*
 * Holds references to one coupon card's child views as public fields, together with the
 * CouponCardView passed to the constructor. The owner is fixed at construction, while every view
 * field starts null and stays null until code assigns it. Code reading these fields must run after
 * they have been filled in, or it gets null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltator.mobile.myview.MyBackListView;
import com.raltator.mobile.myview.NativeBackcolor;
import com.raltator.mobile.myview.NativeImage;
import com.raltator.mobile.myview.SuspensionBar;

/**
 * 优惠券卡的子视图，由 CouponCardView.findViews 赋值
 */
public final class CouponViewHolder {
	public RelativeLayout cardLayout;
	public SuspensionBar main_suspension_bar;
	public SuspensionBar foot_suspension_bar;
	public ScrollView scrollView;
	public RelativeLayout cardcontainer;
	public ImageView backcardH;
	public RelativeLayout frontCardLayout;
	public RelativeLayout headField;
	public NativeImage logoImg;
	public TextView effectiveDate;
	public RelativeLayout headFieldRight;
	public RelativeLayout cardFrame;
	public NativeBackcolor coupon_bgcolor;
	public RelativeLayout primaryContainer;
	public TextView primaryLabel;
	public TextView primaryValue;
	public RelativeLayout auxiliaryLeft;
	public TextView auxiliaryLeftLabel;
	public TextView leftCoordinates;
	public RelativeLayout auxiliaryRight;
	public TextView distance;
	public TextView rightCoordinates;
	public RelativeLayout reload;
	public RelativeLayout alreadyUseLayout;
	public MyBackListView listView;
	public ImageView frontImage;
	public TextView frontCouponLabels;
	public TextView frontRightCouponLabels;
	public ImageView bottomImage;
	public ImageView topImage;
	public RelativeLayout downloadFailedLayout;

	/**
	 * 视图所属的卡
	 */
	final CouponCardView owner;

	public CouponViewHolder(CouponCardView owner) {
		this.owner = owner;
	}
}
