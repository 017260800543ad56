/*
 * End-to-end tests that drive the app from sign-in through binding bank cards, quick-pay cards,
 * withdrawal cards, withdrawals, top-ups through the external cashier, and top-up refunds, against
 * an in-process platform server held by the AppDriver. Each test builds a certified member on the
 * server, signs in, then moves from screen to screen with the open helper, which launches whatever
 * the last screen started and remembers that intent in the started field. Assertions check both
 * the screens' texts and what reached the server, either through the member's fields (balance,
 * cards) or through the forms the server recorded, which the sent helper counts. Static flags that
 * screens leave set are reset after every test.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.raltator.mobile.AppDriver.click;
import static com.raltator.mobile.AppDriver.message;
import static com.raltator.mobile.AppDriver.ok;
import static com.raltator.mobile.AppDriver.type;
import static org.robolectric.Shadows.shadowOf;
import static platform.PlatformServer.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import com.raltator.mobile.data.RecordListRes;
import com.raltator.mobile.myview.MyListView;
import com.raltator.mobile.wheel.WheelView;

import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.InputText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import platform.CardOperations;
import platform.Member;
import platform.PlatformServer;
import platform.SecurityOperations;

/** Bank cards, quick pay, withdrawal, top-up and refunds, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp")
public class CardsAndWithdrawalTest {
	/**
	 * A fresh driver per test instance, so each test gets its own server and members.
	 */
	private final AppDriver driver;
	/**
	 * The intent behind the screen opened last; a test copies it before the next open overwrites
	 * it, because delivering a result back later needs the intent that started the screen.
	 */
	private Intent started;

	public CardsAndWithdrawalTest() throws Exception {
		driver = new AppDriver();
	}

	/**
	 * StaticVariable's flags are static and outlive the screens that set them, so each is put back
	 * to false here and the next test starts with none set.
	 */
	@After
	public void clearFlags() {
		StaticVariable.INDEX_REFRESH = false;
		StaticVariable.INDEX_TO_DRAW_CASH = false;
		StaticVariable.BINDING_CARD_SUCCESS = false;
	}

	@Test
	public void aBankCardBoundFromTheHomeScreenIsListedThere() throws Exception {
		Member m = certified(driver.member("8101"));
		Activity home = driver.signIn(m);
		HomeScreenTest.clickRow(home, 0);
		Activity banks = open(home);
		ExpandableListView channels = (ExpandableListView) banks.findViewById(R.id.cardList);
		// expanded groups: 0 credit cards, 1 工商银行, 2 招商银行, 3 savings cards, 4 工商银行, 5 建设银行
		channels.performItemClick(channels.getChildAt(2), 2, 2);
		Activity detail = open(banks);
		// The chosen child is a credit card, so the CVV field is shown; the name field is disabled
		// because the member is already certified with a true name.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.cvv).getVisibility());
		assertFalse(((InputText) detail.findViewById(R.id.name)).getEditText().isEnabled());

		type(detail, R.id.cardNum, "62258");
		type(detail, R.id.validityDate, "12/30");
		type(detail, R.id.phone, "13800138000");
		click(detail, R.id.getCodeBtn);
		// "62258" is too short to be a card number, so the card-number error comes back and no
		// code is requested.
		assertEquals(detail.getString(R.string.credit_card_number) + detail.getString(R.string.error_input_again), message());
		type(detail, R.id.cardNum, "6225880212345678");
		click(detail, R.id.getCodeBtn);
		assertEquals(detail.getString(R.string.enter_your_cvv2), message());
		// With a valid number but no CVV, the app stops before asking the server for an SMS code,
		// so the member has none yet.
		assertNull(m.smsCode);

		type(detail, R.id.cvv, "123");
		click(detail, R.id.getCodeBtn);
		assertTrue(detail.findViewById(R.id.submitBtn).isEnabled());
		// The code typed is the one the server stored on the member when the app requested it.
		type(detail, R.id.smsCodeEit, m.smsCode);
		// the agreement unticked: nothing is bound until it is ticked again
		click(detail, R.id.agreementChk);
		click(detail, R.id.submitBtn);
		assertEquals(detail.getString(R.string.please_read_accept_agreement), message());
		// Zero recorded addKjBankCard forms shows the unticked agreement blocked the request on
		// the client side.
		assertEquals(0, driver.server.received("addKjBankCard").size());
		click(detail, R.id.agreementChk);
		click(detail, R.id.submitBtn);
		assertTrue(detail.isFinishing());
		assertEquals(IndexActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		HomeScreenTest.comeBack(home);
		// The home wallet list shows the new card by the last four digits of 6225880212345678.
		assertNotNull(HomeScreenTest.text(home.findViewById(R.id.walletList), "5678"));
		assertEquals(2, m.cards.get(0).get("cardType"));
	}

	/** Nothing in the app opens the quick-pay screen but RealNamePhonePasswordBingdingAcriviry, itself reached only by
	 * its intent: it is started here as that screen starts it, with the member's login body. */
	@Test
	public void aQuickPayCreditCardIsBoundOnceTheBankConfirmsIt() throws Exception {
		Member m = certified(driver.member("8102"));
		IndexActivity home = (IndexActivity) driver.signIn(m);
		// The login body is read from the home screen, the same value the quick-pay screen expects
		// under "login_info".
		Activity quick = AppDriver.launch(BindingQuickPayCardLastActivity.class,
				new Intent(home, BindingQuickPayCardLastActivity.class).putExtra("login_info", IndexActivity.getLoginInfo(home)));
		// The phone field is filled from the login body with the mobile number that certified()
		// set.
		assertEquals("13800138000", ((InputText) quick.findViewById(R.id.phoneInput)).getText());
		click(quick, R.id.cardTypeSelect);
		((WheelView) quick.findViewById(R.id.bankNameWhl)).setCurrentItem(1);
		click(quick, R.id.bankInfoOkBtn);
		assertEquals("招商银行-信用卡", text(quick, R.id.cardType));
		click(quick, R.id.validityDateL);
		((WheelView) quick.findViewById(R.id.dateYearWhl)).setCurrentItem(3);
		((WheelView) quick.findViewById(R.id.dateMonthWhl)).setCurrentItem(5);
		click(quick, R.id.dateOkBtn);
		// The month wheel at index 5 gives month 06, because its items start at 01; the year
		// depends on the wheel's own list, so only the prefix is checked.
		assertTrue(text(quick, R.id.date).startsWith("06/"));

		type(quick, R.id.cardNumInput, "6225880212345678");
		type(quick, R.id.payPassword, "abcd1234");
		click(quick, R.id.submitBtn);
		// Card number and pay password are set but the CVV is empty, so submission stops with the
		// CVV message.
		assertEquals(quick.getString(R.string.cvv_empty), message());
		type(quick, R.id.cvvInput, "123");
		click(quick, R.id.submitBtn);
		// the bank confirms on the first check (UmpCardChecker), then the success screen lists the links
		assertEquals(1, sent("checkAddUmpCard", "token", "U" + m.memberId + "-6225880212345678"));
		Activity success = open(quick);
		assertEquals(BindingQuikCardSuccActivity.class, success.getClass());
		assertEquals("招商银行", m.cards.get(0).get("bankName"));
		((android.widget.ListView) success.findViewById(R.id.payList)).performItemClick(null, 1, 1);
		assertEquals("10000002", shadowOf(success).getNextStartedActivity().getStringExtra("fun_id"));
		HomeScreenTest.comeBack(home);
		assertNotNull(HomeScreenTest.text(home.findViewById(R.id.walletList), "5678"));
	}

	@Test
	public void aWithdrawalLowersTheBalanceOnTheHomeScreen() throws Exception {
		Member m = certified(driver.member("8103"));
		// Balance is in fen: 50000 is 500.00.
		m.balance = 50000;
		// A savings card (cardType 1) already on the member, so the withdrawal screen preselects
		// it and shows its bank and last four digits.
		m.cards.add(platform.PlatformServer.map("cardId", "c1", "cardType", 1, "bankName", "建设银行", "bankCode", "CCB",
				"last", "1234", "status", "00", "color", "1", "cardNick", "", "barcode", ""));
		Activity home = driver.signIn(m);
		click(home, R.id.drawCashBtn);
		Activity draw = open(home);
		assertEquals("建设银行 尾号1234", text(draw, R.id.selectBank));
		// A lone "." is not an amount, so the format error is shown before any limit is checked.
		type(draw, R.id.sum, ".");
		click(draw, R.id.submitBtn);
		assertEquals(draw.getString(R.string.draw_cash_format_err), message());
		type(draw, R.id.sum, "600");
		type(draw, R.id.payPassword, "abcd1234");
		click(draw, R.id.submitBtn);
		// 600.00 is more than the 500.00 available.
		assertEquals(draw.getString(R.string.not_exceed_amount_available), message());
		type(draw, R.id.sum, "120.50");
		type(draw, R.id.payPassword, "abcd9999");
		click(draw, R.id.submitBtn);
		// The wrong pay password is refused by the server, whose message is shown as it is; the
		// balance stays at 50000.
		assertEquals("支付密码错误", message());
		assertEquals(50000, m.balance);

		type(draw, R.id.payPassword, "abcd1234");
		click(draw, R.id.submitBtn);
		assertTrue(AppDriver.dialogTexts().contains("提现申请已提交"));
		ok();
		assertTrue(draw.isFinishing());
		// 120.50 withdrawn is 12050 fen: 50000 - 12050 = 37950.
		assertEquals(37950, m.balance);
		HomeScreenTest.comeBack(home);
		// The home screen shows the integer part of 379.50 in its own view, hence "379".
		assertEquals("379", text(home, R.id.balanceNumInteger));
	}

	/** Nothing in the app opens AddDrawCashActivity: reached by its intent, with the holder's name. */
	@Test
	public void aWithdrawalCardIsAddedWithItsBankAndBranchAndThenWithdrawnTo() throws Exception {
		Member m = certified(driver.member("8104"));
		m.balance = 20000;
		driver.signIn(m);
		Activity add = AppDriver.launch(AddDrawCashActivity.class,
				new Intent(App.getInstance(), AddDrawCashActivity.class).putExtra("trueName", m.trueName));
		// The screen opens on the server's default province, city and branch before anything is
		// picked.
		assertEquals("北京-北京", text(add, R.id.opeanBankAddress));
		assertEquals("北京分行营业部", text(add, R.id.branchBank));
		click(add, R.id.opeanBank);
		((WheelView) add.findViewById(R.id.bankNameWhl)).setCurrentItem(2);
		click(add, R.id.bankInfoOkBtn);
		assertEquals("建设银行", text(add, R.id.bankName));
		click(add, R.id.opeanAddress);
		((WheelView) add.findViewById(R.id.selectProvince)).setCurrentItem(1);
		((WheelView) add.findViewById(R.id.selectCity)).setCurrentItem(1);
		click(add, R.id.selectAddressOkBtn);
		assertEquals("广东-深圳", text(add, R.id.opeanBankAddress));
		click(add, R.id.opeanBranchBank);
		((WheelView) add.findViewById(R.id.bankBranchWhl)).setCurrentItem(1);
		click(add, R.id.bankBranchOkBtn);
		assertEquals("深圳城东支行", text(add, R.id.branchBank));
		// another city: its branches, the first shown and chosen
		click(add, R.id.opeanAddress);
		((WheelView) add.findViewById(R.id.selectCity)).setCurrentItem(0);
		click(add, R.id.selectAddressOkBtn);
		// Changing the city resets the branch to the first branch of the new city, so the choice
		// made at the old city is dropped.
		assertEquals("广州分行营业部", text(add, R.id.branchBank));

		type(add, R.id.opeanBankCode, "6217 0000");
		click(add, R.id.submitBtn);
		// "6217 0000" is rejected as a card number before anything is sent.
		assertEquals(add.getString(R.string.card_num_err), message());
		type(add, R.id.opeanBankCode, "6217000012345678");
		click(add, R.id.submitBtn);
		// Exactly one addWithdrawCard form was sent, and its branch name joins the bank name to
		// the branch name.
		assertEquals(1, sent("addWithdrawCard", "branchName", "建设银行广州分行营业部"));
		Activity draw = open(add);
		assertEquals("建设银行 尾号5678", text(draw, R.id.selectBank));
		type(draw, R.id.sum, "50");
		type(draw, R.id.payPassword, "abcd1234");
		click(draw, R.id.submitBtn);
		assertTrue(AppDriver.dialogTexts().contains("提现申请已提交"));
		// 50.00 is 5000 fen: 20000 - 5000 = 15000.
		assertEquals(15000, m.balance);

		// no default address and no branches for a bank that needs one: the screen loads, and
		// picking an address fetches them (no other test here opens this screen)
		driver.server.registerForMember("getWithdrawBankAreaInfo", (form, mm) -> PlatformServer.ok(map(
				"provinces", List.of(map("name", "北京", "cities", List.of(map("name", "北京")))),
				"banks", List.of(map("name", "工商银行", "code", "ICBC", "needBranch", "1")),
				"branches", List.of(), "defaultProvName", "", "defaultCityName", "", "defaultBankName", "")));
		// Relaunched with the same intent, so the holder's name extra is kept.
		add = AppDriver.launch(AddDrawCashActivity.class, add.getIntent());
		assertFalse(AppDriver.dialogTexts().contains(add.getString(R.string.unexpected_error)));
		click(add, R.id.opeanAddress);
		click(add, R.id.selectAddressOkBtn);
		assertEquals("北京分行营业部", text(add, R.id.branchBank));
	}

	@Test
	public void theCashiersResultOfATopUpIsHandled() throws Exception {
		Member m = certified(driver.member("8105"));
		m.balance = 1000;
		// A package with the cashier's name and version 9.0 is installed, so the app starts the
		// cashier instead of a download screen.
		android.content.pm.PackageInfo cashier = new android.content.pm.PackageInfo();
		cashier.packageName = "com.raltator.android.app";
		cashier.versionName = "9.0";
		shadowOf(App.getInstance().getPackageManager()).installPackage(cashier);
		Activity home = driver.signIn(m);
		click(home, R.id.rechargeBtn);
		Intent sent = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("com.raltator.android.app.Cashier", sent.getAction());
		// The regex takes the bizId value out of the order JSON in the "first" extra; the greedy
		// ".*" picks the last "bizId" in it.
		String bizId = sent.getStringExtra("first").replaceAll(".*\"bizId\":\"([^\"]+)\".*", "$1");

		// the cashier: a result it can't have sent is told as a failed payment
		cashierReturns(home, sent, "{");
		assertEquals(home.getString(R.string.payment_fail), message());
		// it pays 100.00 into the account and says so, asking for the home screen to refresh
		CardOperations.deposit(m, bizId, 10000);
		cashierReturns(home, sent, "{\"head\":{\"code\":100,\"msg\":\"充值成功\"},\"refreshIndex\":true}");
		assertEquals("110", text(home, R.id.balanceNumInteger));
		// a result naming a function opens its page; an ended session signs in again
		cashierReturns(home, sent, "{\"head\":{\"code\":100,\"msg\":\"\"},\"type\":\"10000003\"}");
		assertEquals("10000003", shadowOf(home).getNextStartedActivity().getStringExtra("fun_id"));
		cashierReturns(home, sent, "{\"head\":{\"code\":102,\"msg\":\"登录超时\"}}");
		Intent again = shadowOf(home).getNextStartedActivity();
		assertEquals(SinaAuthorizeActivity.class.getName(), again.getComponent().getClassName());
		assertTrue(again.getBooleanExtra("is_out_time", false));
	}

	@Test
	public void aTopUpIsRefundedFromTheRecordsWithThePayPassword() throws Exception {
		Member m = certified(driver.member("8106"));
		// A 5000-fen top-up under business id D8106-1, which the records list can refund.
		CardOperations.deposit(m, "D8106-1", 5000);
		Activity home = driver.signIn(m);
		click(home, R.id.tradingRemind);
		Activity records = open(home);
		// The second menu tab shows the top-up records.
		click(records, R.id.menu_layout_2);
		MyListView topUps = (MyListView) records.findViewById(R.id.rechargeList);
		topUps.performItemClick(null, 1, 1);
		AppDriver.settle();
		Activity refund = open(records);
		// Kept here, before the next open() overwrites started, so the refund's result can be
		// delivered back to the records screen.
		Intent toRefund = started;
		// 5000 fen is shown as "50.00" followed by the currency unit.
		assertTrue(AppDriver.texts(refund).contains("50.00" + refund.getString(R.string.yuan)));
		click(refund, R.id.submitBtn);
		assertEquals(refund.getString(R.string.pay_password_empty), message());
		type(refund, R.id.passwordInput, "abcd1234");
		click(refund, R.id.submitBtn);
		assertTrue(AppDriver.dialogTexts().contains("充值退款申请成功"));
		ok();
		assertTrue(refund.isFinishing());
		assertEquals(0, m.balance);
		// Robolectric does not return a finished screen's result on its own, so the refund
		// screen's result code and intent are handed to the records screen here.
		shadowOf(records).receiveResult(toRefund, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
		AppDriver.settle();
		RecordListRes.ConsumeRecord row = (RecordListRes.ConsumeRecord) topUps.getAdapter().getItem(1);
		// After the result arrives, the records screen marks the row as no longer refundable.
		assertEquals(0, row.canRefund);
		// the row marked refunded starts no second refund
		topUps.performItemClick(null, 1, 1);
		AppDriver.settle();
		// Still one refund request: the second click on the marked row sent nothing.
		assertEquals(1, sent("requestDepositRefund", "businessId", "D8106-1"));
	}

	// ---- helpers

	private static Member certified(Member m) throws Exception {
		// certified = 1 marks the member as certified, which the screens check before card and
		// payment flows.
		m.certified = 1;
		m.trueName = "王五";
		m.certNo = "110101199001011234";
		m.mobile = "13800138000";
		// The server keeps the pay password encrypted; "abcd1234" is what the tests type as the
		// correct one.
		m.payPassword = SecurityOperations.encryptedPayPassword(m, "abcd1234");
		return m;
	}

	/** Starts the screen the given one asked for last, keeping the intent. */
	@SuppressWarnings("unchecked")
	private Activity open(Activity from) throws Exception {
		// Settling first lets queued work run, so the start this screen asked for has been
		// recorded before it is read.
		AppDriver.settle();
		started = shadowOf(from).getNextStartedActivity();
		// The class is looked up from the intent's component, so the call throws if the intent
		// names a class not on the classpath.
		return AppDriver.launch((Class<Activity>) Class.forName(started.getComponent().getClassName()), started);
	}

	/** How many times the app sent this operation with this value. */
	private int sent(String op, String key, String value) {
		int n = 0;
		for (java.util.Map<String, String> form : driver.server.received(op)) {
			n += value.equals(form.get(key)) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Throws ClassCastException when the view is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Delivers the cashier's reply as RESULT_OK with the text under "result", the way the cashier
	 * returns it, then settles so the screen acts on it.
	 */
	private static void cashierReturns(Activity screen, Intent sent, String result) {
		shadowOf(screen).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("result", result));
		AppDriver.settle();
	}
}
