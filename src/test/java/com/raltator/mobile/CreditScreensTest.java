/*
 * Drives the credit screens end to end under Robolectric against the AppDriver's in-process
 * platform. Each test builds a member with a fixed credit account through home(), signs in, moves
 * between screens by clicking, and checks the visible texts and the member's stored fields.
 * Amounts are kept in fen on the member and shown in yuan, so 100000 is the 1000.00 limit.
 * Payments leave as intents to an external cashier, which cashierPays imitates by running the
 * server's pending order and replying with success. With the looper paused, every action is
 * followed by AppDriver.settle before the screen is read. account() copies the member's fields, so
 * it must run after home().
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.raltator.mobile.data.VirtualCreditCard;
import com.raltator.mobile.myview.InputText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import platform.Member;
import platform.PlatformServer;
import platform.SecurityOperations;

/** The credit screens from the home screen's credit row. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreditScreensTest {
	private AppDriver driver;
	private Member m;

	/**
	 * Signs in a member whose credit account (limit 1000.00) holds bill B1 (paid, 20.00), bill B2 (unpaid, 30.00 +
	 * 15.50) and 8.00 spent since; returns the home screen.
	 */
	private Activity home(String uid) throws Exception {
		return home(uid, 0);
	}

	/** As home(uid), with more unpaid bills (B3...) of 1.00 each. */
	private Activity home(String uid, int moreBills) throws Exception {
		driver = new AppDriver();
		m = driver.member(uid);
		// Both flags at 1 make the account enabled and activated; the activation test sets
		// creditActivated back to 0 after this call and before building the card.
		m.creditAcctEnabled = 1;
		m.creditActivated = 1;
		m.creditCardId = "VC" + uid;
		m.creditGrantor = "拉塔小贷";
		m.creditLimit = 100000;
		// B1 carries repayment 1 (paid) and B2 repayment 0 (unpaid); the tests click rows by
		// position in this order.
		m.creditBills.add(PlatformServer.map("billId", "B1", "repayment", 1, "periodStart", "2024-01-01",
				"periodEnd", "2024-01-31", "dueDate", "2024-02-20"));
		m.creditBills.add(PlatformServer.map("billId", "B2", "repayment", 0, "periodStart", "2024-02-01",
				"periodEnd", "2024-02-29", "dueDate", "2024-03-20"));
		// Each deal points at a bill by billId; D4's null billId makes it spending not yet billed,
		// which the unsettled screen shows as 8.00元.
		deal("D1", "B1", 2000, "话费");
		deal("D2", "B2", 3000, "图书");
		deal("D3", "B2", 1550, "咖啡");
		deal("D4", null, 800, "电影票");
		// The balance is the limit less what is unpaid: B1's 20.00 was repaid, so 100000 − 3000 −
		// 1550 − 800 = 94650 fen (946.50元), leaving a debt of 5350 fen (53.50).
		m.creditBalance = 100000 - 3000 - 1550 - 800;
		// Extra bills start at B3, so moreBills 10 gives B3 to B12. Each has one 1.00 deal with id
		// D30, D40 and so on, and each lowers the balance by 100 fen so the totals stay
		// consistent.
		for (int i = 3; i < 3 + moreBills; i++) {
			m.creditBills.add(PlatformServer.map("billId", "B" + i, "repayment", 0, "periodStart", "2024-0" + i + "-01",
					"periodEnd", "2024-0" + i + "-28", "dueDate", "2024-0" + i + "-20"));
			deal("D" + i * 10, "B" + i, 100, "饮料");
			m.creditBalance -= 100;
		}
		return driver.signIn(m);
	}

	private void deal(String id, String billId, long fen, String goods) {
		m.creditDeals.add(PlatformServer.map("orderId", id, "billId", billId, "amount", fen, "goodsName", goods,
				"date", "2024-02-10", "counterParty", "拉塔商城"));
	}

	/** The home screen's credit row (row 1 when no bank card is bound) opens the credit records. */
	private CreditRecordActivity openRecords(Activity home) throws Exception {
		ListView wallet = (ListView) home.findViewById(R.id.walletList);
		wallet.performItemClick(null, 1, 1);
		AppDriver.settle();
		return (CreditRecordActivity) AppDriver.follow(home);
	}

	/** Plays the cashier app: it pays the order the screen handed it and returns its result (request 3). */
	private void cashierPays(Activity screen) {
		// The next activity this screen started for a result; if none was started the shadow
		// yields null and the test fails here.
		Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.raltator.android.app.Cashier", sent.getAction());
		String order = sent.getStringExtra("first");
		// Cuts the bizId value out of the order's JSON text, e.g. ..."bizId":"X9"... yields X9.
		String bizId = order.replaceAll(".*\"bizId\":\"([^\"]+)\".*", "$1");
		// Running the server's pending order settles the payment on the member, which the later
		// balance checks read; the order is taken out of the pending orders before it runs.
		driver.server.orders.remove(bizId).run();
		// The reply is sent for the same intent so the screen matches it to its request; head code
		// 100 is the success the screens act on.
		shadowOf(screen).receiveResult(sent, Activity.RESULT_OK,
				new Intent().putExtra("result", "{\"head\":{\"code\":100,\"msg\":\"支付成功\"}}"));
		AppDriver.settle();
	}

	private static void installCashier() {
		// A bare PackageInfo carrying the cashier's package name, registered in the shadow package
		// manager, lets the app find the cashier installed; the tests that never pay skip it.
		PackageInfo cashier = new PackageInfo();
		cashier.packageName = "com.raltator.android.app";
		cashier.versionName = "9.0";
		shadowOf(App.getInstance().getPackageManager()).installPackage(cashier);
	}

	@Test
	public void creditRecordsListBillsAndSpendingAndPayABill() throws Exception {
		installCashier();
		CreditRecordActivity records = openRecords(home("3111"));
		assertTrue(AppDriver.texts(records).toString(), AppDriver.texts(records).contains("拉塔小贷"));

		records.findViewById(R.id.menu_layout_2).performClick();
		AppDriver.settle();
		ListView bills = (ListView) records.findViewById(R.id.billsList);
		// The adapter counts two rows that are not bills, hence the minus two; 45.50元 is B2's
		// unpaid 30.00 + 15.50, and paid B1 adds nothing.
		assertEquals(2, bills.getAdapter().getCount() - 2);
		assertTrue(AppDriver.texts(records).contains("45.50元"));

		bills.performItemClick(null, 2, 2);
		AppDriver.settle();
		Activity detail = AppDriver.follow(records);
		assertTrue(detail instanceof CreditBillDetailActivity);
		assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).containsAll(
				java.util.Arrays.asList("拉塔小贷-B2", "图书", "咖啡", "15.50元")));

		records.findViewById(R.id.menu_layout_3).performClick();
		AppDriver.settle();
		ListView spending = (ListView) records.findViewById(R.id.expensesList);
		// All four deals are listed, D4 included. The row at position 4 opens an order detail as a
		// plain started activity, not as a result request.
		assertEquals(4, spending.getAdapter().getCount() - 2);
		spending.performItemClick(null, 4, 4);
		AppDriver.settle();
		Intent order = shadowOf(records).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());

		// B2's pay button: requestCreditBillPay, then the cashier
		records.findViewById(R.id.menu_layout_2).performClick();
		// getView builds B2's row (position 2, after one leading non-bill row) directly, so its
		// pay button can be clicked without any layout pass.
		View row = bills.getAdapter().getView(2, null, bills);
		row.findViewById(R.id.payBtn).performClick();
		AppDriver.settle();
		cashierPays(records);
		// After payment the records screen finishes, and the balance rises by B2's 4550 fen to
		// 100000 − 800, leaving only D4 unpaid.
		assertTrue(records.isFinishing());
		assertEquals(100000 - 800, m.creditBalance);
	}

	/** The account screen, which nothing in the app starts: launched by its intent (as declared) with the card. */
	private ActivityController<CreditAccountDetailActivity> account(String adUrl) {
		// Mirrors the member into the card the screen expects. Limit and balance are converted
		// from fen by Member.yuan, and used and dept are both limit minus balance, 5350 fen for
		// the default member.
		VirtualCreditCard card = new VirtualCreditCard();
		card.setCardId(m.creditCardId);
		card.setGrantorName(m.creditGrantor);
		card.setLimit(Member.yuan(m.creditLimit));
		card.setBalance(Member.yuan(m.creditBalance));
		card.setUsed(Member.yuan(m.creditLimit - m.creditBalance));
		card.setDept(Member.yuan(m.creditLimit - m.creditBalance));
		card.setActivated(m.creditActivated);
		Intent intent = new Intent(App.getInstance(), CreditAccountDetailActivity.class);
		intent.putExtra("virtualCreditCard", card).putExtra("adUrl", adUrl);
		ActivityController<CreditAccountDetailActivity> controller = Robolectric.buildActivity(
				CreditAccountDetailActivity.class, intent).setup();
		AppDriver.settle();
		return controller;
	}

	private static Activity click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		AppDriver.settle();
		return AppDriver.follow(screen);
	}

	private static void type(Activity screen, int id, String text) {
		((InputText) screen.findViewById(id)).getEditText().setText(text);
	}

	@Test
	public void creditAccountPaysTheDebtShowsUnsettledSpendingAndTheMerchantPage() throws Exception {
		installCashier();
		home("3112");
		// With an ad address the merchant button is shown and opens the ad page; the next test
		// passes null and finds it GONE.
		CreditAccountDetailActivity account = account("http://127.0.0.1:18080/files/ad.html").get();
		assertTrue(AppDriver.texts(account).toString(), AppDriver.texts(account).containsAll(
				java.util.Arrays.asList("拉塔小贷", "1000.00元", "946.50元")));
		assertTrue(click(account, R.id.merBtn) instanceof AdActivity);

		Activity pay = click(account, R.id.payBtn);
		// The total debt is 100000 − 94650 = 5350 fen, shown as 53.50; 0.5 is then refused with
		// the too-small note.
		assertEquals("53.50", ((InputText) pay.findViewById(R.id.totalDebtInput)).getText());
		type(pay, R.id.payNumInput, "0.5");
		pay.findViewById(R.id.submitBtn).performClick();
		assertTrue(AppDriver.dialogTexts().contains(pay.getString(R.string.credit_pay_num_less_note)));
		type(pay, R.id.payNumInput, "12.5");
		pay.findViewById(R.id.submitBtn).performClick();
		AppDriver.settle();
		cashierPays(pay);
		// 12.5 yuan is 1250 fen added back to the balance once the cashier's order runs.
		assertEquals(94650 + 1250, m.creditBalance);

		// the total debt's button: the spending not yet billed, and from there the pay screen
		pay.findViewById(R.id.totalDebtInput).findViewById(R.id.btn).performClick();
		AppDriver.settle();
		// The button inside the total-debt input leads to spending not yet billed, which for this
		// member is only D4.
		Activity unsettled = AppDriver.follow(pay);
		assertTrue(AppDriver.texts(unsettled).toString(), AppDriver.texts(unsettled).containsAll(
				java.util.Arrays.asList("电影票", "8.00元")));
		assertTrue(click(unsettled, R.id.submitBtn) instanceof CreditPayActivity);
	}

	@Test
	public void settledBillsOpenTheirDetailsAndARepaymentLowersTheDebt() throws Exception {
		installCashier();
		home("3113");
		CreditAccountDetailActivity account = account(null).get();
		assertEquals(View.GONE, account.findViewById(R.id.merBtn).getVisibility());
		Activity settled = click(account, R.id.settleBillsBtn);
		ListView bills = (ListView) settled.findViewById(R.id.settledBillsList);
		assertEquals(2, bills.getAdapter().getCount() - 2);

		bills.performItemClick(null, 1, 1);
		AppDriver.settle();
		Activity paid = AppDriver.follow(settled);
		// Position 1 is B1, already repaid, so its detail hides the submit row; position 2 is
		// unpaid B2.
		assertEquals(View.GONE, paid.findViewById(R.id.submitBtnL).getVisibility());
		bills.performItemClick(null, 2, 2);
		AppDriver.settle();
		Activity details = AppDriver.follow(settled);
		assertTrue(AppDriver.texts(details).toString(), AppDriver.texts(details).containsAll(
				java.util.Arrays.asList("45.50元", "20.00元", "图书", "咖啡")));
		details.findViewById(R.id.submitBtn).performClick();
		AppDriver.settle();
		cashierPays(details);
		// Paying B2 adds its 4550 fen back and sets repayment to 1 on the server's copy at index
		// 1.
		assertEquals(94650 + 4550, m.creditBalance);
		assertEquals(1, m.creditBills.get(1).get("repayment"));
	}

	@Test
	public void activationWithSmsCodeAndPayPasswordThenTheAccountRefreshes() throws Exception {
		home("3114");
		// Changed after home() but before account(), so the card handed to the screen is not
		// activated and no phone is bound; the pay button is therefore hidden.
		m.creditActivated = 0;
		m.mobile = "";
		m.payPassword = SecurityOperations.encryptedPayPassword(m, "abcd1234");
		ActivityController<CreditAccountDetailActivity> controller = account(null);
		CreditAccountDetailActivity account = controller.get();
		assertEquals(View.GONE, account.findViewById(R.id.payBtn).getVisibility());

		Activity receive = click(account, R.id.activateBtn);
		assertTrue(click(receive, R.id.creditTreaty) instanceof HelpActivity);
		// Seven digits are refused with phone_err; the eleven-digit number then starts the
		// countdown and disables the code button.
		type(receive, R.id.phoneInput, "1391234");
		receive.findViewById(R.id.getCodeBtn).performClick();
		assertTrue(AppDriver.dialogTexts().contains(receive.getString(R.string.phone_err)));
		type(receive, R.id.phoneInput, "13912345678");
		receive.findViewById(R.id.getCodeBtn).performClick();
		AppDriver.settle();
		assertEquals(View.VISIBLE, receive.findViewById(R.id.countDownL).getVisibility());
		assertTrue(!receive.findViewById(R.id.getCodeBtn).isEnabled());

		// The server keeps the code it issued on the member, so the test types it from there.
		type(receive, R.id.smsCodeInput, m.smsCode);
		type(receive, R.id.payPasswordInput, "abcd1234");
		receive.findViewById(R.id.submitBtn).performClick();
		AppDriver.settle();
		Activity succ = AppDriver.follow(receive);
		assertTrue(AppDriver.texts(succ).toString(), AppDriver.texts(succ).contains("1000.00元"));
		assertEquals("13912345678", m.mobile);
		succ.findViewById(R.id.submitBtn).performClick();
		assertEquals(IndexActivity.class.getName(), shadowOf(succ).getNextStartedActivity().getComponent().getClassName());

		// back on the account: billRepayed brings the activated card and its buttons
		controller.pause().resume();
		AppDriver.settle();
		assertEquals(View.VISIBLE, account.findViewById(R.id.payBtn).getVisibility());
	}

	/** A person's pull on the list from its top, far enough to ask for a refresh. */
	private static void pull(ListView list) {
		// Down at y 10, a small move to 30, a long move to 600, then up at 600, with timestamps 10
		// ms apart: a 590 px drag from the list's top.
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, 30, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_UP, 10, 600, 0));
		AppDriver.settle();
	}

	@Test
	public void billsRefreshOnPullLoadMoreAtTheEndAndABillPaidMeanwhileIsRefused() throws Exception {
		CreditRecordActivity records = openRecords(home("3115", 10));
		records.findViewById(R.id.menu_layout_2).performClick();
		AppDriver.settle();
		ListView bills = (ListView) records.findViewById(R.id.billsList);
		assertEquals(10, bills.getAdapter().getCount() - 2);

		// B2 is paid elsewhere: its pay button is refused, and a pull shows it paid
		m.creditBills.get(1).put("repayment", 1);
		bills.getAdapter().getView(2, null, bills).findViewById(R.id.payBtn).performClick();
		AppDriver.settle();
		assertTrue(AppDriver.dialogTexts().contains("该账单已还款"));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		pull(bills);
		// After the pull B2's pay button is INVISIBLE and the count is still ten: the refresh
		// reloads the first page rather than appending to it.
		assertEquals(View.INVISIBLE, bills.getAdapter().getView(2, null, bills).findViewById(R.id.payBtn).getVisibility());
		assertEquals(10, bills.getAdapter().getCount() - 2);

		// Position 11 is the last adapter row, after the tenth bill. Without a real scroll, the
		// idle state is then sent by hand to MyListView, and that is what asks for the next page.
		bills.setSelection(11);
		AppDriver.settle();
		((com.raltator.mobile.myview.MyListView) bills).onScrollStateChanged(bills,
				android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppDriver.settle();
		// B11 and B12 arrive, and the latest getCreditBills request reports the ten bills already
		// held as localRecordCount.
		assertEquals(12, bills.getAdapter().getCount() - 2);
		java.util.List<Map<String, String>> asked = driver.server.received("getCreditBills");
		assertEquals("10", asked.get(asked.size() - 1).get("localRecordCount"));
	}
}
