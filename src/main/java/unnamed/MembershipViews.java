/*
 * Holds references to the child views of a coupon card and is tied to the CouponCardView given at
 * construction. The class has only fields and a constructor, so every view reference stays null
 * until something outside assigns it.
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

public final class MembershipViews {

	public RelativeLayout alreadyUseLayout;
	public MyBackListView listView;
	public RelativeLayout containerLayout;
	/**
	 * backImage and frontImage are package-private, unlike the other views, so only classes in
	 * this package can reach them.
	 */
	ImageView backImage;
	ImageView frontImage;
	public RelativeLayout backLayout;
	public SuspensionBar topBar;
	public SuspensionBar bottomBar;
	public RelativeLayout cardLayout;
	public ScrollView scrollView;
	public RelativeLayout frontCardLayout;
	public ImageView sideImage;
	public RelativeLayout cardTypesLayout;
	public ImageView twoCodeImage;
	public RelativeLayout headLayout;
	public TextView headLabel;
	public TextView headValue;
	public NativeImage background;
	public RelativeLayout memberNumberLayout;
	public TextView memberNumber;
	public RelativeLayout effectiveDateLayout;
	public NativeBackcolor colorBackground;
	public RelativeLayout twoCodeLayout;
	public TextView memberNumberValue;
	public TextView effectiveDate;
	public RelativeLayout footerLayout;
	public TextView effectiveDateValue;
	public TextView suitStore;
	public RelativeLayout downloadFailedLayout;
	public TextView suitStoreDetailed;
	public TextView cardTypeLabel;

	/**
	 * The only field set by the constructor, and it cannot be reassigned afterwards.
	 */
	final CouponCardView owner;
	public MembershipViews(CouponCardView owner){
		this.owner = owner;
	}
}
