/*
 * Robolectric tests for the identity and security screens: activating an account with a real name,
 * certifying, uploading ID photos, setting, changing and finding the pay password, password-free
 * payment, binding and unbinding a phone, receiving transfers and confirming a large withdrawal.
 * Each test sets fields on a Member, signs in through AppDriver and reaches a screen from home,
 * from the account screen, or directly by intent. It types and clicks its way through error
 * messages first and then success, and checks both the dialogs and the changed Member fields. open
 * remembers the intent it launched. This giveBack takes the request intent explicitly, because the
 * flows nest and started is overwritten by each open.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.raltator.mobile.AppDriver.click;
import static com.raltator.mobile.AppDriver.message;
import static com.raltator.mobile.AppDriver.ok;
import static com.raltator.mobile.AppDriver.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.InputText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import platform.Member;
import platform.PlatformServer;
import platform.SecurityOperations;

/** The identity and security screens, from the program's start against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecurityScreensTest {
	/**
	 * A new AppDriver for each test instance, so members and server state never carry over between
	 * tests.
	 */
	private final AppDriver driver;
	/**
	 * Holds the intent of the latest open; tests that nest screens copy it into local variables
	 * before opening further.
	 */
	private Intent started;

	public SecurityScreensTest() throws Exception {
		driver = new AppDriver();
	}

	/** The one-shot flags the flows set for the home screen live in statics, which outlive a test. */
	@After
	public void clearFlags() {
		StaticVariable.INDEX_TO_DRAW_CASH = false;
		StaticVariable.INDEX_TO_BANGDING_CARD = false;
		StaticVariable.activate_come_activity = "";
		AnhaoInputActivity.transferReceived = false;
	}

	@Test
	public void withdrawingUncertifiedActivatesTheAccountWithRealNameAndPassword() throws Exception {
		Member m = driver.member("7101");
		// memberStatus 0 makes the withdraw button open RealNameActivity instead of the withdrawal
		// screen.
		m.memberStatus = 0;
		Activity home = driver.signIn(m);
		click(home, R.id.drawCashBtn);
		Activity realName = open(home);
		assertEquals(RealNameActivity.class, realName.getClass());

		type(realName, R.id.realName, "张三");
		// A 14-digit certificate number fails the format check; the 18-digit one below passes.
		type(realName, R.id.cerNum, "11010119900101");
		type(realName, R.id.payPassword, "abcd1234");
		click(realName, R.id.submitBtn);
		assertEquals(realName.getString(R.string.cer_num_err), message());
		type(realName, R.id.cerNum, "110101199001011234");
		// An all-letter password is refused as too simple, while "abcd1234" passes.
		type(realName, R.id.payPassword, "abcdefgh");
		click(realName, R.id.submitBtn);
		assertTrue(message().startsWith("支付密码太简单"));

		type(realName, R.id.payPassword, "abcd1234");
		click(realName, R.id.submitBtn);
		assertEquals(realName.getString(R.string.activation_real_name_success), message());
		// Activation sets the status to 1, stores the certificate number and stores a password
		// matching sign of the typed one. It also raises INDEX_TO_DRAW_CASH, which clearFlags
		// resets.
		assertEquals(1, m.memberStatus);
		assertEquals("110101199001011234", m.certNo);
		assertTrue(SecurityOperations.payPasswordMatches(m, sign(m, "abcd1234")));
		ok();
		assertTrue(realName.isFinishing());
		assertTrue(StaticVariable.INDEX_TO_DRAW_CASH);
	}

	@Test
	public void myAccountNameRowCertifiesWithThePayPassword() throws Exception {
		// withPassword gives the member a stored pay password, so the identify screen can check
		// it.
		Member m = withPassword(driver.member("7102"), "abcd1234");
		Activity account = myAccount(m);
		click(account, R.id.nameL);
		Activity identify = open(account);
		// Saved because giveBack needs the intent that opened this screen after further opens.
		Intent toIdentify = started;
		type(identify, R.id.realName, "李四");
		type(identify, R.id.cerNum, "110101199001011234");
		click(identify, R.id.submitBtn);
		// A missing password and then a wrong one are both refused, and the member stays
		// uncertified.
		assertEquals(identify.getString(R.string.pay_password_empty), message());
		type(identify, R.id.payPassword, "wrong123");
		click(identify, R.id.submitBtn);
		assertEquals("支付密码错误", message());
		assertEquals(0, m.certified);

		type(identify, R.id.payPassword, "abcd1234");
		click(identify, R.id.submitBtn);
		assertTrue(identify.isFinishing());
		assertEquals(1, m.certified);
		giveBack(account, toIdentify, identify);
		// Back on the account screen the name row shows certified and the masked name "*四".
		assertTrue(AppDriver.texts(account).contains(account.getString(R.string.certified)));
		assertTrue(AppDriver.texts(account).contains("*四"));
	}

	@Test
	public void idPhotosFromTheCameraAndTheGalleryAreUploaded() throws Exception {
		Member m = driver.member("7103");
		m.certified = 1;
		m.trueName = "王五";
		m.certNo = "110101199001011234";
		// The ID-photo status starts at -1; a successful upload sets it to 0.
		m.sfzStatus = -1;
		Activity account = myAccount(m);
		click(account, R.id.nameL);
		Activity identify = open(account);
		Intent toIdentify = started;
		click(identify, R.id.uploadPhotocopyBtn);
		Activity upload = open(identify);
		Intent toUpload = started;
		// Submit stays disabled until both the front and the back are present.
		assertFalse(upload.findViewById(R.id.submitBtn).isEnabled());

		// the front from the camera screen: the surface comes up, the capture button focuses, the camera takes it
		click(upload, R.id.frontCameraBtn);
		Activity camera = open(upload);
		Intent toCamera = started;
		SurfaceView surface = (SurfaceView) camera.findViewById(R.id.creamerSurface);
		// The fake surface holder never fires its callbacks by itself, so surfaceCreated is
		// invoked by hand to let the camera screen start its preview.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		click(camera, R.id.captureBtn);
		// A successful autofocus callback is what makes the screen take the picture and finish
		// with its result.
		Camera hardware = StartCreamerActivity.getCamera((StartCreamerActivity) camera);
		shadowOf(hardware).invokeAutoFocusCallback(true, hardware);
		assertTrue(camera.isFinishing());
		giveBack(upload, toCamera, camera);
		assertTrue(upload.findViewById(R.id.viewFrontImgL).isShown());
		// With only the front photo, submit is still disabled.
		assertFalse(upload.findViewById(R.id.submitBtn).isEnabled());

		// the back from the gallery
		click(upload, R.id.reverseStoreBtn);
		Intent pick = shadowOf(upload).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// A 400×250 PNG is registered under the picked URI, so the screen can read the gallery
		// image through its content resolver.
		Bitmap back = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		back.compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(upload.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		AppDriver.settle();
		// The back photo from the gallery completes the pair and enables submit.
		assertTrue(upload.findViewById(R.id.submitBtn).isEnabled());

		click(upload, R.id.submitBtn);
		assertTrue(upload.isFinishing());
		assertEquals(0, m.sfzStatus);
		// The upload request carries a non-empty data2 field, and the member's photo status
		// becomes 0.
		assertFalse(driver.server.received("uploadSFZ").get(0).get("data2").isEmpty());
		giveBack(identify, toUpload, upload);
		// The identify screen now shows the verification status row.
		assertEquals(identify.getString(R.string.verification),
				((TextView) identify.findViewById(R.id.szfStatus)).getText().toString());
		assertTrue(identify.findViewById(R.id.szfStatusL).isShown());
	}

	@Test
	public void myAccountSetsThePayPasswordThenChangesIt() throws Exception {
		Member m = driver.member("7104");
		// An inactive member's pay-password row opens PayPasswordSetActivity; once a password
		// exists the same row opens ResetPayPasswordActivity.
		m.memberStatus = 0;
		Activity account = myAccount(m);
		click(account, R.id.resetPayPasswordL);
		Activity set = open(account);
		Intent toSet = started;
		assertEquals(PayPasswordSetActivity.class, set.getClass());
		// Four characters are refused with the minimum-length message.
		type(set, R.id.payPassword, "ab12");
		click(set, R.id.submitBtn);
		assertEquals("支付密码不能小于8位", message());
		type(set, R.id.payPassword, "abcd1234");
		click(set, R.id.submitBtn);
		assertEquals(set.getString(R.string.password_set_successfully), message());
		ok();
		// Setting the password also activates the member.
		assertEquals(1, m.memberStatus);
		giveBack(account, toSet, set);
		assertTrue(AppDriver.texts(account).contains(account.getString(R.string.modify_payment_password)));

		click(account, R.id.resetPayPasswordL);
		Activity reset = open(account);
		assertEquals(ResetPayPasswordActivity.class, reset.getClass());
		// A wrong old password is refused; after the old password is corrected, the new one is
		// stored.
		type(reset, R.id.oldPassword, "abcd9999");
		type(reset, R.id.newPassword, "efgh5678");
		click(reset, R.id.submitBtn);
		assertEquals("支付密码错误", message());
		type(reset, R.id.oldPassword, "abcd1234");
		click(reset, R.id.submitBtn);
		assertEquals(reset.getString(R.string.modify_pay_password_success), message());
		ok();
		assertTrue(reset.isFinishing());
		assertTrue(SecurityOperations.payPasswordMatches(m, sign(m, "efgh5678")));
	}

	@Test
	public void myAccountSwitchesPasswordFreePaymentOnAndOff() throws Exception {
		Member m = withPassword(driver.member("7105"), "abcd1234");
		m.certified = 1;
		Activity account = myAccount(m);
		click(account, R.id.skipPasswordL);
		Activity skip = open(account);
		Intent toSkip = started;
		// The screen states a 200.00 quota and hides the password input until the box is ticked.
		assertTrue(AppDriver.texts(skip).contains(skip.getString(R.string.skip_pay_quota) + "200.00元"));
		assertFalse(skip.findViewById(R.id.inputL).isShown());
		// Turning it on needs the pay password: empty is refused, then the correct one sets
		// skipPayPassType to 1.
		click(skip, R.id.skipChk);
		assertTrue(skip.findViewById(R.id.inputL).isShown());
		click(skip, R.id.submitBtn);
		assertEquals(skip.getString(R.string.pay_password_empty), message());
		type(skip, R.id.payPassword, "abcd1234");
		click(skip, R.id.submitBtn);
		assertEquals(skip.getString(R.string.skip_pay_open_success), message());
		ok();
		assertEquals(1, m.skipPayPassType);
		giveBack(account, toSkip, skip);
		assertTrue(AppDriver.texts(account).contains(account.getString(R.string.opean_myaccoun)));

		click(account, R.id.skipPasswordL);
		skip = open(account);
		toSkip = started;
		// Unticking asks for confirmation and then turns the feature off without a password,
		// setting skipPayPassType to 0.
		click(skip, R.id.skipChk);
		assertEquals(skip.getString(R.string.confirm_lost_payment_password), message());
		ok();
		assertEquals(skip.getString(R.string.skip_pay_close_success), message());
		ok();
		assertEquals(0, m.skipPayPassType);
		giveBack(account, toSkip, skip);
		assertTrue(AppDriver.texts(account).contains(account.getString(R.string.closed)));
	}

	@Test
	public void myAccountBindsAPhoneAnotherMemberHadThenUnbindsIt() throws Exception {
		Member other = driver.member("7106");
		// Another member already holds the number, so binding it takes the number away from them.
		other.mobile = "13800138000";
		Member m = withPassword(driver.member("7107"), "abcd1234");
		Activity account = myAccount(m);
		click(account, R.id.phoneL);
		Activity bind = open(account);
		Intent toBind = started;
		assertEquals(BindingPhoneActivity.class, bind.getClass());
		// A 7-digit number is refused before a code is sent.
		type(bind, R.id.phoneNum, "1380013");
		click(bind, R.id.getCodeBtn);
		assertEquals(bind.getString(R.string.phone_err), message());
		type(bind, R.id.phoneNum, "13800138000");
		click(bind, R.id.getCodeBtn);
		// Chooses a code that surely differs from the member's real SMS code.
		type(bind, R.id.smsCodeEit, m.smsCode.equals("123456") ? "654321" : "123456");
		type(bind, R.id.password, "abcd1234");
		click(bind, R.id.submitBtn);
		assertEquals("验证码错误", message());
		type(bind, R.id.smsCodeEit, m.smsCode);
		type(bind, R.id.password, "abcd9999");
		click(bind, R.id.submitBtn);
		assertEquals("支付密码错误", message());
		// the code is still good for the next try
		type(bind, R.id.password, "abcd1234");
		click(bind, R.id.submitBtn);
		// The repeat-binding note confirms the move: the number is now this member's and the other
		// member's number is empty.
		assertEquals(bind.getString(R.string.number_binding_repeat_note), message());
		ok();
		assertTrue(bind.isFinishing());
		assertEquals("13800138000", m.mobile);
		assertEquals("", other.mobile);
		giveBack(account, toBind, bind);
		// The account row shows the bound number masked.
		assertTrue(AppDriver.texts(account).contains("138****8000"));

		click(account, R.id.phoneL);
		Activity unbind = open(account);
		Intent toUnbind = started;
		// With a bound number the phone row opens DeblockPhoneNumber; code and password clear the
		// member's number.
		assertEquals(DeblockPhoneNumber.class, unbind.getClass());
		click(unbind, R.id.getCodeBtn);
		type(unbind, R.id.smsCodeEit, m.smsCode);
		type(unbind, R.id.password, "abcd1234");
		click(unbind, R.id.submitBtn);
		assertTrue(unbind.isFinishing());
		assertEquals("", m.mobile);
		giveBack(account, toUnbind, unbind);
		assertFalse(AppDriver.texts(account).contains("138****8000"));
	}

	@Test
	public void myAccountFindsThePayPasswordAgainInThreeSteps() throws Exception {
		Member m = withPassword(driver.member("7108"), "abcd1234");
		m.certified = 1;
		m.certNo = "110101199001011234";
		m.mobile = "13900139000";
		Activity account = myAccount(m);
		click(account, R.id.findPayPasswordL);
		Activity find = open(account);
		// A certificate number unlike the stored one is refused before any SMS step.
		type(find, R.id.cerNum, "110101199001015678");
		click(find, R.id.submitBtn);
		assertEquals("身份证号码与实名信息不符", message());
		type(find, R.id.cerNum, "110101199001011234");
		click(find, R.id.submitBtn);
		Activity sms = open(find);
		// The SMS step shows the bound number masked.
		assertEquals("139****9000", ((InputText) sms.findViewById(R.id.phoneNum)).getText());
		type(sms, R.id.smsCodeEit, m.smsCode);
		click(sms, R.id.submitBtn);
		Activity set = open(sms);
		type(set, R.id.newPassword, "efgh5678");
		click(set, R.id.submitBtn);
		assertEquals(set.getString(R.string.retrieve_payment_password_success), message());
		ok();
		assertTrue(set.isFinishing());
		// The third step stores the new password without asking for the old one.
		assertTrue(SecurityOperations.payPasswordMatches(m, sign(m, "efgh5678")));
	}

	/** Nothing in the app opens this screen: it is reached by its intent with the member's login body. */
	@Test
	public void realNamePhoneAndPasswordInOneGoLeadToBindingAQuickPayCard() throws Exception {
		Member m = driver.member("7109");
		m.memberStatus = 0;
		IndexActivity home = (IndexActivity) driver.signIn(m);
		Activity all = AppDriver.launch(RealNamePhonePasswordBingdingAcriviry.class,
				new Intent(home, RealNamePhonePasswordBingdingAcriviry.class)
						.putExtra("login_info", IndexActivity.getLoginInfo(home)));
		type(all, R.id.realNameInput, "赵六");
		type(all, R.id.cerNumInput, "110101199001011234");
		type(all, R.id.phoneInput, "13700137000");
		click(all, R.id.getCodeBtn);
		type(all, R.id.payPasswordInput, "abcd1234");
		// A 5-digit SMS code fails the format check before any request.
		type(all, R.id.smsCodeInput, "12345");
		click(all, R.id.submitBtn);
		assertEquals(all.getString(R.string.sms_format_err), message());

		type(all, R.id.smsCodeInput, m.smsCode);
		click(all, R.id.submitBtn);
		// One submit stores the phone, certifies the member and sets the pay password, then moves
		// on to BindingQuickPayCardLastActivity.
		assertEquals(BindingQuickPayCardLastActivity.class.getName(),
				shadowOf(all).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13700137000", m.mobile);
		assertEquals(1, m.certified);
		assertTrue(SecurityOperations.payPasswordMatches(m, sign(m, "abcd1234")));
	}

	/** TransferActivity is declared but nothing opens it: reached by its intent. */
	@Test
	public void theTransferReasonIsPickedFromTheNoteList() throws Exception {
		driver.signIn(driver.member("7110"));
		Activity transfer = AppDriver.launch(TransferActivity.class, new Intent(App.getInstance(), TransferActivity.class));
		// The picker button inside the reason input opens the note list.
		transfer.findViewById(R.id.reason).findViewById(R.id.btn).performClick();
		AppDriver.settle();
		Activity remind = open(transfer);
		ListView reasons = (ListView) remind.findViewById(R.id.remindList);
		String second = remind.getResources().getStringArray(R.array.reason_list)[1];
		// Picking the second entry finishes the note list, and the reason input then holds that
		// entry's text.
		reasons.performItemClick(reasons.getChildAt(1), 1, 1);
		assertTrue(remind.isFinishing());
		giveBack(transfer, started, remind);
		assertEquals(second, ((InputText) transfer.findViewById(R.id.reason)).getText());
	}

	/** Nothing opens these two screens: reached by their intents, with the extras the record screens give a transfer. */
	@Test
	public void aTransferIsReceivedAfterTheIdentityCheckOrWithANewAccount() throws Exception {
		Member m = withPassword(driver.member("7111"), "abcd1234");
		// Amount 1250 is in cents and shows as 12.50 below; receiving it needs secret code 8888.
		m.incomingTransfers.put("T1", PlatformServer.map("amount", 1250L, "secretCode", "8888", "received", false));
		driver.signIn(m);
		// needSecretCode 1 sends the identity check on to the secret-code screen.
		Activity check = AppDriver.launch(AuthenticationIdentityActivity.class,
				transfer(AuthenticationIdentityActivity.class, "T1", "12.50", 1));
		type(check, R.id.realName, "孙七");
		// A 10-digit certificate number is refused.
		type(check, R.id.cerNum, "1101011990");
		type(check, R.id.payPassword, "abcd1234");
		click(check, R.id.submitBtn);
		assertEquals(check.getString(R.string.cer_num_err), message());
		type(check, R.id.cerNum, "110101199001011234");
		click(check, R.id.submitBtn);
		assertEquals(check.getString(R.string.real_name_success), message());
		ok();
		Activity anhao = open(check);
		Intent toAnhao = started;
		type(anhao, R.id.anhaoInput, "1234");
		type(anhao, R.id.payPassword, "abcd1234");
		click(anhao, R.id.submitBtn);
		// A wrong secret code is refused; the right one credits the member and sets
		// transferReceived.
		assertEquals("暗号错误", message());
		type(anhao, R.id.anhaoInput, "8888");
		click(anhao, R.id.submitBtn);
		assertEquals("您已成功领取12.50元", message());
		ok();
		assertTrue(AnhaoInputActivity.transferReceived);
		giveBack(check, toAnhao, anhao);
		assertTrue(check.isFinishing());
		// The identity screen finishes with code 100 in its result, and the balance gains the
		// 1250.
		assertEquals(100, shadowOf(check).getResultIntent().getIntExtra("code", 0));
		assertEquals(1250, m.balance);

		Member n = driver.member("7112");
		n.memberStatus = 0;
		// This transfer has no secret code and needSecretCode 0, so the new-account screen credits
		// it directly.
		n.incomingTransfers.put("T2", PlatformServer.map("amount", 300L, "secretCode", "", "received", false));
		driver.signIn(n);
		Activity newAccount = AppDriver.launch(RealSetPasswordActivity.class,
				transfer(RealSetPasswordActivity.class, "T2", "3.00", 0));
		type(newAccount, R.id.realName, "周八");
		type(newAccount, R.id.idCardNumber, "110101199001011234");
		// A four-character password is refused; the 8-character one creates the account and
		// receives the 300.
		type(newAccount, R.id.payPassword, "abcd");
		click(newAccount, R.id.submitBtn);
		assertEquals("支付密码不能小于8位", message());
		type(newAccount, R.id.payPassword, "abcd1234");
		click(newAccount, R.id.submitBtn);
		assertEquals("您已成功领取3.00元", message());
		ok();
		assertTrue(newAccount.isFinishing());
		assertEquals(100, shadowOf(newAccount).getResultIntent().getIntExtra("code", 0));
		assertEquals(300, n.balance);
		assertTrue(SecurityOperations.payPasswordMatches(n, sign(n, "abcd1234")));
	}

	@Test
	public void aLargeWithdrawalIsConfirmedWithTheSmsCodeSentToTheBoundPhone() throws Exception {
		Member m = withPassword(driver.member("7113"), "abcd1234");
		m.certified = 1;
		m.mobile = "13600136000";
		// Balance of 300000 cents, with one bank card to withdraw to.
		m.balance = 300000;
		m.cards.add(PlatformServer.map("cardId", "c7", "cardType", 1, "bankName", "建设银行", "bankCode", "CCB",
				"last", "4321", "status", "00", "color", "1", "cardNick", "", "barcode", ""));
		Activity home = driver.signIn(m);
		click(home, R.id.drawCashBtn);
		Activity draw = open(home);
		// 1500 is large enough to require the SMS check screen, and the balance stays unchanged
		// until the code is confirmed.
		type(draw, R.id.sum, "1500");
		type(draw, R.id.payPassword, "abcd1234");
		click(draw, R.id.submitBtn);
		Activity check = open(draw);
		assertEquals(SafetyPhoneCheckActivity.class, check.getClass());
		assertTrue(AppDriver.texts(check).contains("136****6000"));
		assertEquals(300000, m.balance);
		// A 5-digit code fails the format check and a wrong 6-digit code is refused; the right
		// code takes 150000 cents, the 1500.00.
		type(check, R.id.smsCodeEit, "12345");
		click(check, R.id.submitBtn);
		assertEquals(check.getString(R.string.sms_format_err), message());
		type(check, R.id.smsCodeEit, m.smsCode.equals("123456") ? "654321" : "123456");
		click(check, R.id.submitBtn);
		assertEquals("验证码错误", message());
		type(check, R.id.smsCodeEit, m.smsCode);
		click(check, R.id.submitBtn);
		assertEquals(150000, m.balance);
		ok();
		// After the dialog the screen returns to home with FLAG_ACTIVITY_CLEAR_TOP, which drops
		// the screens above home.
		Intent back = shadowOf(check).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	// ---- helpers

	private Member withPassword(Member m, String password) throws Exception {
		// Stores the password as the server expects it, so later pay-password checks against it
		// pass.
		m.payPassword = SecurityOperations.encryptedPayPassword(m, password);
		return m;
	}

	/** The pay-password check the app sends (CryptoUtil.sign with the member's salt). */
	private String sign(Member m, String password) throws Exception {
		// payPasswordMatches is compared against this value, so the tests check what the app would
		// send, not the raw text.
		return unnamed.CryptoUtil.sign(password, m.salt);
	}

	private Activity myAccount(Member m) throws Exception {
		Activity home = driver.signIn(m);
		// The top of the home screen opens the account screen.
		click(home, R.id.topLayout);
		return open(home);
	}

	/** Starts the screen the given one asked for last, keeping the intent for giveBack. */
	@SuppressWarnings("unchecked")
	private Activity open(Activity from) throws Exception {
		started = shadowOf(from).getNextStartedActivity();
		// Launches the started class with the same intent, so the new screen sees its extras.
		return AppDriver.launch((Class<Activity>) Class.forName(started.getComponent().getClassName()), started);
	}

	private static void giveBack(Activity parent, Intent request, Activity child) {
		// request must be the intent that opened child; callers pass a saved copy because started
		// may since have moved on.
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppDriver.settle();
	}

	private static Intent transfer(Class<?> screen, String orderId, String amount, int needSecretCode) {
		// The extras that receiving screens read: order id, payee and payer names, amount text,
		// and whether a secret code is needed (1) or not (0).
		return new Intent(App.getInstance(), screen).putExtra("orderid", orderId).putExtra("wbNickeName", "收款人")
				.putExtra("amount", amount).putExtra("counterParty", "付款人").putExtra("needSecretCode", needSecretCode);
	}
}
