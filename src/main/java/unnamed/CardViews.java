/*
 * Holds references to the child views of one membership card. MembershipCard.bindViews looks these
 * up in its root view and assigns them, and the card's listeners and handler read them afterwards.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltator.mobile.myview.MyBackListView;
import com.raltator.mobile.myview.NativeImage;
import com.raltator.mobile.myview.SuspensionBar;

public final class CardViews {
	public RelativeLayout backLayout;
	public RelativeLayout headFieldRightLayout;
	public RelativeLayout cardLayout;
	/**
	 * The back list's item clicks, a tap on the back layout, the end of a flip and showBackSide
	 * all show or hide this bar. MembershipCard sets a LongPressListener on it.
	 */
	public SuspensionBar reverseSuspensionBar;
	public TextView headLabel;
	public TextView headValue;
	public MyBackListView list;
	public ScrollView scrollView;
	/**
	 * This field is package-private, unlike most of the others, so only classes in this package
	 * can reach it.
	 */
	TextView effectiveDateValue;
	public RelativeLayout frontCardLayout;
	public NativeImage logoImage;
	public TextView memberNumberValue;
	public RelativeLayout membershipCardLayout;
	public RelativeLayout downloadFailedLayout;
	public NativeImage thumbnail;
	public TextView thumbnailName;
	public TextView cardType;
	public TextView effectiveDate;
	public TextView memberNumber;
	public ImageView flipButton;
	/**
	 * bindCardData fills this with a QR bitmap and sizes it as a square.
	 */
	public ImageView twoCodeImage;
	public TextView logoText;
	public TextView suitStore;
	public TextView suitStoreDetailed;
	public TextView twoCodeValue;
	public RelativeLayout container;
	public RelativeLayout load;
	public RelativeLayout auxiliaryLeft;
	public RelativeLayout auxiliaryRight;
	public RelativeLayout alreadyUseLayout; // 已兑换使用过布局
	
	final MembershipCard owner;

	public CardViews(MembershipCard owner) {

		this.owner = owner;
	}

}
