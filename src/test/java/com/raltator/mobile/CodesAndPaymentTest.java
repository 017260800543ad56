/*
 * Tests of the payment-code flows from sign-in: scanning a code with the camera, showing and
 * managing the member's receive codes, carrying a code over NFC, and paying a code through the
 * external cashier. The helpers stand in for the system and the outside world: surfaceAppears
 * raises the preview surface, cameraSees feeds a preview frame that holds a QR code, and
 * cashierReturns plays the cashier by running the server's pending order and returning a result.
 * cashierIntent drains the screen's started-for-result intents until it finds the cashier's, so
 * earlier starts do not hide it. The receive-codes screen is kept in the codesScreen controller so
 * a test can pause and resume it.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import platform.Member;
import unnamed.AppState;
import unnamed.FrameSourceFactory;
import unnamed.UserPrefs;

/** Scanning, receive codes, NFC and payment, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CodesAndPaymentTest {
	/**
	 * A fresh driver per test instance, so each test gets its own server.
	 */
	private final AppDriver driver;

	public CodesAndPaymentTest() throws Exception {
		driver = new AppDriver();
	}

	/**
	 * The nanoTime suffix makes every member id unique, and the two apps added give the home
	 * screen its receive-code and scan-to-pay tiles, which the tests find by name.
	 */
	private Member member(String uid) {
		Member m = driver.member(uid + "_" + System.nanoTime());
		m.certified = 1;
		m.apps.add(platform.PlatformServer.map("uid", "10000006", "name", "收款码", "version", "1.0", "sizeStyle", 2));
		m.apps.add(platform.PlatformServer.map("uid", "10000007", "name", "扫码付款", "version", "1.0", "sizeStyle", 2));
		return m;
	}

	/**
	 * A package with the cashier's name and the given version, which the app compares with the
	 * server's minimum version.
	 */
	private static void installCashier(String version) {
		PackageInfo cashier = new PackageInfo();
		cashier.packageName = "com.raltator.android.app";
		cashier.versionName = version;
		shadowOf(App.getInstance().getPackageManager()).installPackage(cashier);
	}

	/** The cashier intent started last (null when none was), with its order ("first"). */
	private static Intent cashierIntent(Activity screen) {
		org.robolectric.shadows.ShadowActivity.IntentForResult sent;
		while ((sent = shadowOf(screen).getNextStartedActivityForResult()) != null) {
			if ("com.raltator.android.app.Cashier".equals(sent.intent.getAction())) {
				// The cashier is always expected to be started for request code 3; any other code
				// fails the test.
				assertEquals(3, sent.requestCode);
				return sent.intent;
			}
		}
		return null;
	}

	/** Plays the cashier: pays the order at the platform (when it has a bizId and succeeds) and returns its result. */
	private void cashierReturns(Activity screen, Intent sent, String result) {
		// Takes the bizId value out of the order JSON; an empty value means no order is paid at
		// the platform.
		String bizId = sent.getStringExtra("first").replaceAll(".*\"bizId\":\"([^\"]*)\".*", "$1");
		if (!bizId.isEmpty() && result.contains("\"code\":100")) {
			// Runs the server's pending order only when the result reports code 100, and removes
			// it, so a later success for the same bizId finds no order.
			driver.server.orders.remove(bizId).run();
		}
		shadowOf(screen).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("result", result));
		AppDriver.settle();
	}

	/** The surface of the scan screen appears, as the system reports it. */
	private static void surfaceAppears(BarcodeActivity scan) {
		// Robolectric gives a surface no lifecycle of its own, so each callback the screen
		// registered is told the surface was created, which is when it opens the camera.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		AppDriver.settle();
	}

	/** The camera delivers a preview frame (NV21) that shows a QR code of the text inside the viewfinder. */
	private static void cameraSees(String text) throws Exception {
		// The camera is read from FrameSourceFactory's private field, as the screen opened it.
		Camera camera = ReflectionHelpers.getField(FrameSourceFactory.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		Rect frame = FrameSourceFactory.get().getFramingRectInPreview();
		// The code is drawn as a square the size of the framing rectangle's shorter side, so it
		// fits inside the viewfinder.
		int side = Math.min(frame.width(), frame.height());
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 holds a full-size luminance plane followed by half as many chroma bytes; a 640x480
		// preview gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// 255 everywhere makes every pixel white; only dark modules are then written, and only
		// into the luminance plane, offset by the framing rectangle within the preview.
		java.util.Arrays.fill(nv21, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (qr.get(x, y)) {
					nv21[(frame.top + y) * size.width + frame.left + x] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(nv21);
		AppDriver.settle();
	}

	/** The text of the QR code an image shows (transparent pixels are the white background). */
	private static String qrText(ImageView image) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			// Pixels with alpha 0 would read as black, so they become opaque white before
			// decoding.
			pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i];
		}
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/**
	 * Clicks and then settles, so the screen's reaction has run before the test asserts on it.
	 */
	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		AppDriver.settle();
	}

	/** Signs in and opens the receive codes from the home screen's tile. */
	private ShowBarcodeActivity receiveCodes(Member m) throws Exception {
		Activity home = driver.signIn(m);
		HomeScreenTest.tile(home, "收款码").performClick();
		AppDriver.settle();
		// Built through a controller, not launched, so the test can pause and resume the screen
		// later.
		codesScreen = Robolectric.buildActivity(ShowBarcodeActivity.class, shadowOf(home).getNextStartedActivity());
		Thread.setDefaultUncaughtExceptionHandler(null);
		codesScreen.setup();
		AppDriver.settle();
		return codesScreen.get();
	}

	/**
	 * The controller for the receive-codes screen opened last by receiveCodes.
	 */
	private ActivityController<ShowBarcodeActivity> codesScreen;

	@Test
	public void theScanTilePaysAPaymentCodeAndRefusesAnyOtherCode() throws Exception {
		installCashier("9.0");
		Member m = member("1001");
		Activity home = driver.signIn(m);
		HomeScreenTest.tile(home, "扫码付款").performClick();
		AppDriver.settle();
		BarcodeActivity scan = (BarcodeActivity) AppDriver.follow(home);
		surfaceAppears(scan);
		assertNotNull(FrameSourceFactory.get().getFramingRect());

		cameraSees("http://example.com/other");
		assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
		assertNull(cashierIntent(scan));

		String code = "http://127.0.0.1:18080/qr/?uid=2002&sign=0a1b2c3d";
		cameraSees(code);
		Intent sent = cashierIntent(scan);
		String order = sent.getStringExtra("first");
		// type 6 and the scanned URL as appToken are what the order carries for a scanned code.
		assertTrue(order, order.contains("\"appToken\":\"" + code + "\"") && order.contains("\"type\":6"));
		assertTrue(order, order.contains("\"uid\":\"" + m.uid + "\"") && order.contains("\"token\":\"" + m.token + "\""));
		cashierReturns(scan, sent, "{\"head\":{\"code\":100,\"msg\":\"支付成功\"}}");
		assertTrue(scan.isFinishing());
	}

	@Test
	public void aFunctionPageScansACodeAndGetsItBack() throws Exception {
		Activity home = driver.signIn(member("1002"));
		HomeScreenTest.tile(home, "通讯录选号").performClick();
		AppDriver.settle();
		Intent page = shadowOf(home).getNextStartedActivity();
		ContainerActivity container = AppDriver.launch(ContainerActivity.class, page);
		// what a page's "$gotoActivity(@20002, BarcodeActivity)" expression does
		AppState.getInstance().config.execute("$gotoActivity(@20002, BarcodeActivity)");
		AppDriver.settle();
		Intent asked = shadowOf(container).getNextStartedActivityForResult().intent;
		BarcodeActivity scan = AppDriver.launch(BarcodeActivity.class, asked);
		surfaceAppears(scan);
		// A plain number, not a payment code, so the scan screen returns it as its result and
		// finishes.
		cameraSees("6222020200112233");
		assertTrue(scan.isFinishing());

		// The scan result is delivered to the container by hand, as Robolectric does not return it
		// between launched screens.
		shadowOf(container).receiveResult(asked, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		AppDriver.settle();
		assertEquals("6222020200112233",
				String.valueOf(AppState.getInstance().config.execute("$get_activity_data(BarcodeActivity, code)")));
	}

	@Test
	public void receiveCodesMakeSaveShowAndDeleteAFixedAmountCode() throws Exception {
		Member m = member("1003");
		ShowBarcodeActivity codes = receiveCodes(m);
		ViewPager pager = (ViewPager) codes.findViewById(R.id.pkCardsPager);
		assertEquals(1, pager.getAdapter().getCount());
		// The first page is the member's account code, whose URL carries the uid and a signature.
		String accountCode = qrText((ImageView) pager.getChildAt(0).findViewById(R.id.erweima));
		assertTrue(accountCode, accountCode.startsWith("http://127.0.0.1:18080/qr/?uid=" + m.uid + "&sign="));

		click(codes, R.id.operateEwm);
		click(codes, R.id.inputAmoutCode);
		InputAmountActivity input = (InputAmountActivity) AppDriver.follow(codes);
		// over the single-payment limit: the button locks
		for (int key : new int[] { R.id.button6, R.id.button0, R.id.button0, R.id.button0, R.id.button0 }) {
			click(input, key);
		}
		assertFalse(input.findViewById(R.id.inputMonkey).isEnabled());
		assertEquals("单笔限额5000.00元", ((TextView) input.findViewById(R.id.createEwm)).getText().toString());
		for (int key : new int[] { R.id.button11, R.id.button1, R.id.button2, R.id.button10, R.id.button5 }) {
			click(input, key);
		}
		assertEquals("\uffe512.50", ((TextView) input.findViewById(R.id.account)).getText().toString());
		click(input, R.id.inputMonkey);
		ReceivableActivity receivable = (ReceivableActivity) AppDriver.follow(input);
		assertTrue(AppDriver.texts(receivable).contains("12.50元"));
		// 12.50 is sent in fen, so the code's URL carries amount=1250.
		assertTrue(qrText((ImageView) receivable.findViewById(R.id.erweima)).contains("amount=1250"));
		click(receivable, R.id.saveMobileCode);
		assertTrue(receivable.isFinishing());
		// Saving stores the code on the member at the platform.
		assertEquals(1, m.qrCodes.size());

		// back on the codes: reloaded, the saved code is the second page
		codesScreen.pause().resume();
		AppDriver.settle();
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		AppDriver.settle();
		click(codes, R.id.operateEwm);
		// On a saved code's page the operate menu offers deletion in place of a fixed amount.
		assertEquals("删除", ((TextView) codes.findViewById(R.id.inputAmoutCode)).getText().toString());
		click(codes, R.id.inputAmoutCode);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(m.qrCodes.isEmpty());

		// save as a picture
		click(codes, R.id.operateEwm);
		click(codes, R.id.saveMobileCode);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nfcCarriesTheReceiveCodeToAPayerSignedInOrNot() throws Exception {
		// NFC is switched on at every level Robolectric checks: the system feature, the hardware
		// and the enabled adapter.
		shadowOf(App.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(NfcAdapter.getDefaultAdapter(App.getInstance())).setEnabled(true);
		installCashier("9.0");
		ShowBarcodeActivity codes = receiveCodes(member("1004"));
		click(codes, R.id.nfcPayment);
		Activity nfcScreen = AppDriver.follow(codes);
		assertTrue(AppDriver.texts(nfcScreen).toString(), AppDriver.texts(nfcScreen).contains("NFC收款"));
		// The message the app would push when a phone comes near, read from its registered push
		// callback.
		NdefMessage offered = shadowOf(NfcAdapter.getDefaultAdapter(codes)).getNdefPushMessageCallback()
				.createNdefMessage(null);
		String code = new String(offered.getRecords()[0].getPayload());
		assertTrue(code, code.startsWith("http://127.0.0.1:18080/qr/"));

		// another phone, signed in, receives it
		Member payer = member("1005");
		driver.signIn(payer);
		Intent ndef = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType(offered.getRecords()[0].toMimeType())
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { offered });
		// the system hands the record's MIME type to the activity whose filter takes it
		assertEquals(NfcStartActivity.class.getName(), App.getInstance().getPackageManager()
				.resolveActivity(ndef, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		Activity nfc = AppDriver.launch(NfcStartActivity.class, ndef);
		String order = cashierIntent(nfc).getStringExtra("first");
		assertTrue(order, order.contains("\"appToken\":\"" + code + "\"") && order.contains("\"type\":6"));
		// back from the cashier: the token is not paid again
		HomeScreenTest.comeBack(nfc);
		// The screen has already used the token, so coming back starts no second payment.
		assertNull(cashierIntent(nfc));

		// not signed in: the sign-in screen signs in with the stored account, then the home screen pays
		UserPrefs prefs = UserPrefs.getInstance(App.getInstance());
		// Marks the stored account as signed out, so NfcStartActivity sends the payer to sign in
		// first.
		prefs.setLoginBoolean(false);
		prefs.commit();
		nfc = AppDriver.launch(NfcStartActivity.class, ndef);
		assertTrue(nfc.isFinishing());
		Activity signIn = AppDriver.follow(nfc);
		assertEquals(SinaAuthorizeActivity.class, signIn.getClass());
		Activity home = AppDriver.follow(signIn);
		assertEquals(IndexActivity.class, home.getClass());
		order = cashierIntent(home).getStringExtra("first");
		assertTrue(order, order.contains("\"appToken\":\"" + code + "\""));

		// another code is refused
		shadowOf(App.getInstance()).clearNextStartedActivities();
		nfc = AppDriver.launch(NfcStartActivity.class, new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(
				NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { new NdefMessage(
						NdefRecord.createMime("text/plain", "http://example.com/".getBytes())) }));
		assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(nfc).getNextStartedActivity());
	}

	@Test
	public void withNoCashierInstalledATopUpOpensTheCashiersDownload() throws Exception {
		Activity home = driver.signIn(member("1008"));
		click(home, R.id.rechargeBtn);
		Intent upgrade = shadowOf(home).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
		// Without a cashier installed, the download URL ends with the server's minimum cashier
		// version.
		assertTrue(upgrade.getStringExtra("upgrade_activity_url").endsWith("cashier-" + driver.server.cashierMinVersion + ".apk"));
	}

	@Test
	public void payingACodeNeedsTheCashierCurrentAndFollowsItsResult() throws Exception {
		Member payee = member("1006");
		// A saved code of 880 fen for the payee, found by its token.
		payee.qrCodes.add(platform.PlatformServer.map("token", "F1006-1", "amount", 880L, "saved", true));
		payee.balance = 0;

		Member payer = member("1007");
		driver.signIn(payer);
		PaymentActivity pay = AppDriver.launch(PaymentActivity.class,
				new Intent(App.getInstance(), PaymentActivity.class).putExtra("token", "F1006-1"));
		assertTrue(AppDriver.texts(pay).toString(), AppDriver.texts(pay).containsAll(
				java.util.Arrays.asList(payee.nickName, "8.80")));

		// too old: the cashier's upgrade
		installCashier("1.0");
		// The installed 1.0 is below the minimum 2.1, so confirming opens the upgrade screen
		// instead of the cashier.
		driver.server.cashierMinVersion = "2.1";
		confirm(pay);
		Intent upgrade = shadowOf(pay).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
		assertTrue(upgrade.getStringExtra("upgrade_activity_url").endsWith("cashier-2.1.apk"));
		// current: the cashier pays the order; its result leads home
		installCashier("2.1");
		confirm(pay);
		Intent sent = cashierIntent(pay);
		cashierReturns(pay, sent, "{\"head\":{\"code\":100,\"msg\":\"支付成功\"}}");
		// The cashier's success ran the pending order: 0 + 880 = 880.
		assertEquals(880, payee.balance);
		// both members' records list the payment
		assertEquals("来自" + payer.nickName + "的付款", payee.records.get(0).get("orderName"));
		assertEquals("付款给" + payee.nickName, payer.records.get(0).get("orderName"));
		assertEquals(IndexActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pay.isFinishing());

		// a result telling of a session timed out leads to sign-in; one with a type opens that function
		pay = AppDriver.launch(PaymentActivity.class,
				new Intent(App.getInstance(), PaymentActivity.class).putExtra("token", "F1006-1"));
		confirm(pay);
		sent = cashierIntent(pay);
		// Code 102 is not success, so cashierReturns runs no order and the payee's balance stays
		// 880.
		cashierReturns(pay, sent, "{\"head\":{\"code\":102,\"msg\":\"登录超时\"}}");
		// (PaymentActivity then also opens the home screen, as for any result without a type)
		assertEquals(IndexActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(SinaAuthorizeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("is_out_time", false));
		pay = AppDriver.launch(PaymentActivity.class,
				new Intent(App.getInstance(), PaymentActivity.class).putExtra("token", "F1006-1"));
		confirm(pay);
		cashierReturns(pay, cashierIntent(pay), "{\"head\":{\"code\":100,\"msg\":\"\"},\"type\":\"10000005\"}");
		next = shadowOf(pay).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10000005", next.getStringExtra("fun_id"));
		// The third payment reports code 100 with a type, so its order runs: 880 + 880 = 1760.
		assertEquals(1760, payee.balance);
	}

	/** The pay button, then the confirm dialog's OK (confirmVcardOrder). */
	private static void confirm(PaymentActivity pay) {
		// The pay button opens a confirm dialog; the order is made only after its OK.
		click(pay, R.id.submitBtn);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
	}
}
