package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import org.robolectric.shadows.ShadowAlertDialog;

import platform.Member;
import platform.SecurityOperations;

/** Issue 7: the identity and security screens, from the program's start against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecurityScreensTest {
	private final AppDriver driver;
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
	}

	@Test
	public void withdrawingUncertifiedActivatesTheAccountWithRealNameAndPassword() throws Exception {
		Member m = driver.member("7101");
		m.memberStatus = 0;
		Activity home = driver.signIn(m);
		click(home, R.id.drawCashBtn);
		Activity realName = open(home);
		assertEquals(RealNameActivity.class, realName.getClass());

		type(realName, R.id.realName, "张三");
		type(realName, R.id.cerNum, "11010119900101");
		type(realName, R.id.payPassword, "abcd1234");
		click(realName, R.id.submitBtn);
		assertEquals(realName.getString(R.string.cer_num_err), message());
		type(realName, R.id.cerNum, "110101199001011234");
		type(realName, R.id.payPassword, "abcdefgh");
		click(realName, R.id.submitBtn);
		assertTrue(message().startsWith("支付密码太简单"));

		type(realName, R.id.payPassword, "abcd1234");
		click(realName, R.id.submitBtn);
		assertEquals(realName.getString(R.string.activation_real_name_success), message());
		assertEquals(1, m.memberStatus);
		assertEquals("110101199001011234", m.certNo);
		assertTrue(SecurityOperations.payPasswordMatches(m, sign(m, "abcd1234")));
		ok();
		assertTrue(realName.isFinishing());
		assertTrue(StaticVariable.INDEX_TO_DRAW_CASH);
	}

	@Test
	public void myAccountNameRowCertifiesWithThePayPassword() throws Exception {
		Member m = withPassword(driver.member("7102"), "abcd1234");
		Activity account = myAccount(m);
		click(account, R.id.nameL);
		Activity identify = open(account);
		Intent toIdentify = started;
		type(identify, R.id.realName, "李四");
		type(identify, R.id.cerNum, "110101199001011234");
		click(identify, R.id.submitBtn);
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
		assertTrue(AppDriver.texts(account).contains(account.getString(R.string.certified)));
		assertTrue(AppDriver.texts(account).contains("*四"));
	}

	@Test
	public void idPhotosFromTheCameraAndTheGalleryAreUploaded() throws Exception {
		Member m = driver.member("7103");
		m.certified = 1;
		m.trueName = "王五";
		m.certNo = "110101199001011234";
		m.sfzStatus = -1;
		Activity account = myAccount(m);
		click(account, R.id.nameL);
		Activity identify = open(account);
		Intent toIdentify = started;
		click(identify, R.id.uploadPhotocopyBtn);
		Activity upload = open(identify);
		Intent toUpload = started;
		assertFalse(upload.findViewById(R.id.submitBtn).isEnabled());

		// the front from the camera screen: the surface comes up, the capture button focuses, the camera takes it
		click(upload, R.id.frontCameraBtn);
		Activity camera = open(upload);
		Intent toCamera = started;
		SurfaceView surface = (SurfaceView) camera.findViewById(R.id.creamerSurface);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		click(camera, R.id.captureBtn);
		Camera hardware = StartCreamerActivity.getCamera((StartCreamerActivity) camera);
		shadowOf(hardware).invokeAutoFocusCallback(true, hardware);
		assertTrue(camera.isFinishing());
		giveBack(upload, toCamera, camera);
		assertTrue(upload.findViewById(R.id.viewFrontImgL).isShown());
		assertFalse(upload.findViewById(R.id.submitBtn).isEnabled());

		// the back from the gallery
		click(upload, R.id.reverseStoreBtn);
		Intent pick = shadowOf(upload).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		Bitmap back = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		back.compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(upload.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		AppDriver.settle();
		assertTrue(upload.findViewById(R.id.submitBtn).isEnabled());

		click(upload, R.id.submitBtn);
		assertTrue(upload.isFinishing());
		assertEquals(0, m.sfzStatus);
		assertFalse(driver.server.received("uploadSFZ").get(0).get("data2").isEmpty());
		giveBack(identify, toUpload, upload);
		assertEquals(identify.getString(R.string.verification),
				((TextView) identify.findViewById(R.id.szfStatus)).getText().toString());
		assertTrue(identify.findViewById(R.id.szfStatusL).isShown());
	}

	@Test
	public void myAccountSetsThePayPasswordThenChangesIt() throws Exception {
		Member m = driver.member("7104");
		m.memberStatus = 0;
		Activity account = myAccount(m);
		click(account, R.id.resetPayPasswordL);
		Activity set = open(account);
		Intent toSet = started;
		assertEquals(PayPasswordSetActivity.class, set.getClass());
		type(set, R.id.payPassword, "ab12");
		click(set, R.id.submitBtn);
		assertEquals("支付密码不能小于8位", message());
		type(set, R.id.payPassword, "abcd1234");
		click(set, R.id.submitBtn);
		assertEquals(set.getString(R.string.password_set_successfully), message());
		ok();
		assertEquals(1, m.memberStatus);
		giveBack(account, toSet, set);
		assertTrue(AppDriver.texts(account).contains(account.getString(R.string.modify_payment_password)));

		click(account, R.id.resetPayPasswordL);
		Activity reset = open(account);
		assertEquals(ResetPayPasswordActivity.class, reset.getClass());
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
		assertFalse(skip.findViewById(R.id.inputL).isShown());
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
		click(skip, R.id.skipChk);
		assertEquals(skip.getString(R.string.confirm_lost_payment_password), message());
		ok();
		assertEquals(skip.getString(R.string.skip_pay_close_success), message());
		ok();
		assertEquals(0, m.skipPayPassType);
		giveBack(account, toSkip, skip);
		assertTrue(AppDriver.texts(account).contains(account.getString(R.string.closed)));
	}

	// ---- helpers

	private Member withPassword(Member m, String password) throws Exception {
		m.payPassword = SecurityOperations.encryptedPayPassword(m, password);
		return m;
	}

	/** The pay-password check the app sends (CryptoUtil.sign with the member's salt). */
	private String sign(Member m, String password) throws Exception {
		driver.server.members.get(m.uid);
		return unnamed.CryptoUtil.sign(password, m.salt);
	}

	private Activity myAccount(Member m) throws Exception {
		Activity home = driver.signIn(m);
		click(home, R.id.topLayout);
		return open(home);
	}

	/** Starts the screen the given one asked for last, keeping the intent for giveBack. */
	@SuppressWarnings("unchecked")
	private Activity open(Activity from) throws Exception {
		started = shadowOf(from).getNextStartedActivity();
		return AppDriver.launch((Class<Activity>) Class.forName(started.getComponent().getClassName()), started);
	}

	private static void giveBack(Activity parent, Intent request, Activity child) {
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppDriver.settle();
	}

	private static void type(Activity a, int id, String text) {
		((InputText) a.findViewById(id)).getEditText().setText(text);
	}

	private static void click(Activity a, int id) {
		a.getWindow().getDecorView().findViewById(id).performClick();
		AppDriver.settle();
	}

	private static String message() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
	}
}
