/*
 * Supplies the wallet list rows. By position these are a bank card row, an optional credit balance
 * row, one row per pass group, then "insert card" filler rows up to minCount. isCardPosition,
 * isCreditPosition and toGroupIndex map a list position to its kind and group index, and getView
 * and getItem check them in that order. cards runs parallel to pkPassGroups and holds each group's
 * parsed first pass with its download status. getView either reads a pass from disk at once or
 * starts a fetch. In the fetch case, PkPassDownloadCallback later updates cards and sends a
 * message to handler so the list redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.GetPkPassGroupListRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.PKPassDownload;
import com.raltator.mobile.data.PkPassType;
import com.raltator.mobile.myview.NetworkImageView;
import com.raltator.mobile.myview.WaitTextView;

import java.util.ArrayList;

public class WalletListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<LoginRes.CardList> cardList;
	ArrayList<GetPkPassGroupListRes.PkPassGroup> pkPassGroups;
	private int pageWidth;
	private int cardHeight;
	private int selectedPosition;
	/**
	 * Minimum row count, credit row excluded; 0 until setMinCount is called.
	 */
	private int minCount;
	private boolean creditAcctEnabled;
	private String creditBalance;
	/**
	 * One entry per pass group at the same index, created empty and filled in by getView or by
	 * PkPassDownloadCallback.
	 */
	ArrayList<Cards> cards;
	/**
	 * Receives message 1 from PkPassDownloadCallback after each fetch result.
	 */
	Handler handler = new RefreshHandler(this);

	/**
	 * Eight radii, two per corner, used for every rounded card drawable built here; only the first
	 * four are non-zero.
	 */
	public static float[] cornerRadii = {5, 5, 5, 5, 0, 0, 0, 0};

	public WalletListAdapter(Context context, int pageWidth, int cardHeight, LoginRes.Body data) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.setPageWidth(pageWidth);
		this.setCardHeight(cardHeight);
		this.cardList = data.cardList;
		this.pkPassGroups = data.pkPassGroupList;
		// A value of 1 means the credit balance row is shown.
		this.creditAcctEnabled = data.getCreditAcctEnabled() == 1;
		this.creditBalance = data.getCreditBalance();
		cards = new ArrayList<Cards>();
		// Placeholders keep cards the same length as pkPassGroups so toGroupIndex indexes both.
		for (int i = 0; i < pkPassGroups.size(); i++) {
			cards.add(new Cards());
		}
		setSelectedPosition(-1);
	}

	/**
	 * Looks up each child view once per inflated row; getView stores the holder as the row's tag
	 * for reuse.
	 */
	private WalletViewHolder createViewHolder(View view) {
		WalletViewHolder holder = new WalletViewHolder(this);
		holder.cardFlag = (NetworkImageView) view.findViewById(R.id.cardFlg);
		holder.aliasText = (TextView) view.findViewById(R.id.aliasTxt);
		holder.cardNameText = (TextView) view.findViewById(R.id.cardName);
		holder.walletItemLayout = (RelativeLayout) view.findViewById(R.id.walletItemLayout);
		holder.insertCardLayout = (RelativeLayout) view.findViewById(R.id.insertCardLayout);
		holder.cardLayout = (RelativeLayout) view.findViewById(R.id.cardLayout);
		holder.thirdCardImage = (ImageView) view.findViewById(R.id.thirdCardImg);
		holder.secondCardImage = (ImageView) view.findViewById(R.id.secondCardImg);
		holder.otherCardLayout = (RelativeLayout) view.findViewById(R.id.otherCardL);
		holder.commercialLogo = (ImageView) view.findViewById(R.id.commercialLogo);
		holder.labelText = (TextView) view.findViewById(R.id.label);
		holder.valueText = (TextView) view.findViewById(R.id.value);
		holder.commercialNameText = (TextView) view.findViewById(R.id.commercialName);
		holder.rightLayout = (RelativeLayout) view.findViewById(R.id.rightL);
		holder.waitText = (WaitTextView) view.findViewById(R.id.waitText);
		holder.otherCardOutLayout = (RelativeLayout) view.findViewById(R.id.otherCardOutL);
		holder.cardOutLayout = (RelativeLayout) view.findViewById(R.id.cardOutLayout);
		holder.downloadFailText = (TextView) view.findViewById(R.id.downloadFail);
		holder.addCardLayout = (RelativeLayout) view.findViewById(R.id.addCardLayout);
		holder.creditCardLayout = (RelativeLayout) view.findViewById(R.id.creditCardLayout);
		holder.creditBalanceNumText = (TextView) view.findViewById(R.id.creditBlanceNum);
		holder.creditBalanceDecText = (TextView) view.findViewById(R.id.creditBlanceDec);
		return holder;
	}

	/**
	 * Draws a group row as a stack of cards. With three or more passes, the second and third
	 * passes show as back cards, and the front layout shrinks from 50 dp to 40 dp to reveal them.
	 * With two passes there is one back card and 43 dp. The front is tinted with the first pass's
	 * background colour, so pkPassList must not be empty. The content then depends on status:
	 * READ, FAIL or anything else (loading).
	 */
	private void bindPkPassGroup(GetPkPassGroupListRes.PkPassGroup data, Cards dataCards, WalletViewHolder holder) {
		ViewGroup.LayoutParams param = holder.otherCardLayout.getLayoutParams();
		param.height = App.getInstance().dp2px(50);
		holder.otherCardLayout.setLayoutParams(param);
		// Rows are recycled, so a failure message from an earlier binding is cleared first.
		holder.downloadFailText.setText("");
		if (data.pkPassList.size() >= 3) {
			holder.thirdCardImage.setVisibility(View.VISIBLE);
			holder.secondCardImage.setVisibility(View.VISIBLE);
			holder.thirdCardImage
					.setImageDrawable(PkPassFiles.createRoundedDrawable(this.cardHeight,App.getInstance().dp2px(50), PkPassFiles.parseColor(data.pkPassList.get(2).getBgColor()), cornerRadii));
			holder.secondCardImage
					.setImageDrawable(PkPassFiles.createRoundedDrawable(this.cardHeight,App.getInstance().dp2px(47), PkPassFiles.parseColor(data.pkPassList.get(1).getBgColor()), cornerRadii));
			ViewGroup.LayoutParams param2 = holder.thirdCardImage.getLayoutParams();
			param2.height = App.getInstance().dp2px(50);
			holder.thirdCardImage.setLayoutParams(param2);

			ViewGroup.LayoutParams param3 = holder.secondCardImage.getLayoutParams();
			param3.height = App.getInstance().dp2px(47);
			holder.secondCardImage.setLayoutParams(param3);

			ViewGroup.LayoutParams param4 = holder.otherCardLayout.getLayoutParams();
			param4.height = App.getInstance().dp2px(40);
			holder.otherCardLayout.setLayoutParams(param4);

		} else if (data.pkPassList.size() == 2) {
			holder.thirdCardImage.setVisibility(View.INVISIBLE);
			holder.secondCardImage.setVisibility(View.VISIBLE);
			holder.secondCardImage
					.setImageDrawable(PkPassFiles.createRoundedDrawable(cardHeight,App.getInstance().dp2px(50), PkPassFiles.parseColor(data.pkPassList.get(1).getBgColor()), cornerRadii));
			ViewGroup.LayoutParams param3 = holder.secondCardImage.getLayoutParams();
			param3.height = App.getInstance().dp2px(50);
			holder.secondCardImage.setLayoutParams(param3);

			ViewGroup.LayoutParams param5 = holder.otherCardLayout.getLayoutParams();
			param5.height = App.getInstance().dp2px(43);
			holder.otherCardLayout.setLayoutParams(param5);

		} else {
			holder.thirdCardImage.setVisibility(View.INVISIBLE);
			holder.secondCardImage.setVisibility(View.INVISIBLE);
		}

		holder.otherCardLayout.setBackgroundDrawable(PkPassFiles.createRoundedDrawable(cardHeight,App.getInstance().dp2px(50),
				PkPassFiles.parseColor(data.pkPassList.get(0).getBgColor()), cornerRadii));

		if (dataCards.status == PKPassDownload.READ.getCode()) {

			String groupId = data.getGroupId();
			String pkPassId = data.pkPassList.get(0).getPkPassId();

			Bitmap logo = PkPassFiles.decodeBitmap(UserPrefs.getInstance(App.getInstance()).getUserUid(),groupId, pkPassId, "logo@2x.png");
			holder.commercialLogo.setImageBitmap(logo);
			holder.commercialNameText.setText(dataCards.getLogoText());
			// A logo wider than 80 px hides the text name, which the logo is assumed to contain.
			if (logo != null) {
				if (logo.getWidth() > 80)
					holder.commercialNameText.setVisibility(View.GONE);
				else
					holder.commercialNameText.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams logoParam = holder.commercialLogo.getLayoutParams();
				// Scales the width to keep the aspect ratio at a 30 dp height, using integer
				// arithmetic. Example: a 120×60 logo with dp2px(30) = 90 gives 120 × 90 / 60 =
				// 180.
				logoParam.width = logo.getWidth() * App.getInstance().dp2px(30) / logo.getHeight();
				holder.commercialLogo.setLayoutParams(logoParam);
			} else {
				holder.commercialNameText.setVisibility(View.VISIBLE);
			}

			ArrayList<Cards.Field> headerFields;
			// Header fields come from the generic section for generic passes and from the coupon
			// section for every other type.
			if (data.pkPassList.get(0).getPkPassType() == PkPassType.GENERIC.getType())
				headerFields = dataCards.getGeneric().headerFields;
			else
				headerFields = dataCards.getCoupon().headerFields;

			if (headerFields != null && headerFields.size() > 0) {
				String alignType = headerFields.get(0).getTextAlignment();
				// A missing or empty alignment falls back to right alignment.
				if (alignType == null || "".equals(alignType))
					alignType = "PKTextAlignmentRight";
				PkPassFiles.alignPkPassView(holder.labelText, alignType);
				PkPassFiles.alignPkPassView(holder.valueText, alignType);
				holder.labelText.setText(headerFields.get(0).getLabel());
				holder.valueText.setText(headerFields.get(0).getValue());
			} else {
				holder.labelText.setText("");
				holder.valueText.setText("");
			}

			holder.labelText.setTextColor(PkPassFiles.parseColor(dataCards.getLabelColor()));
			holder.valueText.setTextColor(PkPassFiles.parseColor(dataCards.getForegroundColor()));
			holder.commercialNameText.setTextColor(PkPassFiles.parseColor(dataCards.getForegroundColor()));
			holder.waitText.setVisibilityAndTimer(View.GONE);

		} else if (dataCards.status == PKPassDownload.FAIL.getCode()) {
			// Failure clears any data left from a previous binding and shows the reload prompt.
			holder.waitText.setVisibilityAndTimer(View.GONE);
			holder.commercialNameText.setText("");
			holder.commercialLogo.setImageBitmap(null);
			holder.labelText.setText("");
			holder.valueText.setText("");
			holder.downloadFailText.setText(App.getInstance().getResources().getString(R.string.failed_load_reload));
		} else {
			// Any other status, such as ING or an unloaded placeholder, shows the group name in
			// white with the waiting indicator running.
			holder.commercialNameText.setText(data.getGroupName());
			holder.commercialNameText.setVisibility(View.VISIBLE);
			holder.waitText.setVisibilityAndTimer(View.VISIBLE);
			holder.commercialNameText.setTextColor(0xffffffff);
			holder.commercialLogo.setImageBitmap(null);
			holder.labelText.setText("");
			holder.valueText.setText("");
		}
	}

	/**
	 * Binds the first bank card. The stacking mirrors bindPkPassGroup but uses bank card count and
	 * colour resources. CardResources.bankLogo returning -1 means no logo, so the bank name text
	 * is shown instead.
	 */
	private void bindBankCard(LoginRes.CardList card, WalletViewHolder holder) {
		holder.insertCardLayout.setVisibility(View.GONE);
		holder.cardOutLayout.setVisibility(View.VISIBLE);

		int resId = CardResources.bankLogo(card.getBankCode());
		if (resId == -1) {
			holder.cardFlag.setImageBitmap(null);
			holder.cardNameText.setVisibility(View.VISIBLE);
		} else {
			holder.cardFlag.setImageResource(resId);
			holder.cardNameText.setVisibility(View.GONE);
		}

		ViewGroup.LayoutParams param = holder.cardLayout.getLayoutParams();
		param.height = App.getInstance().dp2px(50);
		holder.cardLayout.setLayoutParams(param);

		if (cardList.size() >= 3) {
			holder.thirdCardImage.setVisibility(View.VISIBLE);
			holder.secondCardImage.setVisibility(View.VISIBLE);

			holder.thirdCardImage.setImageResource(CardResources.cardBackground(cardList.get(2).getColor()));
			holder.secondCardImage.setImageResource(CardResources.cardBackground(cardList.get(1).getColor()));

			ViewGroup.LayoutParams param2 = holder.thirdCardImage.getLayoutParams();
			param2.height = App.getInstance().dp2px(50);
			holder.thirdCardImage.setLayoutParams(param2);

			ViewGroup.LayoutParams param3 = holder.secondCardImage.getLayoutParams();
			param3.height = App.getInstance().dp2px(47);
			holder.secondCardImage.setLayoutParams(param3);

			ViewGroup.LayoutParams param4 = holder.cardLayout.getLayoutParams();
			param4.height = App.getInstance().dp2px(40);
			holder.cardLayout.setLayoutParams(param4);

		} else if (cardList.size() >= 2) {
			holder.thirdCardImage.setVisibility(View.INVISIBLE);
			holder.secondCardImage.setVisibility(View.VISIBLE);
			holder.secondCardImage.setImageResource(CardResources.cardBackground(cardList.get(1).getColor()));

			ViewGroup.LayoutParams param3 = holder.secondCardImage.getLayoutParams();
			param3.height = App.getInstance().dp2px(50);
			holder.secondCardImage.setLayoutParams(param3);

			ViewGroup.LayoutParams param5 = holder.cardLayout.getLayoutParams();
			param5.height = App.getInstance().dp2px(43);
			holder.cardLayout.setLayoutParams(param5);

		} else {
			holder.thirdCardImage.setVisibility(View.INVISIBLE);
			holder.secondCardImage.setVisibility(View.INVISIBLE);
		}

		holder.cardLayout.setBackgroundResource(CardResources.cardBackground(card.getColor()));

		// Colours "1" and "3" get white alias text; every other colour gets dark grey.
		if (!"1".equals(card.getColor()) && !"3".equals(card.getColor()))
			holder.aliasText.setTextColor(0xFF323232);
		else
			holder.aliasText.setTextColor(0xFFffffff);

		// An empty or null nickname falls back to getLast.
		if (card.getCardNick() == null || "".equals(card.getCardNick())) {
			holder.aliasText.setText(card.getLast());
		} else {
			holder.aliasText.setText(card.getCardNick());
		}

		holder.cardNameText.setText(card.getBankName());
	}

	private void bindCreditCard(WalletViewHolder holder) {
		holder.otherCardOutLayout.setVisibility(View.GONE);
		holder.addCardLayout.setVisibility(View.GONE);
		holder.cardLayout.setVisibility(View.GONE);
		holder.creditCardLayout.setVisibility(View.VISIBLE);
		// split takes a regex, so the dot is escaped. "12.50" gives "12." and "50". A balance
		// without exactly one dot leaves both texts as they were.
		String[] array = creditBalance.split("\\.");
		if (array != null && array.length == 2) {
			holder.creditBalanceNumText.setText(array[0] + ".");
			holder.creditBalanceDecText.setText(array[1]);
		}
	}

	/**
	 * Takes a list position, not a group index. Setting NO makes the next getView for that row
	 * load the pass again.
	 */
	public void resetStatus(int position) {
		cards.get(toGroupIndex(position)).status = PKPassDownload.NO.getCode();
		notifyDataSetChanged();
	}

	/**
	 * Discards every loaded Cards, so each group is read or fetched again on its next bind.
	 * creditAcctEnabled and creditBalance keep their values.
	 */
	public void updateData(GetPkPassGroupListRes.Body body) {
		this.pkPassGroups = body.pkPassGroupList;
		this.cardList = body.cardList;
		cards = new ArrayList<>();
		for (int i = 0; i < pkPassGroups.size(); i++) {
			cards.add(new Cards());
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces only the bank card list; pass groups and their loaded data are kept.
	 */
	public void setCardList(ArrayList<LoginRes.CardList> cards) {
		this.cardList = cards;
		notifyDataSetChanged();
	}

	public boolean hasCards() {
		return cardList != null && cardList.size() != 0;
	}

	/**
	 * With the credit row enabled, the bank row comes after it when bank cards exist and first
	 * otherwise. Without the credit row it is always position 0.
	 */
	public boolean isCardPosition(int position) {
		return creditAcctEnabled ? (hasCards() ? position == 1 : position == 0) : position == 0;
	}

	/**
	 * The mirror of isCardPosition: the credit row is position 0 when bank cards exist, 1 when
	 * not, and never when disabled.
	 */
	public boolean isCreditPosition(int position) {
		return creditAcctEnabled ?
				(hasCards() ? position == 0 : position == 1) :
				false;
	}

	/**
	 * True for every position below the group count plus the header rows. That range also includes
	 * the header positions, so callers must test card and credit first. Example: 3 groups without
	 * credit accepts positions 0 to 3.
	 */
	public boolean isPkPassPosition(int position) {
		int startPos = pkPassGroups.size();
		int base = creditAcctEnabled ? 2 : 1;
		return pkPassGroups != null && position < startPos + base;
	}

	/**
	 * Header rows come first, so subtract one or two. Example: with credit enabled, list position
	 * 2 is group 0.
	 */
	public int toGroupIndex(int position) {
		return creditAcctEnabled ? position - 2 : position - 1;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setPageWidth(int width) {
		this.pageWidth = width;
	}

	/**
	 * With groups loaded, the count is the group count plus the bank row, or minCount if that is
	 * larger, plus the credit row when enabled. Example: 3 groups, minCount 5, credit enabled
	 * gives 6 rows, with position 5 as a filler.
	 */
	@Override
	public int getCount() {
		int minPos = minCount;
		int count = pkPassGroups == null ? (minCount == 0 ? 1 : minPos) :
				pkPassGroups.size() >= minCount ? pkPassGroups.size() + 1 : minPos;
		return creditAcctEnabled ? count + 1 : count;
	}

	/**
	 * The checks run in the same order as getView, so header positions never fall through to the
	 * group branch.
	 */
	@Override
	public Object getItem(int position) {
		if (isCardPosition(position)) {
			return cardList;
		} else if (isCreditPosition(position)) {
			return creditBalance;
		} else if (isPkPassPosition(position)) {
			return cards.get(toGroupIndex(position));
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Inflates and builds a holder only for a new row; a recycled row reuses its tagged holder and
	 * has every section's visibility reset below.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wallet_list_item, parent, false);
			WalletViewHolder viewHolder = createViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		WalletViewHolder holder = (WalletViewHolder) convertView.getTag();

		// Only the credit branch shows this layout again, so it is hidden first for every other
		// row kind.
		holder.creditCardLayout.setVisibility(View.GONE);
		if (isCardPosition(position)) {
			//银行卡
			holder.otherCardOutLayout.setVisibility(View.GONE);
			holder.addCardLayout.setVisibility(View.GONE);
			holder.cardLayout.setVisibility(View.VISIBLE);
			// Without bank cards, the bank row becomes an "add card" prompt.
			if (cardList == null || cardList.size() == 0) {
				holder.insertCardLayout.setVisibility(View.GONE);
				holder.cardOutLayout.setVisibility(View.VISIBLE);
				holder.addCardLayout.setVisibility(View.VISIBLE);
				holder.cardLayout.setVisibility(View.INVISIBLE);
				holder.thirdCardImage.setVisibility(View.INVISIBLE);
				holder.secondCardImage.setVisibility(View.INVISIBLE);
			} else {
				bindBankCard(cardList.get(0), holder);
			}
		} else if (isCreditPosition(position)) {
			//信用卡
			bindCreditCard(holder);
		} else if (isPkPassPosition(position)) {
			//pkpass
			holder.otherCardOutLayout.setVisibility(View.VISIBLE);
			holder.insertCardLayout.setVisibility(View.GONE);
			holder.cardOutLayout.setVisibility(View.GONE);
			if (pkPassGroups.get(toGroupIndex(position)).pkPassList != null
					&& pkPassGroups.get(toGroupIndex(position)).pkPassList.size() != 0) {
				holder.commercialNameText
						.setText(pkPassGroups.get(toGroupIndex(position)).getGroupName());
				holder.waitText.setTextColor(PkPassFiles
						.parseColor(pkPassGroups.get(toGroupIndex(position)).pkPassList.get(0).getFgColor()));
				holder.waitText.setTxt("数据加载中");
				String groupId = pkPassGroups.get(toGroupIndex(position)).getGroupId();
				String pkPassId = pkPassGroups.get(toGroupIndex(position)).pkPassList.get(0).getPkPassId();
				// Only NO triggers loading. Local files are parsed synchronously and marked READ
				// even if parsing returned null, which keeps the placeholder. Otherwise the row is
				// marked ING and fetched, and the list position is passed because the callback
				// converts it with toGroupIndex.
				if (cards.get(toGroupIndex(position)).status == PKPassDownload.NO.getCode()) {
					if (PkPassFiles.isPkPassDirPresent(UserPrefs.getInstance(App.getInstance()).getUserUid(),groupId, pkPassId)) {
						Cards myCards = (Cards) PkPassFiles.loadObject(UserPrefs.getInstance(App.getInstance()).getUserUid(), groupId, pkPassId, "pass.json", Cards.class);
						if (myCards != null)
							cards.set(toGroupIndex(position), myCards);
						cards.get(toGroupIndex(position)).status = PKPassDownload.READ.getCode();
					} else {
						cards.get(toGroupIndex(position)).status = PKPassDownload.ING.getCode();
						PkPassFiles.fetchPkPass(UserPrefs.getInstance(App.getInstance()).getUserUid(),
								groupId, pkPassId, position, holder, new PkPassDownloadCallback(this));
					}
				}

				// Bound after the status update, so a pass read from disk just now is drawn in
				// this same pass.
				bindPkPassGroup(pkPassGroups.get(toGroupIndex(position)), cards.get(toGroupIndex(position)), holder);
			}
		} else {
			// Filler rows past the last group show the "insert card" layout.
			holder.otherCardOutLayout.setVisibility(View.GONE);
			holder.insertCardLayout.setVisibility(View.VISIBLE);
			holder.cardOutLayout.setVisibility(View.INVISIBLE);
			holder.thirdCardImage.setVisibility(View.INVISIBLE);
			holder.secondCardImage.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Triggers a redraw because getCount depends on this value.
	 */
	public void setMinCount(int minCount) {
		this.minCount = minCount;
		notifyDataSetChanged();
	}

	public void setCardHeight(int cardHeight) {
		this.cardHeight = cardHeight;
	}

}
