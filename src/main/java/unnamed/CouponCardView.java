/*
 * Binds one coupon pass to a card layout with a front scroll view and a back list, which FlipView
 * flips between. The constructor runs init: findViews fills a CouponViewHolder, the top and bottom
 * strips and front background are painted in the pass colour, the fields and listeners are set
 * only for a READ card, and the side recorded in card.front_revers is shown. refresh swaps in the
 * matching Cards entry and redraws, or shows the download-failed layout. Deletes, flips, retries
 * and guide requests reach the owning screen as parentHandler messages, most carrying the card
 * position in arg1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import com.raltator.mobile.BaseActivity;
import com.raltator.mobile.PkCardsActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.CardStatus;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.GetPkPassGroupListRes;
import com.raltator.mobile.data.PKPassDownload;
import com.raltator.mobile.myview.MyBackListView;
import com.raltator.mobile.myview.NativeBackcolor;
import com.raltator.mobile.myview.NativeImage;
import com.raltator.mobile.myview.SuspensionBar;

import java.util.ArrayList;

/**
 * 优惠券卡的视图
 * 
 */
@SuppressWarnings("deprecation")
public class CouponCardView extends CardItemBase implements View.OnClickListener {
	/**
	 * Filled by findViews; every other method reaches views through it, so findViews must run
	 * before them.
	 */
	CouponViewHolder holder;
	/**
	 * Created in init once holder exists, over the card layout, the front scroll view and the back
	 * container.
	 */
	FlipView flipper;
	/**
	 * Starts at 0 and is only ever set to 12, by setupSecondary; payAuxiliary reads it to shrink
	 * the auxiliary value to match.
	 */
	private int textSize;
	private BarcodeFieldAdapter adapter;
	/**
	 * Given to the logo image in setupLogo; RefreshTask also sends it message 9 during a pull
	 * refresh.
	 */
	Handler handler = new PinCouponHandler(this);
	/**
	 * Replaced in refresh by the list entry with the same position; its position and front_revers
	 * fields are written by this class.
	 */
	Cards card;
	/**
	 * Owning screen's handler: this view and its listeners send it 10001, 10003, 10007 and 10011,
	 * and it is handed on to the back list adapter.
	 */
	Handler parentHandler;
	GetPkPassGroupListRes.PkPass pkPass;
	String serialNumber;
	Context context;
	View view;
	BaseActivity activity;
	private Display display;

	/**
	 * Stores the arguments and the default Display before init, because init's drawing reads the
	 * display width and pkPass colours.
	 */
	public CouponCardView(Context context, Cards card, Handler parenthandler,
			GetPkPassGroupListRes.PkPass pass, String serialNumber, View v) {
		this.card = card;
		this.parentHandler = parenthandler;
		this.pkPass = pass;
		this.serialNumber = serialNumber;
		this.context = context;
		this.view = v;
		// The cast throws ClassCastException unless the context passed in is a BaseActivity.
		activity = (BaseActivity) context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		init();
	}

	/**
	 * 设置背面列表
	 * 
	 * @param backFields
	 */
	private void setupBackList(ArrayList<Cards.Field> backFields) {

		// An empty list gets one field with blank key and value inserted at the front, so the back
		// list has a row to show.
		if (backFields == null || backFields.size() == 0) {

			Cards.Field field = new Cards.Field();
			field.setKey("");
			field.setValue("");
			backFields.add(0, field);
		}

		// String.valueOf turns a null serialNumber into the text "null" instead of throwing.
		String uuid = String.valueOf(serialNumber);
		adapter = new BarcodeFieldAdapter(context, backFields,
				card.getBarcode(), display, "CouponCardFactory", uuid,
				pkPass.getPkPassId(), parentHandler, pkPass.autoUpdate);
		holder.listView.setAdapter(adapter);
	}

