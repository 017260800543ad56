/*
 * Keeps the child views of one wallet list row so getView can rebind a recycled row without
 * searching its view tree. WalletListAdapter.createViewHolder fills every view field and stores
 * the holder as the row's tag. The bind methods then change these views' visibility, text and
 * images directly.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.myview.NetworkImageView;
import com.raltator.mobile.myview.WaitTextView;

public class WalletViewHolder {
	public NetworkImageView cardFlag;
	public TextView aliasText;
	public TextView cardNameText;
	public RelativeLayout walletItemLayout;
	public RelativeLayout insertCardLayout;
	public RelativeLayout cardLayout;
	public ImageView thirdCardImage;
	public ImageView secondCardImage;
	public RelativeLayout otherCardOutLayout;
	public RelativeLayout otherCardLayout;
	public ImageView commercialLogo;
	public TextView labelText;
	public TextView valueText;
	public TextView commercialNameText;
	public RelativeLayout rightLayout;
	public WaitTextView waitText;
	public RelativeLayout cardOutLayout;
	public TextView downloadFailText;
	public RelativeLayout addCardLayout;
	public RelativeLayout creditCardLayout;
	public TextView creditBalanceNumText;
	public TextView creditBalanceDecText;
	/**
	 * The adapter that created this holder, set once at construction.
	 */
	final WalletListAdapter adapter;
	public WalletViewHolder(WalletListAdapter adapter) {
		this.adapter = adapter;
	}
}
