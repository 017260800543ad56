/*
 * Builds and drives one membership pass card inside a view it is handed. The constructor stores
 * the data and handlers, then bindViews gathers the child views into CardViews. It binds data and
 * listeners only when status is 1, and shows the front or back according to front_revers.
 * bindCardData fills in colours, images, pass fields, the status stamp, the back list adapter and
 * the QR code. User actions leave as messages to parentHandler, most of them carrying the card
 * position in arg1, while CardHandler reruns layout and refresh work. refreshCard later swaps in
 * new data and binds again.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.CardStatus;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.Cards.Field;
import com.raltator.mobile.data.GetPkPassGroupListRes.PkPass;
import com.raltator.mobile.data.PKPassDownload;
import com.raltator.mobile.myview.MyBackListView;
import com.raltator.mobile.myview.NativeImage;
import com.raltator.mobile.myview.SuspensionBar;

import java.util.ArrayList;

public class MembershipCard extends CardItemBase implements View.OnClickListener {

	/**
	 * Root view supplied by the caller. Every findViewById in bindViews searches inside it, and
	 * the delete message hands it to the parent as obj.
	 */
	View cardView;
	private Display display;

	FlipView flipper;
	Context context;
	/**
	 * refreshCard replaces this object wholesale. Its position is the card's identity in outgoing
	 * messages and in refreshCard's matching, and front_revers picks the side bindViews shows.
	 */
	Cards cardData;
	CardViews cardViews;
	PkPass passGroupItem;
	String cardNumber;

	Handler parentHandler;
	/**
	 * This is created in the field initializer, which runs before the constructor body. As a
	 * Handler built without a Looper argument, it binds to the Looper of the thread that
	 * constructs the card.
	 */
	Handler handler = new CardHandler(this);
	private ArrayList<Field> headerFields;
	/**
	 * Package-visible because CardItemClickListener indexes it by row. bindCardData makes sure it
	 * holds at least one entry.
	 */
	ArrayList<Field> backFields;
	private BarcodeFieldAdapter adapter;


	public MembershipCard(Context context, Cards card, Handler handler,
			PkPass passGroupItem, String cardNumber, View cardView) {
		super();
		this.cardData = card;
		LogUtils.logError("", "MembershipCardFactory" + card.position);
		this.cardNumber = cardNumber;
		this.context = context;
		this.parentHandler = handler;
		this.passGroupItem = passGroupItem;
		this.cardView = cardView;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// display must be set before bindViews, because the status-1 path of bindCardData reads
		// its width.
		display = wm.getDefaultDisplay();
		bindViews();

	}

	/**
	 * Must run after the constructor has stored cardView, cardData, display and passGroupItem,
	 * because a status-1 card is bound right away.
	 */
	private void bindViews() {
		cardViews = new CardViews(this);
		cardViews.backLayout = (RelativeLayout) cardView.findViewById(R.id.backL);
		cardViews.effectiveDateValue = (TextView) cardView
				.findViewById(R.id.effective_date_value);
		cardViews.cardLayout = (RelativeLayout) cardView.findViewById(R.id.cardL);
		cardViews.headFieldRightLayout = (RelativeLayout) cardView.findViewById(R.id.headFieldRight);
		cardViews.effectiveDate = (TextView) cardView
				.findViewById(R.id.effective_date);
		cardViews.frontCardLayout = (RelativeLayout) cardView.findViewById(R.id.frontCardL);

		cardViews.headLabel = (TextView) cardView.findViewById(R.id.headLabel);
		cardViews.headValue = (TextView) cardView.findViewById(R.id.headValue);
		cardViews.list = (MyBackListView) cardView.findViewById(R.id.list);
		cardViews.logoImage = (NativeImage) cardView.findViewById(R.id.logoImg);
		cardViews.reverseSuspensionBar = (SuspensionBar) cardView
				.findViewById(R.id.reverseSuspensionBar);
		cardViews.logoText = (TextView) cardView.findViewById(R.id.LogoText);
		cardViews.memberNumber = (TextView) cardView.findViewById(R.id.member_number);
		cardViews.downloadFailedLayout = (RelativeLayout) cardView
				.findViewById(R.id.dowd_faill);

		cardViews.memberNumberValue = (TextView) cardView
				.findViewById(R.id.member_number_value);
		cardViews.membershipCardLayout = (RelativeLayout) cardView
				.findViewById(R.id.membersship_card);
		cardViews.thumbnail = (NativeImage) cardView.findViewById(R.id.thumbnail);
		cardViews.thumbnailName = (TextView) cardView.findViewById(R.id.thumbnail_name);
		cardViews.flipButton = (ImageView) cardView.findViewById(R.id.trun); // 翻转按钮

		cardViews.twoCodeImage = (ImageView) cardView.findViewById(R.id.twocode_image);
		cardViews.suitStore = (TextView) cardView.findViewById(R.id.suit_store);
		cardViews.suitStoreDetailed = (TextView) cardView
				.findViewById(R.id.suit_store_detailed);
		cardViews.twoCodeValue = (TextView) cardView.findViewById(R.id.twocode_value);
		cardViews.scrollView = (ScrollView) cardView.findViewById(R.id.ScrollView);
		cardViews.container = (RelativeLayout) cardView.findViewById(R.id.container);
		cardViews.load = (RelativeLayout) cardView.findViewById(R.id.load_indicate); // 加载进度条
		cardViews.auxiliaryLeft = (RelativeLayout) cardView.findViewById(R.id.auxiliaryLeft);
		cardViews.auxiliaryRight = (RelativeLayout) cardView.findViewById(R.id.auxiliaryRight);
		cardViews.alreadyUseLayout = (RelativeLayout) cardView.findViewById(R.id.already_use);// 已使用布局
		// FlipView is built from container, scrollView and backLayout, so it must come after those
		// lookups.
		flipper = new FlipView(cardViews.container, cardViews.scrollView, cardViews.backLayout);
		cardViews.cardType = (TextView) cardView.findViewById(R.id.card_type);
		cardViews.reverseSuspensionBar.setStyle(1);

		// Only a card with status 1 gets data and listeners here. Otherwise the views keep their
		// layout defaults and the flip button, back list and bar have no handlers until
		// refreshCard sees status 1.
		if (cardData.status == 1) {
			bindCardData();
			setListeners();
		}
		// 是否显示反面
		if (cardData.front_revers == 0) {
			showFrontSide();
		} else {
			showBackSide();
		}
		


	}

	/**
	 * Called from bindViews and again on every status-1 refreshCard, so each setter overwrites
	 * whatever an earlier pass left.
	 */
	private void bindCardData() {

		cardViews.load.setVisibility(View.INVISIBLE);
		// A non-empty foreground colour tints the three value texts. Only when it is empty are the
		// three labels tinted here with the label colour. The header and secondary sections below
		// set these colours again when their fields exist.
		if (!cardData.getForegroundColor().equals("")) {
			cardViews.headValue.setTextColor(PkPassFiles.parseColor(cardData
					.getForegroundColor()));
			cardViews.memberNumberValue.setTextColor(PkPassFiles
					.parseColor(cardData.getForegroundColor()));
			cardViews.effectiveDateValue.setTextColor(PkPassFiles
					.parseColor(cardData.getForegroundColor()));

		} else {
			if (!cardData.getLabelColor().equals("")) {
				cardViews.headLabel.setTextColor(PkPassFiles
						.parseColor(cardData.getLabelColor()));
				cardViews.memberNumber.setTextColor(PkPassFiles
						.parseColor(cardData.getLabelColor()));
				cardViews.effectiveDate.setTextColor(PkPassFiles
						.parseColor(cardData.getLabelColor()));
			}
		}

		// The rounded background is the screen width minus 20dp wide, at a 360:224 ratio, with
		// every corner radius 9. Example: on a 1080px screen where dp2px(20F) gives 60, the size
		// is 1020 by 1020*224/360 = 634, since the integer division truncates.
		cardViews.membershipCardLayout.setBackgroundDrawable(PkPassFiles
				.createRoundedDrawable(display.getWidth()
						- (App.getInstance().dp2px(20F)), (display
						.getWidth() - (App.getInstance().dp2px(20F))) * 224 / 360,
						PkPassFiles.parseColor(passGroupItem.getBgColor()),
						new float[] { 9, 9, 9, 9, 9, 9, 9, 9 }));

		// The logo view receives this card's CardHandler, the handler whose 10001 and 10002 cases
		// rerun adjustHeadWidth.
		cardViews.logoImage.setmHandler(handler);
		cardViews.logoImage.loadImage(PkPassFiles.getExistingFilePath(UserPrefs
				.getInstance(App.getInstance()).getUserUid(), cardNumber,
				passGroupItem.getPkPassId(), "logo@2x.png"));
		cardViews.thumbnail.loadImage(PkPassFiles.getExistingFilePath(UserPrefs
				.getInstance(App.getInstance()).getUserUid(), cardNumber,
				passGroupItem.getPkPassId(), "thumbnail@2x.png"));
		// headerFields and backFields are stored in fields because adjustHeadWidth and
		// CardItemClickListener read them later. The other three lists are used only in this
		// method.
		headerFields = cardData.getGeneric().headerFields;
		backFields = cardData.getGeneric().backFields;
		ArrayList<Field> primaryFields = cardData.getGeneric().primaryFields;
		ArrayList<Field> auxiliaryFields = cardData.getGeneric().auxiliaryFields;
		ArrayList<Field> secondaryFields = cardData.getGeneric().secondaryFields;

		cardViews.logoText.setText(cardData.getLogoText());
		cardViews.logoText.setTextColor(PkPassFiles.parseColor(cardData
				.getForegroundColor()));
		// Only the first header field is shown. A null or empty alignment falls back to
		// PKTextAlignmentRight for both the label and the value.
		if (headerFields != null && headerFields.size() > 0) {
			final String ALIGNMENT;
			if (headerFields.get(0).getTextAlignment() != null
					&& !"".equals(headerFields.get(0).getTextAlignment())) {
				ALIGNMENT = headerFields.get(0).getTextAlignment();
			} else {
				ALIGNMENT = "PKTextAlignmentRight";
			}

			cardViews.headLabel.setText(headerFields.get(0).getLabel());
			cardViews.headValue.setText(headerFields.get(0).getValue());
			PkPassFiles.alignPkPassView(cardViews.headLabel, ALIGNMENT);
			PkPassFiles.alignPkPassView(cardViews.headValue, ALIGNMENT);

			cardViews.headLabel.setTextColor(PkPassFiles.parseColor(cardData
					.getLabelColor()));
			cardViews.headValue.setTextColor(PkPassFiles.parseColor(cardData
					.getForegroundColor()));
		}

		// 商铺名
		if (auxiliaryFields != null && auxiliaryFields.size() > 0) {
			// Only the first auxiliary field is used, in fixed greys. A value longer than 20
			// characters, say 21, drops the detail text to 12sp.
			cardViews.suitStore.setText(auxiliaryFields.get(0).getLabel());
			cardViews.suitStoreDetailed
					.setText(auxiliaryFields.get(0).getValue());
			cardViews.suitStore.setTextColor(0xff555555);
			cardViews.suitStoreDetailed.setTextColor(0xff979797);
			if (auxiliaryFields.get(0).getValue().length() > 20) {
				cardViews.suitStoreDetailed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
		}

		// 名片primaryFields
		if (primaryFields != null && primaryFields.size() > 0) {
			// Each pass writes the same two views, so the label and value of the last primary
			// field are what stay visible.
			for (int i = 0; i < primaryFields.size(); i++) {

				cardViews.thumbnailName.setText(primaryFields.get(i).getLabel());
				cardViews.thumbnailName.setTextColor(PkPassFiles
						.parseColor(cardData.getForegroundColor()));

				cardViews.cardType.setText(primaryFields.get(i).getValue());
				cardViews.cardType.setTextColor(PkPassFiles
						.parseColor(cardData.getForegroundColor()));

			}
		}

		// 会员号 生效日期
		if (secondaryFields != null && secondaryFields.size() > 0) {
			
			// When a second field exists with an empty label and value, text sizes are left alone.
			// Otherwise both value texts drop to 12sp if the first value, or the second when
			// present, is over 20 characters.
			if (secondaryFields.size() > 1 && secondaryFields.get(1).getLabel().equals("")
					&& secondaryFields.get(1).getValue().equals("")) {
				
			}else if (secondaryFields.get(0).getValue().length() > 20
					|| (secondaryFields.size() > 1 && secondaryFields.get(1).getValue().length() > 20)) {
				cardViews.memberNumberValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				cardViews.effectiveDateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}

			if (secondaryFields.get(0).getTextAlignment() != null
					&& !"".equals(secondaryFields.get(0).getTextAlignment())) {
				secondaryFields.get(0).getTextAlignment();
			}
			// Only indexes 0 and 1 are displayed, as member number and effective date. The date
			// label gets four trailing spaces as a gap before its value.
			for (int i = 0; i < secondaryFields.size(); i++) {
				if (i == 0) {
					cardViews.memberNumber.setText(secondaryFields.get(0)
							.getLabel());
					cardViews.memberNumberValue.setText(secondaryFields.get(0)
							.getValue());
					cardViews.memberNumber.setTextColor(PkPassFiles
							.parseColor(cardData.getLabelColor()));
					cardViews.memberNumberValue.setTextColor(PkPassFiles
							.parseColor(cardData.getForegroundColor()));
				} else if (i == 1) {
					cardViews.effectiveDate.setText(secondaryFields.get(1)
							.getLabel() + "    ");
					cardViews.effectiveDateValue.setText(secondaryFields
							.get(1).getValue());
					cardViews.effectiveDate.setTextColor(PkPassFiles
							.parseColor(cardData.getLabelColor()));
					cardViews.effectiveDateValue.setTextColor(PkPassFiles
							.parseColor(cardData.getForegroundColor()));
				}
			}

		}

		// 已兑换后的标示
		if (this.passGroupItem.pkPassStatus == CardStatus.NORMAL.getValue()) {
			cardViews.alreadyUseLayout.setVisibility(View.GONE);
		} else {
			// Any status other than NORMAL shows the stamp. CHECKED, EXPIRED and REFUNDED each
			// pick a drawable, and any other value keeps the layout's current background.
			cardViews.alreadyUseLayout.setVisibility(View.VISIBLE);
			if (this.passGroupItem.pkPassStatus == CardStatus.CHECKED.getValue()) {
				cardViews.alreadyUseLayout
						.setBackgroundResource(R.drawable.card_status_used);
			} else if (this.passGroupItem.pkPassStatus == CardStatus.EXPIRED
					.getValue()) {
				cardViews.alreadyUseLayout
						.setBackgroundResource(R.drawable.card_status_out_date);
			} else if (this.passGroupItem.pkPassStatus == CardStatus.REFUNDED
					.getValue()) {
				cardViews.alreadyUseLayout
						.setBackgroundResource(R.drawable.card_status_refunded);
			}
		}
		// backFields
		if (backFields == null || backFields.size() == 0) {
			// A null or empty back list receives one entry with an empty key and value, so the
			// adapter is never given null or an empty list.
			if (backFields == null) {
				backFields = new ArrayList<Field>();
			}
			Field useable = new Field();
			useable.setKey("");
			useable.setValue("");
			backFields.add(0, useable);
		}
		// String.valueOf turns a null cardNumber into the text "null" rather than passing null on.
		String cardNO = String.valueOf(cardNumber);
		adapter = new BarcodeFieldAdapter(context,
				backFields, cardData.getBarcode(), display,
				"MembershipCardFactory", cardNO, passGroupItem
						.getPkPassId(), parentHandler, passGroupItem.autoUpdate);

		cardViews.list.setAdapter(adapter);

		// QR bitmap is 2/3 of screen width, shown square and 30px smaller. Example: 720px gives a
		// 480x480 bitmap in a 450x450 view. If createQrCode fails it returns null and the alt text
		// stays without an image.
		if (cardData.getBarcode() != null) {

			cardViews.twoCodeValue.setText(cardData.getBarcode().getAltText());
			cardViews.twoCodeImage.setImageBitmap(PkPassFiles.createQrCode(
					cardData.getBarcode().getMessage(), display.getWidth()*2/3, display.getWidth()*2/3));
			ViewGroup.LayoutParams params = cardViews.twoCodeImage
					.getLayoutParams();
			params.width = display.getWidth()*2/3 - 30;
			params.height = params.width;
			cardViews.twoCodeImage.setLayoutParams(params);
		}

	}

	/**
	 * 调整宽度
	 */
	final void adjustHeadWidth() {

		// The right header column takes the wider of label and value, capped at a quarter of the
		// screen width. Example: a 120px label and a 300px value on a 1080px screen give 300,
		// capped to 270. getWidth reports 0 before layout, so the result is only meaningful once
		// the views have been measured.
		ViewGroup.LayoutParams layoutParams = cardViews.headFieldRightLayout
				.getLayoutParams();

		int labelWidth = cardViews.headLabel.getWidth();
		int valueWidth = cardViews.headValue.getWidth();

		if (labelWidth > valueWidth) {
			layoutParams.width = labelWidth;
		} else {
			layoutParams.width = valueWidth;
		}

		if (layoutParams.width > (display.getWidth() / 4)) {
			layoutParams.width = (display.getWidth() / 4);
		}

		// A header value longer than 7 characters, for example 8, is set to 8sp.
		if (headerFields != null && headerFields.size() > 0 && headerFields.get(0).getValue().length() > 7) {
			cardViews.headValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		}

		cardViews.headFieldRightLayout.setLayoutParams(layoutParams);

	}

	/**
	 * 显示正面通用流程
	 */
	private void showFrontSide() {

		// The front path leaves reverseSuspensionBar as it is, while showBackSide shows it.
		cardViews.scrollView.setVisibility(View.VISIBLE);
		cardViews.backLayout.setVisibility(View.GONE);

	}

	/**
	 * 显示反面的通用流程
	 */
	private void showBackSide() {
		cardViews.reverseSuspensionBar.show();
		cardViews.scrollView.setVisibility(View.GONE);
		cardViews.backLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Runs from bindViews and from each status-1 refreshCard, creating fresh listener objects each
	 * time.
	 */
	private void setListeners() {
		// 删除
		cardViews.reverseSuspensionBar
				.setOnClickListener(new LongPressListener(this));

		// 翻转
		cardViews.flipButton.setOnClickListener(this);
		// Both the flip button and the back layout route to this class's onClick, which tells them
		// apart by view id.
		cardViews.backLayout.setOnClickListener(this);
		// 反面刷新
		cardViews.list.setOnRefreshListener(new MembershipRefreshListener(this));
		// 反面 itemclick
		cardViews.list.setOnItemClickListener(new CardItemClickListener(this));
		// When a flip animation ends, MembershipFlipListener reports the new side to the parent
		// handler as message 10001.
		flipper.setFlipListener(new MembershipFlipListener(this));

	}

	/**
	 * Confirming sends message 10003 with this card's position and view to the parent. The cancel
	 * listener's click does nothing.
	 */
	final void confirmDelete() {
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setMessage(context.getResources().getString(R.string.sure_delete));
		confirmDialog.setPositiveListener(new MembershipDeleteConfirmListener(this));
		confirmDialog.setNegativeListener(new CancelListener(this));
		confirmDialog.show();

	}


	@Override
	public int getPosition() {
		
		return cardData.position;
	}

	@Override
	public void setPosition(int Position) {
		// The position lives in cardData, so refreshCard's matching and every outgoing message use
		// the value set here.
		cardData.position = Position;

	}

	/**
	 * Takes the new entry whose position equals the current one. With several matches the last
	 * wins, and with none the old data stays. Status 1 reveals the container and binds again, the
	 * download-fail code shows the retry layout, and any other status leaves the views unchanged.
	 * index "reversInit" then turns the back side up and sets front_revers to 1, while any other
	 * value shows the front and sets 0.
	 */
	public void refreshCard(ArrayList<Cards> cards, String index) {
		//卡片的状态与位置改变，status
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).position == cardData.position) {
				cardData = cards.get(i);
			}
		}
		
		LogUtils.logError("","refresh"+cardData.position);
		if (cardData.status == 1) {
			cardViews.downloadFailedLayout.setVisibility(View.GONE);
			cardViews.container.setVisibility(View.VISIBLE);
			bindCardData();
			setListeners();

		} else if (cardData.status == PKPassDownload.FAIL.getCode()) {
		
			final int position = cardData.position;
			cardViews.downloadFailedLayout.setVisibility(View.VISIBLE);
			cardViews.load.setVisibility(View.GONE);
			cardViews.container.setVisibility(View.GONE);

			// The retry listener keeps the position read before any click, and reports it with
			// message 10007.
			cardViews.downloadFailedLayout
					.setOnClickListener(new MembershipRetryClickListener(this, position));

		}

		if (index.equals("reversInit")) {
			showBackSide();
			refreshList();
			cardData.front_revers = 1;
			Log.e("card.front_revers怎么不对",
					String.valueOf(cardData.front_revers));

		} else {

			showFrontSide();
			cardData.front_revers = 0;
			Log.e("card.front_revers", String.valueOf(cardData.front_revers));

		}

	}

	

	@Override
	public View getView() {
		return cardView;
	}

	@Override
	public int getStatus() {
		return cardData.status;
	}

	public void refreshList() {
		cardViews.list.refreshComplete();
	}

	/**
	 * Runs on each flip from front to back. While the card-back-learned preference reads false, it
	 * sends empty message 10011 to the parent handler.
	 */
	public void checkLoginState() {

		UserPrefs pref = UserPrefs.getInstance(context);
		if (pref.getCardBackLearned() == false) {
			parentHandler
					.sendEmptyMessage(10011);
			pref.setCardBackLearned(false);
			pref.commit();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backL:
			if (cardViews.reverseSuspensionBar.getVisibility() == View.VISIBLE) {
				cardViews.reverseSuspensionBar.hide();
			} else {
				cardViews.reverseSuspensionBar.show();
			}
			break;

		// Flip direction follows front_revers. A value of 0 turns toward the back by +90 degrees
		// and swaps in the back icon, and any other value turns by -90 degrees. front_revers
		// itself is changed by refreshCard, not here.
		case R.id.trun: {
			if (cardData.front_revers == 0) {
				cardViews.flipButton.setBackgroundResource(R.drawable.back_btn);
				flipper.flip(0, 0, 90F);
				checkLoginState();
			} else {
				cardViews.flipButton.setBackgroundResource(R.drawable.trun);
				flipper.flip(1, 0, -90F);
			}
			break;

		}
		}

	}

	
}
