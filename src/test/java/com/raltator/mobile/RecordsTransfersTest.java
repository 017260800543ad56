/*
 * Robolectric tests that seed a member's records and transfers through RecordOperations, sign in
 * through AppDriver, and then drive the records tabs, order details, transfer, secret-code and
 * phone top-up screens as a user would. Screens are chained with open, which launches whatever the
 * current screen last started and remembers that intent in started. giveBack then hands the
 * child's result to the parent under that same intent, so each giveBack must follow the open of
 * the child it returns from. cashierPays acts as the external cashier app: it settles the order on
 * the server and returns a success result. Static flags that the screens set are cleared after
 * each test.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.raltator.mobile.AppDriver.click;
import static com.raltator.mobile.AppDriver.message;
import static com.raltator.mobile.AppDriver.ok;
import static com.raltator.mobile.AppDriver.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.raltator.mobile.data.RecordListRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyListView;

import platform.Member;
import platform.RecordOperations;
import platform.SecurityOperations;
import unnamed.AppState;

/** Trading records, order details, transfers and phone top-up, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecordsTransfersTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own AppDriver with its own
	 * server and members.
	 */
	private final AppDriver driver;
	/**
	 * Written by open and read by giveBack. It holds only the latest opened intent, so a test that
	 * opens a screen from a child must save the earlier intent itself (see toDetail).
	 */
	private Intent started;

	public RecordsTransfersTest() throws Exception {
		driver = new AppDriver();
	}

	/**
	 * Both flags are statics, so a value set in one test would otherwise carry into the next.
	 */
	@After
	public void reset() {
		AnhaoInputActivity.transferReceived = false;
		OrderDetailActivity.sdkFinished = false;
	}

	@Test
	public void recordTabsLoadPageByPageRefreshAndOpenTheirRows() throws Exception {
		Member m = driver.member("9101");
		// Twelve goods records with amounts 100 to 111, one more than the ten-row first page
		// holds.
		for (int i = 0; i < 12; i++) {
			RecordOperations.add(m, 1, "O" + i, "商品" + i, "GOODS", "-", 100 + i, "拉塔商城", "交易成功");
		}
		// canPay-style flag canRefund=1 marks the deposit as refundable, which is what makes
		// clicking its row send requestDepositRefund below.
		RecordOperations.add(m, 2, "D1", "余额充值", "DEPOSIT", "+", 5000, "", "充值成功").put("canRefund", 1);
		RecordOperations.add(m, 3, "W1", "提现到银行卡", "WITHDRAW", "-", 3000, "", "处理中");
		RecordOperations.add(m, 4, "A1", "酒店预授权", "PRE_AUTH", "-", 20000, "拉塔酒店", "已冻结");
		Activity records = records(m);
		MyListView orders = (MyListView) records.findViewById(R.id.tradingList);
		// The first page holds ten rows, with the last record added shown first.
		assertEquals(10, rows(orders));
		assertEquals("商品11", record(orders, 0).getOrderName());
		int asked = driver.server.received("getRecordList").size();
		// A pull-down refresh reloads page one: one more getRecordList and still ten rows. asked++
		// folds that request into the baseline.
		pulledDown(orders);
		assertEquals(asked + 1, driver.server.received("getRecordList").size());
		assertEquals(10, rows(orders));
		asked++;

		// The first scroll to the end fetches the remaining two records (12 rows). Three scrolls
		// send only two further requests in all, and the count stays at 12 once the list is
		// exhausted.
		scrolledToTheEnd(orders);
		assertEquals(12, rows(orders));
		scrolledToTheEnd(orders);
		assertEquals(12, rows(orders));
		scrolledToTheEnd(orders);
		assertEquals(asked + 2, driver.server.received("getRecordList").size());
		// The paging request reports how many rows the list already holds.
		assertEquals("12", last("getRecordList").get("localRecordCount"));
		// drawn on a 480×800 screen, the tab bar leaves the list room for its rows
		View screen = records.getWindow().getDecorView();
		// Measuring and laying out the whole window makes the list create child views, so the
		// check can see that more than one row is drawn and the last has height.
		screen.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		assertTrue(orders.getChildCount() > 1 && orders.getChildAt(orders.getChildCount() - 1).getHeight() > 0);

		click(records, R.id.menu_layout_2);
		MyListView topUps = (MyListView) records.findViewById(R.id.rechargeList);
		// The second tab lists only type-2 records, here just D1.
		assertEquals(1, rows(topUps));
		// Position 1 is the first data row, because the list's header sits at position 0.
		topUps.performItemClick(null, 1, 1);
		AppDriver.settle();
		assertEquals("D1", last("requestDepositRefund").get("businessId"));

		click(records, R.id.menu_layout_3);
		MyListView withdrawals = (MyListView) records.findViewById(R.id.withdrawList);
		// Opening the third tab asks for record type 3.
		assertEquals("3", last("getRecordList").get("recordType"));
		assertEquals(1, rows(withdrawals));
		// Cleared so that the null check sees only what the withdrawal click started; a withdrawal
		// row opens nothing.
		shadowOf(records).clearNextStartedActivities();
		withdrawals.performItemClick(null, 1, 1);
		assertNull(shadowOf(records).getNextStartedActivity());

		click(records, R.id.menu_layout_4);
		MyListView preAuths = (MyListView) records.findViewById(R.id.preAuthoryList);
		preAuths.performItemClick(null, 1, 1);
		// The detail shows the 20000 amount as "200.00" plus the currency unit, together with the
		// name, merchant and order id.
		Activity detail = open(records);
		assertTrue(detail instanceof OrderDetailActivity);
		assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).containsAll(
				java.util.Arrays.asList("酒店预授权", "拉塔酒店", "200.00" + detail.getString(R.string.yuan), "A1")));
	}

	@Test
	public void rowButtonsRevokeATransferAndPayAnOrder() throws Exception {
		// Payment rows hand orders to the cashier package, so that package must look installed
		// before cashierPays can act.
		installCashier();
		Member payer = driver.member("9201"), payee = driver.member("9202");
		// Rows come newest first: row 0 is order P1, row 1 the 8.00 transfer, row 2 the 25.00 one.
		RecordOperations.transfer(payer, payee, 2500, "", "还书钱");
		RecordOperations.transfer(payer, payee, 800, "", "");
		RecordOperations.add(payer, 1, "P1", "电影票", "GOODS", "-", 4000, "拉塔影城", "待支付").put("canPay", 1);
		Activity records = records(payer);
		MyListView orders = (MyListView) records.findViewById(R.id.tradingList);

		// the 8.00 transfer: revoked; the list reloads and the money is back
		assertEquals(records.getString(R.string.recall), String.valueOf(button(orders, 1).getText()));
		button(orders, 1).performClick();
		AppDriver.settle();
		// The first ok confirms the revoke dialog; the message checked after it is the platform's
		// answer.
		ok();
		assertEquals("转账已撤回，8.00元已退回您的余额", message());
		ok();
		assertEquals("已撤回", record(orders, 1).getOrderStatus());
		assertEquals(800, payer.balance);

		// the 25.00 one was received meanwhile: the platform refuses and the list reloads
		payee.incomingTransfers.values().forEach(t -> t.put("received", Boolean.TRUE));
		button(orders, 2).performClick();
		AppDriver.settle();
		ok();
		assertEquals("该转账已被领取或已撤回，请刷新记录", message());
		ok();
		assertEquals("已领取", record(orders, 2).getOrderStatus());
		// The refused revoke leaves the balance where the first revoke put it.
		assertEquals(800, payer.balance);

		// Row 0's button pays order P1 through the cashier. The seeded record then reads as paid
		// and the records screen finishes.
		button(orders, 0).performClick();
		AppDriver.settle();
		cashierPays(records);
		assertEquals("支付成功", status(payer, "P1"));
		assertTrue(records.isFinishing());
	}

	@Test
	public void orderDetailRevokesAndTheRecordsReload() throws Exception {
		Member payer = driver.member("9301"), payee = driver.member("9302");
		RecordOperations.transfer(payer, payee, 1200, "", "午饭");
		Activity records = records(payer);
		MyListView orders = (MyListView) records.findViewById(R.id.tradingList);
		// Position 1 is the only transfer, just below the header.
		orders.performItemClick(null, 1, 1);
		Activity detail = open(records);
		assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).containsAll(
				java.util.Arrays.asList("转账给用户9302", "午饭", "待领取", detail.getString(R.string.recall))));

		// On an unreceived transfer the submit button revokes it. The detail finishes, and
		// giveBack lets the records screen reload, showing the revoked status and the 1200
		// refunded.
		click(detail, R.id.submitBtn);
		ok();
		assertEquals("转账已撤回，12.00元已退回您的余额", message());
		ok();
		assertTrue(detail.isFinishing());
		giveBack(records, detail);
		assertEquals("已撤回", record(orders, 0).getOrderStatus());
		assertEquals(1200, payer.balance);
	}

	@Test
	public void aTransferIsReceivedFromItsDetail() throws Exception {
		Member payer = driver.member("9401"), payee = driver.member("9402");
		// A stored pay password lets the receiving step check the one typed below.
		payee.payPassword = SecurityOperations.encryptedPayPassword(payee, "abcd1234");
		// A secret code of 8888 makes receiving go through AnhaoInputActivity.
		RecordOperations.transfer(payer, payee, 660, "8888", "");
		Activity records = records(payee);
		MyListView orders = (MyListView) records.findViewById(R.id.tradingList);
		orders.performItemClick(null, 1, 1);
		Activity detail = open(records);
		// Saved because open(detail) overwrites started with the intent to the secret-code screen.
		Intent toDetail = started;
		assertTrue(AppDriver.texts(detail).contains(detail.getString(R.string.immediately_receive)));

		click(detail, R.id.submitBtn);
		Activity anhao = open(detail);
		assertTrue(anhao instanceof AnhaoInputActivity);
		type(anhao, R.id.anhaoInput, "8888");
		type(anhao, R.id.payPassword, "abcd1234");
		click(anhao, R.id.submitBtn);
		assertEquals("您已成功领取6.60元", message());
		ok();
		// started now holds the intent to the secret-code screen, so this returns its result to
		// the detail screen; the records screen gets the detail's result by hand on the next line.
		giveBack(detail, anhao);
		assertTrue(detail.isFinishing());
		shadowOf(records).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		AppDriver.settle();
		// After the reload the row can no longer be paid, and the payee holds the 660.
		assertEquals(0, record(orders, 0).canPay);
		assertEquals(660, payee.balance);
	}

	/** TransferActivity is declared but nothing opens it: reached by its intent after signing in. */
	@Test
	public void aTransferToAFriendGoesThroughTheConfirmationToTheCashier() throws Exception {
		installCashier();
		Member payer = driver.member("9501"), payee = driver.member("9502");
		// Ten filler friends plus the payee make eleven, so the payee lands on the friend list's
		// second page.
		for (int i = 0; i < 10; i++) {
			payer.friends.add(driver.member("95" + (10 + i)).uid);
		}
		payer.friends.add(payee.uid);
		// before signing in the balance request fails (session timeout): a valid amount then asks for it again
		Activity early = AppDriver.launch(TransferActivity.class, new Intent(App.getInstance(), TransferActivity.class));
		type(early, R.id.nickName, "用户9502");
		type(early, R.id.amount, "18.80");
		int balances = driver.server.received("getTransferBalance").size();
		click(early, R.id.submitBtn);
		assertEquals(balances + 1, driver.server.received("getTransferBalance").size());
		driver.signIn(payer);
		Activity transfer = AppDriver.launch(TransferActivity.class, new Intent(App.getInstance(), TransferActivity.class));
		// After sign-in the screen shows 5000.00, the same figure the over-limit message quotes
		// below.
		assertTrue(AppDriver.texts(transfer).contains("5000.00"));

		// The picker button inside the nickname input opens the person screen.
		click(transfer.findViewById(R.id.nickName), R.id.btn);
		Activity person = open(transfer);
		click(person, R.id.menu_layout_2);
		MyListView friends = (MyListView) person.findViewById(R.id.friendList);
		assertEquals(10, rows(friends));
		scrolledToTheEnd(friends);
		assertEquals(11, rows(friends));
		// Position 11 is the eleventh friend, the payee, counting the header at position 0.
		friends.performItemClick(null, 11, 11);
		giveBack(transfer, person);
		assertEquals("用户9502", ((InputText) transfer.findViewById(R.id.nickName)).getText());

		// An amount over the limit is stopped on the device: a message is shown and no
		// getTransferInfo is sent.
		type(transfer, R.id.amount, "6000");
		int asked = driver.server.received("getTransferInfo").size();
		click(transfer, R.id.submitBtn);
		assertTrue(message().startsWith(transfer.getString(R.string.amount_more_limit) + "5000.00"));
		ok();
		assertEquals(asked, driver.server.received("getTransferInfo").size());

		type(transfer, R.id.amount, "18.80");
		click(transfer, R.id.submitBtn);
		assertEquals("9502", last("getTransferInfo").get("uid"));
		Activity confirm = open(transfer);
		assertTrue(AppDriver.texts(confirm).toString(), AppDriver.texts(confirm).containsAll(
				java.util.Arrays.asList("用户9502", "18.80元")));
		click(confirm, R.id.submitBtn);
		cashierPays(confirm);
		// 18.80 reaches the payee as 1880 cents, stored as a Long.
		assertEquals(1880L, payee.incomingTransfers.values().iterator().next().get("amount"));
		assertTrue(confirm.isFinishing());
		// opened with no transfer info while the function tables are not loaded, as after the process died
		AppState.getInstance().tables = null;
		AppDriver.launch(TransferConfirmActivity.class, new Intent(App.getInstance(), TransferConfirmActivity.class));

		// the payee is now a recent contact
		type(transfer, R.id.nickName, "");
		click(transfer.findViewById(R.id.nickName), R.id.btn);
		person = open(transfer);
		((ListView) person.findViewById(R.id.contactPersonList)).performItemClick(null, 0, 0);
		giveBack(transfer, person);
		assertEquals("用户9502", ((InputText) transfer.findViewById(R.id.nickName)).getText());
	}

	@Test
	public void aTransferToSomeoneWithoutAWalletNeedsASecretCode() throws Exception {
		installCashier();
		// Registers the test contacts provider so the contact picker has rows; its first row
		// carries 13800138000.
		Robolectric.setupContentProvider(FunctionPagesTest.Contacts.class, ContactsContract.AUTHORITY);
		Member payer = driver.member("9601");
		// The payee is made through server.authorize rather than driver.member, and
		// getTransferInfo answers with the no-wallet message.
		Member payee = driver.server.authorize("9602");
		driver.signIn(payer);
		Activity transfer = AppDriver.launch(TransferActivity.class, new Intent(App.getInstance(), TransferActivity.class));
		type(transfer, R.id.nickName, "用户9602");
		type(transfer, R.id.amount, "5");
		// Ticking the SMS notice is what brings in the phone field filled from contacts.
		click(transfer, R.id.smsInformChk);
		click(transfer.findViewById(R.id.phoneNum), R.id.btn);
		Activity contacts = open(transfer);
		((ListView) contacts.findViewById(R.id.contactList)).performItemClick(null, 0, 0);
		giveBack(transfer, contacts);
		assertEquals("13800138000", ((InputText) transfer.findViewById(R.id.phoneNum)).getText());

		click(transfer, R.id.submitBtn);
		assertEquals("13800138000", last("getTransferInfo").get("payeeMobile"));
		assertEquals(transfer.getString(R.string.wallet_created_false), message());
		ok();
		Activity confirm = open(transfer);
		// Without a secret code the confirm screen refuses to submit and sends no requestTransfer.
		int asked = driver.server.received("requestTransfer").size();
		click(confirm, R.id.submitBtn);
		assertEquals(confirm.getString(R.string.please_input_anhao), message());
		ok();
		assertEquals(asked, driver.server.received("requestTransfer").size());
		type(confirm, R.id.receivableAnhao, "8888");
		click(confirm, R.id.submitBtn);
		cashierPays(confirm);
		Map<String, Object> t = payee.incomingTransfers.values().iterator().next();
		assertEquals("8888", t.get("secretCode"));
		// The 5 typed on the transfer screen reaches the payee as 500 cents, with the code typed
		// on the confirm screen.
		assertEquals(500L, t.get("amount"));
	}

	/** RechargePhoneMobileActivity is declared but nothing opens it: reached by its intent after signing in. */
	@Test
	public void aPhoneIsToppedUpWithAnAmountOfferedForItsNumber() throws Exception {
		installCashier();
		Robolectric.setupContentProvider(FunctionPagesTest.Contacts.class, ContactsContract.AUTHORITY);
		Member m = driver.member("9701");
		m.mobile = "13912345678";
		driver.signIn(m);
		Intent intent = new Intent(App.getInstance(), RechargePhoneMobileActivity.class);
		Activity topUp = AppDriver.launch(RechargePhoneMobileActivity.class, intent);
		// The phone field starts with the member's own number.
		assertEquals("13912345678", ((InputText) topUp.findViewById(R.id.phoneNum)).getText());

		// A 7-digit number is rejected before any request is sent.
		type(topUp, R.id.phoneNum, "1391234");
		click(topUp, R.id.submitBtn);
		assertEquals(topUp.getString(R.string.input_11number_moblie), message());
		ok();
		click(topUp.findViewById(R.id.phoneNum), R.id.btn);
		Activity contacts = open(topUp);
		((ListView) contacts.findViewById(R.id.contactList)).performItemClick(null, 0, 0);
		giveBack(topUp, contacts);
		click(topUp, R.id.submitBtn);
		assertEquals("13800138000", last("getMobileRechargeInfo").get("mobile"));
		// The top-up info request uses the picked contact's number, and the screen shows the
		// region the server returns.
		assertTrue(AppDriver.texts(topUp).toString(), AppDriver.texts(topUp).contains("北京"));

		click(topUp, R.id.selectPhoneValue);
		ListView amounts = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Picks the third amount in the dialog list; the top-up request then carries that option's
		// amountId.
		amounts.performItemClick(amounts.getChildAt(2), 2, 2);
		AppDriver.settle();
		click(topUp, R.id.submitBtnSecond);
		assertEquals("CMCC30", last("requestMobileRecharge").get("amountId"));
		cashierPays(topUp);
		// The paid top-up appears as the member's first record, and the store remembers the number
		// last topped up.
		assertEquals("手机充值 13800138000 30元", m.records.get(0).get("orderName"));
		assertEquals("29.94", m.records.get(0).get("amount"));
		assertTrue(topUp.isFinishing());
		assertEquals("13800138000", unnamed.RechargePhoneStore.getInstance(topUp).getPhone());
	}

	// ---- helpers

	/** Signs in and opens the trading records from the home screen's records button. */
	private Activity records(Member m) throws Exception {
		// The home screen's records button opens the trading records, which open then launches.
		Activity home = driver.signIn(m);
		click(home, R.id.tradingRemind);
		return open(home);
	}

	private static int rows(ListView list) {
		// The adapter counts a header and a footer around the data, so 12 records give a count of
		// 14 and 12 rows here. An unset adapter counts as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	private static RecordListRes.ConsumeRecord record(ListView list, int i) {
		// Skips the header at position 0, so i is the data row index.
		return (RecordListRes.ConsumeRecord) list.getAdapter().getItem(i + 1);
	}

	/** Row i's button, as the list draws it. */
	private static android.widget.Button button(ListView list, int i) {
		// The wrapped adapter has no header, so i indexes data rows directly. getView builds a
		// fresh row, so the button reflects the current data.
		android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		return (android.widget.Button) rows.getView(i, null, list).findViewById(R.id.goPay);
	}

	private static String status(Member m, String orderId) {
		// Linear search of the member's records by orderId; returns null if none matches.
		for (Map<String, Object> r : m.records) {
			if (orderId.equals(r.get("orderId"))) {
				return (String) r.get("orderStatus");
			}
		}
		return null;
	}

	/** The list scrolled to its end and coming to rest. */
	private static void scrolledToTheEnd(MyListView list) {
		// Selecting the last item and then reporting an idle scroll state is what triggers the
		// list's load-more. Each settle runs the queued work, the second one the request's reply.
		list.setSelection(list.getCount() - 1);
		AppDriver.settle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppDriver.settle();
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pulledDown(MyListView list) {
		long t = SystemClock.uptimeMillis();
		// A touch goes down at y=10, moves to 400 and then 800, and lifts at 800, 50 ms apart at
		// x=20, a drag long enough to release into a refresh.
		int[] ys = { 10, 400, 800, 800 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.onTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 20, ys[i], 0));
		}
		AppDriver.settle();
	}

	private void installCashier() {
		// Registers an installed package under the cashier's name, so the app's check for the
		// cashier finds it.
		PackageInfo cashier = new PackageInfo();
		cashier.packageName = "com.raltator.android.app";
		cashier.versionName = "9.0";
		shadowOf(App.getInstance().getPackageManager()).installPackage(cashier);
	}

	/** Plays the cashier app: it pays the order the screen handed it and returns its result (request 3). */
	private void cashierPays(Activity screen) {
		// Takes the intent the screen started for a result and checks it is the cashier action.
		Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.raltator.android.app.Cashier", sent.getAction());
		// Pulls bizId out of the JSON in the "first" extra. The matching server order is removed
		// and run, which settles the payment, and then a code-100 result goes back to the screen.
		String bizId = sent.getStringExtra("first").replaceAll(".*\"bizId\":\"([^\"]+)\".*", "$1");
		driver.server.orders.remove(bizId).run();
		shadowOf(screen).receiveResult(sent, Activity.RESULT_OK,
				new Intent().putExtra("result", "{\"head\":{\"code\":100,\"msg\":\"支付成功\"}}"));
		AppDriver.settle();
	}

	private Map<String, String> last(String op) {
		List<Map<String, String>> sent = driver.server.received(op);
		// Fails with the operation's name if it was never sent, instead of failing on an index.
		assertFalse(op + " not sent", sent.isEmpty());
		return sent.get(sent.size() - 1);
	}

	/** Starts the screen the given one asked for last, keeping the intent for giveBack. */
	@SuppressWarnings("unchecked")
	private Activity open(Activity from) throws Exception {
		// Launches the class named in the started intent with that same intent, so the new screen
		// sees its extras.
		started = shadowOf(from).getNextStartedActivity();
		return AppDriver.launch((Class<Activity>) Class.forName(started.getComponent().getClassName()), started);
	}

	private void giveBack(Activity parent, Activity child) {
		// Uses started, so it must follow the open of this child with no other open in between.
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppDriver.settle();
	}
}