	/**
	 * 设置卡的front里的辅助值
	 * 
	 * @param auxiliaryFields
	 * @param secondaryFields
	 */
	private void payAuxiliary(ArrayList<Cards.Field> auxiliaryFields,
			ArrayList<Cards.Field> secondaryFields) {
		// Only the first auxiliary field is shown: its label goes in the left text view and its
		// value in the right one.
		if (auxiliaryFields != null && auxiliaryFields.size() > 0) {
			holder.frontCouponLabels.setText(auxiliaryFields.get(0).getLabel());
			holder.frontRightCouponLabels.setText(auxiliaryFields.get(0).getValue());
			holder.frontRightCouponLabels.setTextColor(PkPassFiles.parseColor(card
					.getForegroundColor()));
			// A value over 20 characters seen earlier in setupSecondary leaves textSize at 12, and
			// the auxiliary value is shrunk to 12sp to match.
			if (textSize == 12) {
				holder.frontRightCouponLabels.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			}
			holder.frontCouponLabels.setTextColor(PkPassFiles.parseColor(card
					.getLabelColor()));
		}
	}

	/**
	 * 设置次要字段
	 * 
	 * @param secondaryFields
	 */
	private void setupSecondary(ArrayList<Cards.Field> secondaryFields) {
		if (secondaryFields != null) {
			// Field 0 fills the left label/value pair and field 1 the right pair; later fields are
			// only checked for length.
			for (int i = 0; i < secondaryFields.size(); i++) {
				// Any field longer than 20 characters shrinks both coordinate texts to 12sp; for
				// example a 21-character value in field 2 still shrinks the left and right values.
				if (secondaryFields.get(i).getValue().length() > 20) {
					textSize = 12;
					holder.leftCoordinates.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
					holder.rightCoordinates.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							12f);
				}
				if (i == 0) {
					holder.auxiliaryLeftLabel.setText(secondaryFields.get(0).getLabel());
					holder.leftCoordinates.setText(secondaryFields.get(0).getValue());
					holder.auxiliaryLeftLabel.setTextColor(PkPassFiles.parseColor(card
							.getLabelColor()));
					holder.leftCoordinates.setTextColor(PkPassFiles
							.parseColor(card.getForegroundColor()));
					// A missing or empty alignment is defaulted to PKTextAlignmentLeft by writing
					// it back into the field object itself.
					if (secondaryFields.get(0).getTextAlignment() == null
							|| "".equals(secondaryFields.get(0)
									.getTextAlignment())) {
						secondaryFields.get(0).setTextAlignment(
								"PKTextAlignmentLeft");
					}
				} else if (i == 1) {
					holder.distance.setText(secondaryFields.get(1).getLabel());
					holder.rightCoordinates.setText(secondaryFields.get(1).getValue()
							+ "    ");
					holder.distance.setTextColor(PkPassFiles.parseColor(card
							.getLabelColor()));
					holder.rightCoordinates.setTextColor(PkPassFiles
							.parseColor(card.getForegroundColor()));
					if (secondaryFields.get(1).getTextAlignment() == null
							|| "".equals(secondaryFields.get(1)
									.getTextAlignment())) {
						secondaryFields.get(1).setTextAlignment(
								"PKTextAlignmentLeft");
					}
				}
			}
		}
	}

	/**
	 * 设置logo值
	 * 
	 * @param headerFields
	 */
	private void setupLogo(ArrayList<Cards.Field> headerFields) {
		holder.logoImg.setmHandler(handler);
		// The logo file is looked up among the pass's stored files by user uid, serial number and
		// pass id.
		holder.logoImg.loadImage(PkPassFiles.getExistingFilePath(UserPrefs
				.getInstance(App.getInstance()).getUserUid(), serialNumber,
				pkPass.getPkPassId(), "logo@2x.png"));
		holder.effectiveDate.setText(card.getLogoText());
		holder.effectiveDate.setTextColor(PkPassFiles.parseColor(card.getLabelColor()));
	}

	/**
	 * 设置主要字段和背景图
	 * 
	 * @param primaryFields
	 */
	private void setupPrimary(ArrayList<Cards.Field> primaryFields) {
		if (PkPassFiles.pkPassFileExists(UserPrefs.getInstance(
				App.getInstance()).getUserUid(), serialNumber,
				pkPass.getPkPassId(), "strip@2x.png")) {
			ViewGroup.LayoutParams layoutParams = holder.coupon_bgcolor
					.getLayoutParams();
			DisplayMetrics dm = App.getInstance().getResources()
					.getDisplayMetrics();
			Bitmap bitmap = PkPassFiles.decodeBitmap(UserPrefs
					.getInstance(App.getInstance()).getUserUid(),
					serialNumber, pkPass.getPkPassId(), "strip@2x.png");
			Drawable bg = new BitmapDrawable(bitmap);
			holder.coupon_bgcolor.setBackgroundDrawable(bg);
			int picWidth = bitmap.getWidth();
			int picHeight = bitmap.getHeight();
			if (picWidth != 0) {
				// Example: a 1080px-wide screen and a 540x200 strip give ratio 2.0 and height 400;
				// a zero picture width leaves the height as it was.
				float ratio = dm.widthPixels / (float) picWidth;
				layoutParams.height = (int) (picHeight * ratio);
			}
			holder.coupon_bgcolor.setLayoutParams(layoutParams);
		} else {
			holder.coupon_bgcolor.setBackgroundColor(0x00000000);
		}
		holder.primaryLabel.setTextColor(PkPassFiles.parseColor(card
				.getLabelColor()));
		holder.primaryValue.setTextColor(PkPassFiles.parseColor(card
				.getForegroundColor()));
		// Label and value colours are set even when there is no primary field; text is filled from
		// field 0 only.
		if (primaryFields != null && primaryFields.size() > 0) {
			holder.primaryLabel.setText(primaryFields.get(0).getLabel());
			holder.primaryValue.setText(primaryFields.get(0).getValue());
			// Missing or empty alignment defaults to PKTextAlignmentLeft before both views are
			// aligned with it.
			if (primaryFields.get(0).getTextAlignment() == null
					|| "".equals(primaryFields.get(0).getTextAlignment())) {
				primaryFields.get(0).setTextAlignment("PKTextAlignmentLeft");
			}
			PkPassFiles.alignPkPassView(holder.primaryLabel, primaryFields
					.get(0).getTextAlignment());
			PkPassFiles.alignPkPassView(holder.primaryValue, primaryFields.get(0)
					.getTextAlignment());
			PkPassFiles.setAmountTextSizes(holder.primaryValue, holder.primaryLabel,
					primaryFields.get(0).getLabel(), primaryFields.get(0)
							.getLabel());
		}
	}

	/**
	 * 设置卡券
	 */
	private void setupCoupon() {
		// Hides the loading indicator, then fills the front groups and the back list from the
		// card's coupon fields.
		holder.reload.setVisibility(View.INVISIBLE);
		setupLogo(card.getCoupon().headerFields);
		setupPrimary(card.getCoupon().primaryFields);
		// setupSecondary runs before payAuxiliary because payAuxiliary reads the textSize it may
		// set.
		setupSecondary(card.getCoupon().secondaryFields);
		payAuxiliary(card.getCoupon().auxiliaryFields,
				card.getCoupon().secondaryFields);
		setupBackList(card.getCoupon().backFields);

		// NORMAL hides the status overlay; any other status shows it, with a used, expired or
		// refunded image for those three and no image change for any other value.
		if (pkPass.pkPassStatus == CardStatus.NORMAL.getValue()) {
			holder.alreadyUseLayout.setVisibility(View.GONE);

		} else {
			holder.alreadyUseLayout.setVisibility(View.VISIBLE);
			if (pkPass.pkPassStatus == CardStatus.CHECKED.getValue()) { // 已使用
				holder.alreadyUseLayout
						.setBackgroundResource(R.drawable.card_status_used);
			} else if (pkPass.pkPassStatus == CardStatus.EXPIRED.getValue()) { // 已过期
				holder.alreadyUseLayout
						.setBackgroundResource(R.drawable.card_status_out_date);
			} else if (pkPass.pkPassStatus == CardStatus.REFUNDED.getValue()) { // 已退款
				holder.alreadyUseLayout
						.setBackgroundResource(R.drawable.card_status_refunded);
			}
		}
	}

	/**
	 * 显示卡的正面，同时隐藏卡的背面
	 * 
	 */
	private void showFront() {
		// The front bar follows PkCardsActivity.showGuide; the back bar is hidden whatever the
		// flag.
		toggleFrontBar();
		holder.foot_suspension_bar.hide();
		holder.scrollView.setVisibility(View.VISIBLE);
		holder.cardcontainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示卡的背面，同时隐藏卡的正面
	 * 
	 */
	private void showBack() {
		UserPrefs prefs = UserPrefs.getInstance(context);
		if (!prefs.getCardBackLearned()) {
			prefs.setCardBackLearned(false);
			prefs.commit();
		}
		// GONE rather than INVISIBLE on the scroll view frees its layout space while the back
		// container is shown.
		holder.main_suspension_bar.hide();
		holder.foot_suspension_bar.show();
		holder.scrollView.setVisibility(View.GONE);
		holder.cardcontainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 绑定用户事件
	 */
	private void bindListeners() {
		// Called by init and refresh only for READ cards; calling again replaces the earlier click
		// listener on each view.
		holder.frontCardLayout.setOnClickListener(this);
		holder.main_suspension_bar.setOnClickListener(new RefreshClickListener(this));
		holder.foot_suspension_bar.setOnClickListener(new DeleteClickListener(this));
		holder.cardLayout.setOnClickListener(this);
		holder.backcardH.setOnClickListener(this);
		holder.cardcontainer.setOnClickListener(this);
		holder.listView.setOnItemClickListener(new BackFieldClickListener(
				this));
		holder.listView.setOnRefreshListener(new PullRefreshListener(
				this));
		flipper.setFlipListener(new FlipAnimationListener(this));
	}

	/**
	 * 删除二次确认对话框
	 */
	final void showDeleteDialog() {

		// Confirming sends delete message 10003 through DeleteConfirmListener; cancelling does
		// nothing.
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setMessage(context.getResources().getString(
				R.string.sure_delete));
		confirmDialog
				.setPositiveListener(new DeleteConfirmListener(this));
		confirmDialog
				.setNegativeListener(new DeleteCancelListener(this));
		confirmDialog.show();
	}

	/**
	 * 主要字段容器的宽度取标签与内容中较宽者
	 */
	final void adjustPrimaryWidth() {
		// Reads measured widths, so it only has meaning after layout; before that getWidth returns
		// 0 for both views.
		ViewGroup.LayoutParams layoutParams = holder.primaryContainer
				.getLayoutParams();
		int width1 = holder.primaryLabel.getWidth();
		int width2 = holder.primaryValue.getWidth();
		if (width1 > width2) {
			layoutParams.width = width1;
		} else {
			layoutParams.width = width2;
		}
		holder.primaryContainer.setLayoutParams(layoutParams);
	}

	/**
	 * View的绑定
	 */
	private void findViews() {
		// The casts require the layout held in view to declare each id with the view type it is
		// cast to.
		holder = new CouponViewHolder(this);
		holder.cardLayout = (RelativeLayout) view.findViewById(R.id.container);
		holder.main_suspension_bar = (SuspensionBar) view
				.findViewById(R.id.frontSuspensionBar);
		holder.foot_suspension_bar = (SuspensionBar) view
				.findViewById(R.id.reverseSuspensionBar);
		holder.scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		holder.cardcontainer = (RelativeLayout) view.findViewById(R.id.backL);
		holder.backcardH = (ImageView) view.findViewById(R.id.trun);
		holder.frontCardLayout = (RelativeLayout) view.findViewById(R.id.frontCardL);
		holder.headField = (RelativeLayout) view.findViewById(R.id.headField);
		holder.logoImg = (NativeImage) view.findViewById(R.id.logoImg);
		holder.effectiveDate = (TextView) view.findViewById(R.id.LogoText);
		holder.headFieldRight = (RelativeLayout) view
				.findViewById(R.id.headFieldRight);
		holder.cardFrame = (RelativeLayout) view.findViewById(R.id.cardL);
		holder.coupon_bgcolor = (NativeBackcolor) view
				.findViewById(R.id.primaryField);
		holder.primaryContainer = (RelativeLayout) view
				.findViewById(R.id.primaryContainer);
		holder.primaryLabel = (TextView) view.findViewById(R.id.primaryLabel);
		holder.primaryValue = (TextView) view.findViewById(R.id.primaryValue);
		holder.auxiliaryLeft = (RelativeLayout) view
				.findViewById(R.id.auxiliaryLeft);
		holder.auxiliaryLeftLabel = (TextView) view
				.findViewById(R.id.auxiliaryLeftLabel);
		holder.leftCoordinates = (TextView) view
				.findViewById(R.id.auxiliaryLeftValue);
		holder.auxiliaryRight = (RelativeLayout) view
				.findViewById(R.id.auxiliaryRight);
		holder.distance = (TextView) view.findViewById(R.id.auxiliaryRightLabel);
		holder.rightCoordinates = (TextView) view
				.findViewById(R.id.auxiliaryRightValue);
		holder.reload = (RelativeLayout) view.findViewById(R.id.load_indicate);
		holder.alreadyUseLayout = (RelativeLayout) view
				.findViewById(R.id.already_use);
		holder.listView = (MyBackListView) view.findViewById(R.id.backList);
		holder.frontImage = (ImageView) view.findViewById(R.id.bgcolorImg);
		holder.frontCouponLabels = (TextView) view.findViewById(R.id.suit_store);
		holder.frontRightCouponLabels = (TextView) view
				.findViewById(R.id.suit_store_detailed);
		holder.bottomImage = (ImageView) view.findViewById(R.id.bottmBg);
		holder.topImage = (ImageView) view.findViewById(R.id.topBg);
		holder.downloadFailedLayout = (RelativeLayout) view
				.findViewById(R.id.dowd_faill);
	}

	@Override
	public int getPosition() {
		// Position is stored on the Cards object, so refresh uses it to find this card's
		// replacement.
		return card.position;
	}

	@Override
	public void setPosition(int position) {
		this.card.position = position;
	}

	/**
	 * The last entry with the same position replaces card; with no match the current card stays.
	 * READ redraws fields and listeners, FAIL shows the retry layout, and any other status changes
	 * neither.
	 */
	public void refresh(ArrayList<Cards> cards, String side) {
		toggleFrontBar();
		LogUtils.logError("", "refresh" + card.position);
		for (int i = 0; i < cards.size(); i++) {

			Cards c = cards.get(i);
			if (c.position == card.position) {
				this.card = cards.get(i);
			}
		}

		if (card.status == PKPassDownload.READ.getCode()) {
			holder.downloadFailedLayout.setVisibility(View.GONE);
			holder.cardLayout.setVisibility(View.VISIBLE);
			setupCoupon();
			bindListeners();
		} else if (card.status == PKPassDownload.FAIL.getCode()) {
			// Captured now so the retry message reports the position this card had when its
			// download failed.
			int position = card.position;
			holder.downloadFailedLayout.setVisibility(View.VISIBLE);
			holder.reload.setVisibility(View.GONE);
			holder.reload.setEnabled(true);
			holder.cardLayout.setVisibility(View.GONE);

			holder.downloadFailedLayout.setOnClickListener(new RetryClickListener(
					this, position));
		}

		// Only the exact string "reversInit" shows the back, ends the back list refresh and
		// records 1 in front_revers; any other side shows the front and records 0.
		if (side.equals("reversInit")) {
			Log.e("reversInit", "reversInit");
			refreshBackList();
			showBack();
			card.front_revers = 1;
		} else {
			showFront();
			card.front_revers = 0;
		}
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public int getStatus() {
		return card.status;
	}

	/**
	 * Order matters: holder must exist before FlipView and the drawing. Listeners are bound only
	 * for READ cards, so another status has no taps until refresh finds it READ.
	 */
	public void init() {
		findViews();
		flipper = new FlipView(holder.cardLayout, holder.scrollView,
				holder.cardcontainer);
		holder.main_suspension_bar.setStyle(0);
		holder.foot_suspension_bar.setStyle(1);
		// Both strips are the display width less 20dp wide; the two radius arrays are mirror
		// images, zeroing the first four values here and the last four for the top strip.
		holder.bottomImage.setBackgroundDrawable(PkPassFiles.createRoundedDrawable(
				display.getWidth() - App.getInstance().dp2px(20), 40,
				PkPassFiles.parseColor(pkPass.getBgColor()), new float[] { 0, 0,
						0, 0, 10, 10, 10, 10 }));
		holder.topImage.setBackgroundDrawable(PkPassFiles.createRoundedDrawable(
				display.getWidth() - App.getInstance().dp2px(20), 40,
				PkPassFiles.parseColor(pkPass.getBgColor()), new float[] { 10, 10,
						10, 10, 0, 0, 0, 0 }));
		holder.frontImage.setBackgroundColor(PkPassFiles.parseColor(pkPass
				.getBgColor()));
		toggleFrontBar();
		if (card.status == PKPassDownload.READ.getCode()) {
			setupCoupon();
			bindListeners();
		}
		if (card.front_revers == 0) {
			showFront();
		} else {
			showBack();
		}
	}

	/**
	 * The front bar shows only while PkCardsActivity.showGuide is true; other methods call this
	 * instead of show() so that flag is respected.
	 */
	public void toggleFrontBar() {
		if (PkCardsActivity.showGuide == false) {
			holder.main_suspension_bar.hide();
		} else {
			holder.main_suspension_bar.show();
		}
	}

	public void refreshBackList() {
		holder.listView.refreshComplete();
	}

	public void requestRefresh() {
		UserPrefs prefs = UserPrefs.getInstance(context);
		// Message 10011 is sent only while the card-back learned flag is false.
		if (!prefs.getCardBackLearned()) {
			parentHandler.sendEmptyMessage(10011);
		}

	}

	@Override
	public void onClick(View v) {
		// container toggles the bar of the current side and hides the other; frontCardL does the
		// same for the front; backL forces the back bar on; trun starts a flip.
		switch (v.getId()) {
		case R.id.container:
			if (card.front_revers == 0) {
				if (holder.main_suspension_bar.getVisibility() == View.VISIBLE) {
					holder.main_suspension_bar.hide();
				} else {
					toggleFrontBar();
				}
				holder.foot_suspension_bar.hide();

			} else {
				if (holder.foot_suspension_bar.getVisibility() == View.VISIBLE) {
					holder.foot_suspension_bar.hide();
				} else {
					holder.foot_suspension_bar.show();
				}
				holder.main_suspension_bar.hide();
			}
			break;
		case R.id.frontCardL:
			if (holder.main_suspension_bar.getVisibility() == View.VISIBLE) {
				holder.main_suspension_bar.hide();
			} else {
				toggleFrontBar();
			}
			holder.foot_suspension_bar.hide();
			break;
		case R.id.backL:
			holder.main_suspension_bar.hide();
			holder.foot_suspension_bar.show();
			break;
		case R.id.trun:
			Log.e("card.front_revers", String.valueOf(card.front_revers));
			// The flip does not change front_revers here; FlipAnimationListener reports the new
			// side to parentHandler when the animation ends.
			if (card.front_revers == 0) {
				requestRefresh();
				holder.main_suspension_bar.hide();
				holder.foot_suspension_bar.hide();
				holder.backcardH.setBackgroundResource(R.drawable.back_btn);
				flipper.flip(0, 0, 90.0f);
			} else {
				toggleFrontBar();
				holder.foot_suspension_bar.show();
				holder.backcardH.setBackgroundResource(R.drawable.trun);
				flipper.flip(1, 0, -90.0f);
			}
			break;
		default:
			break;
		}
	}

}
