/*
 * Robolectric tests that sign a member in through AppDriver and check the home screen
 * (IndexActivity): the text of its wallet list, its function tiles, which screen each button, row
 * or tile starts, and how the static one-shot flags in StaticVariable make it reload on resume.
 * richMember sets the platform's Member before signIn. The tests also change that Member after
 * sign-in, so the next request the app makes is answered with the new state without signing in
 * again. The looper is paused, so next() settles queued work before it reads the started intent.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.PlatformServer.map;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.raltator.mobile.data.DrawCashRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.OrderInfo;

import com.raltator.mobile.data.StaticVariable;

import platform.HomeOperations;
import platform.PassOperations;
import unnamed.JsonUtils;
import platform.Member;

/** The home screen (wallet page and function tiles) reached through sign-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp")
public class HomeScreenTest {

	/** A member with money, a bank card, a credit account and tiles of the three sizes. */
	static Member richMember(AppDriver driver, String uid) throws Exception {
		// Amounts are in hundredths: the wallet asserts show balance 12345 as "123" and ".45",
		// frozen 500 as "5" and ".00", and creditBalance 80000 as "800." and "00".
		Member m = driver.member(uid);
		m.balance = 12345;
		m.frozen = 500;
		// Shown right after the frozen amount, which is why the wallet assert expects "|5|.00|2|".
		m.needRecvTransferCnt = 2;
		m.creditAcctEnabled = 1;
		m.creditBalance = 80000;
		// With certified 1 the receive-code tile opens the barcode screen directly; the real-name
		// test sets it to 0.
		m.certified = 1;
		// Card c1 and its nickname are what the wallet row shows and what the card-detail and
		// withdrawal intents carry.
		m.cards.add(map("cardId", "c1", "cardType", 1, "bankName", "招商银行", "bankCode", "CMB", "last", "6789",
				"color", "2", "cardNick", "工资卡", "status", "00", "barcode", ""));
		// Cleared so the home screen shows exactly these four tiles, with sizeStyle 1, 2 and 3 all
		// present.
		m.apps.clear();
		m.apps.add(map("uid", "10000001", "name", "号码归属查询", "version", "1.0", "sizeStyle", 1, "icon", "",
				"defDescLine1", "查手机号归属地", "defDescLine2", ""));
		m.apps.add(map("uid", "10000006", "name", "收款码", "version", "1.0", "sizeStyle", 2, "icon", ""));
		m.apps.add(map("uid", "10000007", "name", "扫码付款", "version", "1.0", "sizeStyle", 3, "icon", ""));
		// Published through HomeOperations rather than just listed, so the platform has a package
		// to serve; its tile starts with the not-downloaded marker, and its first tap fetches the
		// package.
		m.apps.add(HomeOperations.publishFunction(driver.server, "10000009", "生活缴费", "1.2", 3));
		return m;
	}

	/** The shown TextView with this text under root, or null. */
	static TextView text(View root, String text) {
		// A hidden view and everything under it are skipped, so text in an invisible view never
		// matches; the first match in depth-first order wins.
		if (!root.isShown()) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The tile is the parent of its name's TextView, which holds the R.id.flg icon and the
	 * R.id.upgradeLayout marker; throws NullPointerException if the name isn't shown.
	 */
	static View tile(Activity home, String name) {
		return (View) text(home.getWindow().getDecorView(), name).getParent();
	}

	/**
	 * Settling first runs the click's queued work under the paused looper; each call consumes one
	 * started intent and returns null when none is left.
	 */
	static Intent next(Activity screen) {
		AppDriver.settle();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void homeShowsTheWalletAndTheFunctionTiles() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = richMember(driver, "5001");
		// Counted before sign-in, so the later assert checks that reaching home made exactly one
		// more getLatestRecordNum request.
		int asked = driver.server.received("getLatestRecordNum").size();
		Activity home = driver.signIn(m);
		assertEquals(IndexActivity.class, home.getClass());
		assertEquals(asked + 1, driver.server.received("getLatestRecordNum").size());
		// Joined with "|" so each assert checks that values sit in adjacent text views, in order.
		List<String> texts = AppDriver.texts(home);
		// wallet page: name, balance, frozen amount, the count of transfers to receive, credit and bank-card rows
		String wallet = String.join("|", texts);
		assertTrue(wallet, wallet.contains("用户5001|5001|"));
		assertTrue(wallet, wallet.contains("|123|.45|"));
		assertTrue(wallet, wallet.contains("|5|.00|2|"));
		// The credit row's two parts may come in either order.
		assertTrue(wallet, wallet.contains("|800.|00|") || wallet.contains("|00|800.|"));
		assertTrue(wallet, wallet.contains("|工资卡|"));
		// tiles: the function's own icon from its unpacked folder; a function not yet downloaded is marked so
		assertNotNull(((ImageView) tile(home, "号码归属查询").findViewById(R.id.flg)).getDrawable());
		assertEquals(View.INVISIBLE, tile(home, "号码归属查询").findViewById(R.id.upgradeLayout).getVisibility());
		assertEquals(View.VISIBLE, tile(home, "生活缴费").findViewById(R.id.upgradeLayout).getVisibility());
		assertNotNull(text(home.getWindow().getDecorView(), "收款码"));
		assertNotNull(text(home.getWindow().getDecorView(), "扫码付款"));
	}

	@Test
	public void tilesOpenTheirFunctionsAndOneNotYetDownloadedIsFetched() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = richMember(driver, "5002");
		Activity home = driver.signIn(m);

		tile(home, "号码归属查询").performClick();
		Intent intent = next(home);
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("10000001", intent.getStringExtra("fun_id"));

		tile(home, "收款码").performClick();
		assertEquals(ShowBarcodeActivity.class.getName(), next(home).getComponent().getClassName());

		tile(home, "扫码付款").performClick();
		intent = next(home);
		assertEquals(BarcodeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("go_pay", intent.getStringExtra("go_pay"));

		// not downloaded yet: the tap downloads the package from the platform and unpacks it; the next tap opens it
		File manifest = new File(home.getFilesDir(), home.getString(R.string.pkg_path) + "10000009/Manifest.xml");
		assertFalse(manifest.exists());
		tile(home, "生活缴费").performClick();
		// The downloading tap starts no screen; the fetch and unpacking happen during the settle.
		assertNull(next(home));
		assertTrue(manifest.isFile());
		assertTrue(new File(manifest.getParentFile(), "res/icon.png").isFile());
		assertEquals(View.INVISIBLE, tile(home, "生活缴费").findViewById(R.id.upgradeLayout).getVisibility());
		tile(home, "生活缴费").performClick();
		assertEquals("10000009", next(home).getStringExtra("fun_id"));
	}

	@Test
	public void theReceiveCodeTileLeadsAnUnverifiedMemberToRealName() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = richMember(driver, "5003");
		// Unverified: the tap asks the platform for member details, then opens
		// IdentifyNameActivity with just_identify.
		m.certified = 0;
		Activity home = driver.signIn(m);
		int asked = driver.server.received("getMemberInfoDetail").size();
		tile(home, "收款码").performClick();
		Intent intent = next(home);
		assertEquals(asked + 1, driver.server.received("getMemberInfoDetail").size());
		assertEquals(IdentifyNameActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("just_identify", false));

		// Unverified and not activated: RealNameActivity opens instead, with the PAMENT extra
		// true.
		m.memberStatus = 0;
		tile(home, "收款码").performClick();
		intent = next(home);
		assertEquals(RealNameActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("PAMENT", false));

		// verified but not activated: no screen to open, no error, the wait dialog goes
		m.certified = 1;
		tile(home, "收款码").performClick();
		assertNull(next(home));
		assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().isEmpty());
	}

	/**
	 * A ListView holds only its visible children, so the child index is the adapter position minus
	 * the first visible position; the position doubles as the row id.
	 */
	static void clickRow(Activity home, int position) {
		ListView list = (ListView) home.findViewById(R.id.walletList);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	@Test
	public void walletButtonsAndRowsOpenTheirScreens() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = richMember(driver, "5004");
		// Adds a pass group, so the wallet list gains a third row after the credit and bank-card
		// rows.
		PassOperations.issue(m, "g1", "咖啡店", "p1", 3, "咖啡会员卡", "积分", "120");
		Activity home = driver.signIn(m);

		home.findViewById(R.id.tradingRemind).performClick();
		Intent intent = next(home);
		assertEquals(TradingRecordActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("用户5004", intent.getStringExtra("wbNickeName"));
		assertNotNull(intent.getSerializableExtra("login_info"));

		home.findViewById(R.id.topLayout).performClick();
		assertEquals(MyAccountActivity.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.setImg).performClick();
		assertEquals(SetingCentreActivity.class.getName(), next(home).getComponent().getClassName());

		// rows: credit first (the member has bank cards), then the bank cards, then the pass groups
		clickRow(home, 0);
		assertEquals(CreditRecordActivity.class.getName(), next(home).getComponent().getClassName());
		clickRow(home, 1);
		intent = next(home);
		assertEquals(BankCardDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("c1", ((LoginRes.CardList) ((List<?>) intent.getSerializableExtra("cards_list")).get(0)).getCardId());
		assertNotNull(text(home.findViewById(R.id.walletList), "咖啡会员卡"));
		clickRow(home, 2);
		intent = next(home);
		assertEquals(PkCardsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("g1", intent.getStringExtra("groupId"));
	}

	@Test
	public void withdrawalChecksTheMemberFirstAndTopUpHandsTheOrderToTheCashier() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = richMember(driver, "5005");
		// Registers a package under the cashier's name in the shadow package manager before
		// sign-in; the recharge tap then sends an intent with the Cashier action instead of
		// opening a screen.
		PackageInfo cashier = new PackageInfo();
		cashier.packageName = "com.raltator.android.app";
		cashier.versionName = "9.0";
		shadowOf(App.getInstance().getPackageManager()).installPackage(cashier);
		Activity home = driver.signIn(m);

		home.findViewById(R.id.rechargeBtn).performClick();
		Intent intent = next(home);
		assertEquals("com.raltator.android.app.Cashier", intent.getAction());
		// The order travels as JSON in the "first" extra: type 1, bizId "D" plus the member id
		// plus "-1", and a signMsg that contains the bizId.
		OrderInfo order = (OrderInfo) JsonUtils.fromJson(intent.getStringExtra("first"), OrderInfo.class);
		assertEquals(1, order.type);
		assertEquals("D" + m.memberId + "-1", order.bizId);
		assertTrue(order.signMsg.contains(order.bizId));

		home.findViewById(R.id.drawCashBtn).performClick();
		intent = next(home);
		assertEquals(DrawCashActivity.class.getName(), intent.getComponent().getClassName());
		DrawCashRes.Body data = (DrawCashRes.Body) intent.getSerializableExtra("data");
		assertEquals("c1", data.cardList.get(0).getCardId());
		// The member's balance 12345 reaches the withdrawal screen formatted as "123.45".
		assertEquals("123.45", data.getBalance());

		// no card to withdraw to: the platform's refusal is told
		m.cards.clear();
		home.findViewById(R.id.drawCashBtn).performClick();
		assertNull(next(home));
		assertTrue(AppDriver.dialogTexts().contains(home.getString(R.string.bind_not_card)));

		// no pay password yet: set it first; not verified: real-name first
		m.memberStatus = 0;
		home.findViewById(R.id.drawCashBtn).performClick();
		assertEquals(PayPasswordSetActivity.class.getName(), next(home).getComponent().getClassName());
		m.certified = 0;
		home.findViewById(R.id.drawCashBtn).performClick();
		assertEquals(RealNameActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void bindingACardNeedsAnActivatedAccount() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = richMember(driver, "5007");
		// With no bank card, row 0 is the card row, and a tap starts binding while the account is
		// activated.
		m.cards.clear();
		Activity home = driver.signIn(m);
		// no bank card: the card row (now before the credit row) starts binding one
		clickRow(home, 0);
		assertEquals(BindingBankCardActivity.class.getName(), next(home).getComponent().getClassName());
		m.memberStatus = 0;
		clickRow(home, 0);
		assertEquals(PayPasswordSetActivity.class.getName(), next(home).getComponent().getClassName());
	}

	/**
	 * Pause then resume run the activity's own lifecycle callbacks, where the flags are read; the
	 * settle lets the reload requests finish.
	 */
	static void comeBack(Activity screen) {
		new Instrumentation().callActivityOnPause(screen);
		new Instrumentation().callActivityOnResume(screen);
		AppDriver.settle();
	}

	@Test
	public void theOneShotFlagsReloadWhatTheyNameWhenHomeComesBack() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = richMember(driver, "5008");
		Activity home = driver.signIn(m);

		// Changed on the platform only; INDEX_REFRESH makes the resume reload the card list.
		m.cards.get(0).put("cardNick", "房贷卡");
		StaticVariable.INDEX_REFRESH = true;
		comeBack(home);
		assertNotNull(text(home.findViewById(R.id.walletList), "房贷卡"));

		PassOperations.issue(m, "g2", "书店", "p2", 3, "书店会员卡", "积分", "7");
		StaticVariable.BINDING_CARD_SUCCESS = true;
		comeBack(home);
		assertNotNull(text(home.findViewById(R.id.walletList), "书店会员卡"));

		// A balance of 100 hundredths shows integer part "1" once INDEX_REFRESH_DRAW_MONITOR
		// reloads it. INDEX_TO_BANGDING_CARD, set at the same time, starts nothing on this resume.
		m.balance = 100;
		StaticVariable.INDEX_REFRESH_DRAW_MONITOR = true;
		StaticVariable.INDEX_TO_BANGDING_CARD = true;
		comeBack(home);
		assertEquals("1", ((TextView) home.findViewById(R.id.balanceNumInteger)).getText().toString());
		// Read directly because comeBack has already settled.
		assertNull(shadowOf(home).getNextStartedActivity());
		// the other flags waited for the next time
		comeBack(home);
		assertEquals(BindingBankCardActivity.class.getName(), next(home).getComponent().getClassName());
		assertFalse(StaticVariable.INDEX_TO_BANGDING_CARD);

		StaticVariable.INDEX_TO_DRAW_CASH = true;
		comeBack(home);
		assertEquals(DrawCashActivity.class.getName(), next(home).getComponent().getClassName());
		assertFalse(StaticVariable.INDEX_TO_DRAW_CASH);

		// home made anew with the flag set: the reload waits for the card panel
		StaticVariable.INDEX_REFRESH = true;
		comeBack(AppDriver.launch(IndexActivity.class, new Intent(home.getIntent())));
		assertFalse(StaticVariable.INDEX_REFRESH);
	}
}
