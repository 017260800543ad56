/*
 * Drives the app under Robolectric with a paused main looper through its sign-in journey: the
 * launcher, guide and OAuth page, the login reply's branches, the version check and forced
 * download, an NFC start, the SMS check, account creation, phone sign-in history, patch loading
 * and session timeout. Each test sets state through UserPrefs or through Member fields held by
 * driver.server, launches a screen with AppDriver.launch and follows the screen it starts with
 * AppDriver.follow. It then checks the requests the server recorded by name through received().
 * Because the looper is paused, work posted by a click only runs after AppDriver.settle, so each
 * click is settled before its effects are asserted. Member ids carry System.nanoTime so each
 * test's members differ from those made before.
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
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.provide.Mysqlite;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import platform.Member;
import platform.PlatformServer;
import unnamed.PluginClassLoader;
import unnamed.PluginLoader;
import unnamed.PluginManager;
import unnamed.PluginPaths;
import unnamed.ReflectField;
import unnamed.UserPrefs;

/** The guide, version check, sign-in, the SMS check, account creation, patches and the session. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own AppDriver; tests
	 * reach the recorded requests and member setup through it.
	 */
	private final AppDriver driver;

	public SignInTest() throws Exception {
		driver = new AppDriver();
	}

	/** Plays the OAuth page: the person taps the sign-in button, the page redirects with the member's new token. */
	private Activity signInOnPage(Activity signIn, String redirectQuery) throws Exception {
		// The click opens a dialog holding the OAuth WebView; settle runs the posted work so
		// getLatestDialog can see that dialog.
		signIn.findViewById(R.id.loginBtn).performClick();
		AppDriver.settle();
		Dialog page = ShadowDialog.getLatestDialog();
		// The WebView has no id to look up, so it is found by type under the dialog's decor view.
		WebView web = find(page.getWindow().getDecorView(), WebView.class);
		// The fragment after "#" carries either the token fields built by page() or error fields;
		// the client reads it from the redirect URL.
		String url = signIn.getString(R.string.oauth_redirect_url) + "#" + redirectQuery;
		// The client must return true, showing it took over the redirect instead of letting the
		// WebView load it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
		AppDriver.settle();
		// Gives null when no screen was started; the error cases below rely on that.
		return AppDriver.follow(signIn);
	}

	private static String page(Member m) {
		// Example: uid=g123&access_token=T&expires_in=86400, a token lasting 86400 seconds, one
		// day.
		return "uid=" + m.uid + "&access_token=" + m.token + "&expires_in=86400";
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		// Depth-first and preorder: the view itself is tested before its children, so the first
		// match in layout order is returned.
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing in this subtree is of the type.
		return null;
	}

	private static Map<String, String> last(List<Map<String, String>> forms) {
		// The newest form recorded under that request name; an empty list throws
		// IndexOutOfBoundsException, so callers expect at least one request.
		return forms.get(forms.size() - 1);
	}

	/**
	 * Sets the text straight on the EditText inside the custom InputText, without key events.
	 */
	private static void type(Activity screen, int input, String text) {
		((InputText) screen.findViewById(input)).getEditText().setText(text);
	}

	private static AlertDialog latestAlert() {
		// The most recent AlertDialog shown by any screen; tests read it only after settling the
		// work that shows it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void guideLastPageOpensSignInAndTheShareTickReachesMemberLogin() throws Exception {
		// No learned guide version is stored here, and the launcher leads to the guide.
		Activity guide = AppDriver.follow(AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN)));
		assertEquals(LearnActivity.class, guide.getClass());
		// One dot per pager page, so index 3 set below is the last page, where learnBtn shows.
		assertEquals(4, ((LinearLayout) guide.findViewById(R.id.dots)).getChildCount());
		View learnBtn = guide.findViewById(R.id.learnBtn);
		((ViewPager) guide.findViewById(R.id.learnPager)).setCurrentItem(3);
		AppDriver.settle();
		assertEquals(View.VISIBLE, learnBtn.getVisibility());
		Intent guideIntent = guide.getIntent();

		learnBtn.performClick();
		// The guide finishes itself as it hands over to the sign-in screen.
		assertTrue(guide.isFinishing());
		Activity signIn = AppDriver.follow(guide);
		// The share box starts ticked, so the extra is 1 unless the person unticks it.
		assertEquals(1, signIn.getIntent().getIntExtra("share", 0));
		Member m = driver.member("g" + System.nanoTime());
		assertEquals(IndexActivity.class, signInOnPage(signIn, page(m)).getClass());
		// The tick reaches the platform as share=1 in the memberLogin form.
		assertEquals("1", last(driver.server.received("memberLogin")).get("share"));

		// untick the share box: sign-in opens without it
		Activity again = AppDriver.launch(LearnActivity.class, guideIntent);
		((ViewPager) again.findViewById(R.id.learnPager)).setCurrentItem(3);
		// Settling lets the page change take effect before the box is clicked.
		AppDriver.settle();
		again.findViewById(R.id.visibleChA).performClick();
		again.findViewById(R.id.learnBtn).performClick();
		// Unticked, the started intent carries no share extra at all, not a 0.
		assertFalse(shadowOf(again).getNextStartedActivity().hasExtra("share"));
	}

	@Test
	public void oauthPageSignInSavesTheTokenAndLeadsByTheLoginReply() throws Exception {
		// Storing the current learn_version marks the guide as seen, so the launcher goes straight
		// to the sign-in screen.
		UserPrefs prefs = UserPrefs.getInstance(App.getInstance());
		prefs.setLearnedVer(App.getInstance().getString(R.string.learn_version));
		prefs.commit();
		Activity signIn = AppDriver.follow(AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN)));
		assertEquals(SinaAuthorizeActivity.class, signIn.getClass());
		// A member made through authorize is led to account creation after the login reply.
		Member m = driver.server.authorize("o" + System.nanoTime());

		Activity next = signInOnPage(signIn, page(m));
		assertEquals(CreateAccountActivity.class, next.getClass());
		// The token is saved twice: in UserPrefs and in the access_token preferences file under
		// the key token.
		assertEquals(m.token, UserPrefs.getInstance(signIn).getToken());
		assertEquals(m.token, signIn.getSharedPreferences("access_token", 0).getString("token", null));
		// The login form carries the uid and token taken from the redirect.
		Map<String, String> login = last(driver.server.received("memberLogin"));
		assertEquals(m.uid, login.get("uid"));
		assertEquals(m.token, login.get("token"));
	}

	@Test
	public void loginReplyBranchesAndFailures() throws Exception {
		// A member with a mobile and needValidMobile=1 is led by the login reply to the SMS check.
		Member unchecked = driver.member("v" + System.nanoTime());
		unchecked.mobile = "13800000001";
		unchecked.needValidMobile = 1;
		assertEquals(VerifyCodeActivity.class, driver.signIn(unchecked).getClass());

		// a token the platform no longer accepts: its message is shown and the sign-in screen stays
		Member stale = driver.member("s" + System.nanoTime());
		// The old token is kept, then authorize runs again for the same uid; the saved old token
		// is what the platform then refuses.
		String old = stale.token;
		driver.server.authorize(stale.uid);
		UserPrefs prefs = UserPrefs.getInstance(App.getInstance());
		prefs.setLearnedVer(App.getInstance().getString(R.string.learn_version));
		prefs.setUserUid(stale.uid);
		prefs.setToken(old);
		prefs.commit();
		Activity signIn = AppDriver.follow(AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN)));
		// No screen starts; the platform's refusal message is shown instead.
		assertNull(shadowOf(signIn).getNextStartedActivity());
		assertEquals("授权已失效，请重新登录", shadowOf(latestAlert()).getMessage().toString());

		// the page reports an error: the sign-in failure notice, no login
		int logins = driver.server.received("memberLogin").size();
		// A redirect with both error and error_code yields no next screen.
		assertNull(signInOnPage(signIn, "error=invalid_client&error_code=21301"));
		assertEquals(signIn.getString(R.string.loginfail_plealselogin), shadowOf(latestAlert()).getMessage().toString());
		assertEquals(logins, driver.server.received("memberLogin").size());
		// an error code without an error name: the same notice
		assertNull(signInOnPage(signIn, "error_code=21327"));
		assertEquals(signIn.getString(R.string.loginfail_plealselogin), shadowOf(latestAlert()).getMessage().toString());
		// an error name without a code: the same notice
		assertNull(signInOnPage(signIn, "error=server_error"));
		assertEquals(signIn.getString(R.string.loginfail_plealselogin), shadowOf(latestAlert()).getMessage().toString());
	}

	/** Starts the program as one who signed in before, up to the sign-in screen (the launcher's next screen). */
	private static Activity startSignedBefore(Member m) throws Exception {
		// The guide is marked seen and the uid and token are stored, so the sign-in screen logs in
		// with the saved token without showing the OAuth page.
		UserPrefs prefs = UserPrefs.getInstance(App.getInstance());
		prefs.setLearnedVer(App.getInstance().getString(R.string.learn_version));
		prefs.setUserUid(m.uid);
		prefs.setToken(m.token);
		prefs.commit();
		return AppDriver.follow(AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN)));
	}

	/** A memory card with room for downloads. */
	private static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers StatFs figures (block count, free and available blocks) for the external
		// storage directory so the download finds room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
	}

	@Test
	public void versionCheckOffersTheUpgradeOnceForcesItAndDownloadsTheApk() throws Exception {
		mountStorage();
		Member m = driver.member("u" + System.nanoTime());
		// Both versions are restored in finally so later tests see the server's usual values even
		// when an assert here fails.
		String newest = driver.server.newestVersion, oldest = driver.server.oldestAllowedVersion;
		try {
			// With only the newest version raised, the upgrade is offered but optional.
			driver.server.newestVersion = "9.0";
			// the first start with this newest version: the optional upgrade; declining signs in
			Activity signIn = startSignedBefore(m);
			// While the offer is shown no screen has started yet.
			assertNull(shadowOf(signIn).getNextStartedActivity());
			// The negative button declines; sign-in then goes on to the home screen.
			latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			AppDriver.settle();
			assertEquals(IndexActivity.class, AppDriver.follow(signIn).getClass());
			// the next start: not asked again for the same version
			assertEquals(IndexActivity.class, driver.signIn(m).getClass());

			// Raising the oldest allowed version to the same value makes the upgrade mandatory:
			// the dialog shows no decline button.
			driver.server.oldestAllowedVersion = "9.0";
			Activity forced = startSignedBefore(m);
			AlertDialog dialog = latestAlert();
			assertTrue(dialog.isShowing());
			assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppDriver.settle();
			// Accepting shows the download panel on the same screen.
			assertEquals(View.VISIBLE, forced.findViewById(R.id.updateL).getVisibility());
			Intent install = waitForInstaller(forced);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The downloaded apk is non-empty, progress ends at 100, and the screen finishes once
			// the installer is called.
			assertTrue(new File(install.getData().getPath()).length() > 0);
			assertEquals(100, ((ProgressBar) forced.findViewById(R.id.progress)).getProgress());
			assertTrue(forced.isFinishing());
		} finally {
			driver.server.newestVersion = newest;
			driver.server.oldestAllowedVersion = oldest;
		}
	}

	/** Lets a screen's running countdown reach its end, as a minute passing would. */
	private static void runOutCountdown(Activity screen, String field) throws Exception {
		// getDeclaredField looks only at the screen's own class, so the timer field must be
		// declared there and not in a superclass.
		Field f = screen.getClass().getDeclaredField(field);
		f.setAccessible(true);
		Object timer = f.get(screen);
		// The timer's elapsed and duration fields are likewise read from the timer's own class.
		Field elapsed = timer.getClass().getDeclaredField("elapsed");
		elapsed.setAccessible(true);
		Field duration = timer.getClass().getDeclaredField("duration");
		duration.setAccessible(true);
		// Example: a duration of 60 sets elapsed to 59, so the next tick ends the countdown.
		elapsed.setInt(timer, duration.getInt(timer) - 1);
		// The sleep of 1.5 seconds leaves room for the timer's next tick; settle then runs what
		// that tick posted to the main looper.
		Thread.sleep(1500);
		AppDriver.settle();
	}

	/** Waits for the installer to be handed a downloaded apk; other screens started meanwhile are passed over. */
	private static Intent waitForInstaller(Activity screen) {
		// Up to 20 rounds; each round settles, then drains every started intent and returns the
		// first ACTION_VIEW one.
		for (int i = 0; i < 20; i++) {
			AppDriver.settle();
			for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null;) {
				if (Intent.ACTION_VIEW.equals(next.getAction())) {
					return next;
				}
			}
		}
		// Null when 20 rounds pass without the installer being called.
		return null;
	}

	@Test
	public void nfcTokenStartSignsInAutomaticallyAndAnOldCashierIsUpgraded() throws Exception {
		mountStorage();
		// Registers the cashier package at version 0.9 with the shadow package manager, so the app
		// finds it installed.
		PackageInfo cashier = new PackageInfo();
		cashier.packageName = "com.raltator.android.app";
		cashier.versionName = "0.9";
		shadowOf(App.getInstance().getPackageManager()).installPackage(cashier);
		Member m = driver.member("n" + System.nanoTime());
		UserPrefs prefs = UserPrefs.getInstance(App.getInstance());
		prefs.setUserUid(m.uid);
		prefs.setToken(m.token);
		prefs.commit();
		// The tag payload is the sign-in QR prefix from resources followed by a shop id.
		String qr = App.getInstance().getString(R.string.sina_er_weima_check) + "shop1";
		// A single text/plain MIME record with an empty id carries the payload.
		NdefMessage message = new NdefMessage(new NdefRecord[] {
				new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "text/plain".getBytes(), new byte[0], qr.getBytes()) });
		Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
				new NdefMessage[] { message });

		int logins = driver.server.received("memberLogin").size();
		Activity signIn = AppDriver.follow(AppDriver.launch(NfcStartActivity.class, tag));
		// NfcStartActivity passes the whole payload on as the token extra of the sign-in screen.
		assertEquals(qr, signIn.getIntent().getStringExtra("token"));
		Activity home = AppDriver.follow(signIn);
		assertEquals(IndexActivity.class, home.getClass());
		assertEquals(m.token, last(driver.server.received("memberLogin")).get("token"));
		// Exactly one memberLogin is sent, using the stored token, with no OAuth page.
		assertEquals(logins + 1, driver.server.received("memberLogin").size());

		// the home screen pays for the token; the cashier is older than the platform allows: its upgrade
		Intent upgrade = null;
		// Polls up to 10 settles for the home screen to start the cashier upgrade.
		for (int i = 0; i < 10 && upgrade == null; i++) {
			AppDriver.settle();
			upgrade = shadowOf(home).getNextStartedActivity();
		}
		assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
		Activity upgrading = AppDriver.launch(UpgradeActivity.class, upgrade);
		assertEquals(View.VISIBLE, upgrading.findViewById(R.id.updateL).getVisibility());
		Intent install = waitForInstaller(upgrading);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The cashier apk is downloaded under the name cashier-1.0.apk.
		assertTrue(install.getData().getPath().endsWith("cashier-1.0.apk"));
	}

	@Test
	public void smsCheckRefusesBadCodesResendsAfterTheCountdownAndOpensHomeOnTheRightCode() throws Exception {
		Member m = driver.member("c" + System.nanoTime());
		m.mobile = "13800000002";
		m.needValidMobile = 1;
		Activity verify = driver.signIn(m);
		// Counted so the empty-code press can be shown to send no check.
		int checks = driver.server.received("validSmsCode").size();
		// With the code field empty, the format error shows and no request is made.
		verify.findViewById(R.id.okBtn).performClick();
		AppDriver.settle();
		assertEquals(verify.getString(R.string.sms_format_err), shadowOf(latestAlert()).getMessage().toString());
		assertEquals(checks, driver.server.received("validSmsCode").size());

		// Picks a code that surely differs from the member's: 000000 unless that is the right one,
		// then 111111.
		type(verify, R.id.smsCodeEit, m.smsCode.equals("000000") ? "111111" : "000000");
		verify.findViewById(R.id.okBtn).performClick();
		AppDriver.settle();
		assertEquals("验证码错误", shadowOf(latestAlert()).getMessage().toString());

		Button getCode = (Button) verify.findViewById(R.id.getCodeBtn);
		// The get-code button stays disabled while the first countdown runs.
		assertFalse(getCode.isEnabled());
		runOutCountdown(verify, "countDown");
		assertTrue(getCode.isEnabled());
		int resent = driver.server.received("resendValidSmsCode").size();
		getCode.performClick();
		AppDriver.settle();
		// One resend request goes out, and the button is disabled again as a new countdown starts.
		assertEquals(resent + 1, driver.server.received("resendValidSmsCode").size());
		assertFalse(getCode.isEnabled());

		type(verify, R.id.smsCodeEit, m.smsCode);
		verify.findViewById(R.id.okBtn).performClick();
		AppDriver.settle();
		assertEquals(IndexActivity.class, AppDriver.follow(verify).getClass());
		// The right code makes the server clear the member's needValidMobile.
		assertEquals(0, m.needValidMobile);
	}

	@Test
	public void accountCreationNeedsTheAgreementTickAndOpensHome() throws Exception {
		Member m = driver.server.authorize("a" + System.nanoTime());
		Activity create = driver.signIn(m);
		assertEquals(CreateAccountActivity.class, create.getClass());
		// The greeting joins the hello string, a full-width comma and the member's nickname.
		assertTrue(AppDriver.texts(create).contains(create.getString(R.string.hello) + "，" + m.nickName));
		View tick = create.findViewById(R.id.agreementChk);
		View submit = create.findViewById(R.id.submitBtn);
		// The agreement box starts ticked: the first click unticks it and disables submit, the
		// second restores both.
		tick.performClick();
		assertFalse(submit.isEnabled());
		tick.performClick();
		assertTrue(submit.isEnabled());

		submit.performClick();
		AppDriver.settle();
		assertEquals(IndexActivity.class, AppDriver.follow(create).getClass());
		// Submitting creates the account; the server sets memberStatus to 0.
		assertEquals(0, m.memberStatus);
	}

	@Test
	public void phoneSignInSendsTheCodeLogsInAndKeepsTheNumberInTheHistoryNewestFirst() throws Exception {
		Member m = driver.member("p" + System.nanoTime());
		// the history lives in a file outside the test's sandbox: a number of its own each run
		m.mobile = String.format("139%08d", System.nanoTime() % 100000000L);
		// nothing in the app starts this screen: it is started as the manifest allows, with the number
		Activity phone = AppDriver.launch(PhoneLoginActivity.class,
				new Intent(App.getInstance(), PhoneLoginActivity.class).putExtra("phoneNumber", m.mobile));
		// The number is shown with the +86 prefix.
		assertEquals("+86" + m.mobile, ((TextView) phone.findViewById(R.id.sendNumberNote)).getText().toString());
		phone.findViewById(R.id.nextButton).performClick();
		AppDriver.settle();
		// An empty code gives the enter-code notice; a code with letters gives the format error.
		assertEquals(phone.getString(R.string.enter_verification_code), shadowOf(latestAlert()).getMessage().toString());
		type(phone, R.id.smsCodeInput, "12ab");
		phone.findViewById(R.id.nextButton).performClick();
		AppDriver.settle();
		assertEquals(phone.getString(R.string.sms_format_err), shadowOf(latestAlert()).getMessage().toString());

		// The get-code button only sends once its countdown has ended.
		runOutCountdown(phone, "countDownTimer");
		phone.findViewById(R.id.getCodeBtn).performClick();
		AppDriver.settle();
		// The login code is requested for the number passed in the intent.
		assertEquals(m.mobile, last(driver.server.received("sendLoginSmsCode")).get("mobile"));
		type(phone, R.id.smsCodeInput, m.smsCode);
		phone.findViewById(R.id.nextButton).performClick();
		AppDriver.settle();
		assertEquals(IndexActivity.class, AppDriver.follow(phone).getClass());
		Mysqlite db = new Mysqlite(phone);
		// The newest number is at index 0.
		assertEquals(m.mobile, db.getPreservePhoneNumber().get(0));

		// a repeated number rises to the top; past 5 numbers the oldest goes
		for (String n : new String[] { "13900000001", "13900000002", "13900000003", "13900000004", m.mobile, "13900000005" }) {
			db.preservePhoneLogin(n);
		}
		assertEquals(Arrays.asList("13900000005", m.mobile, "13900000004", "13900000003", "13900000002"),
				db.getPreservePhoneNumber());
	}

	@Test
	public void signInFetchesANewerPatchDownloadsChecksAndLoadsIt() throws Exception {
		// from the start the app's package loads its classes through the patch's loader: with no patch, the app's own
		ClassLoader loader = new ReflectField<ClassLoader>(new ReflectField<Object>(App.getInstance().getBaseContext(),
				"mPackageInfo").getValue(), "mClassLoader").getValue();
		assertTrue(loader instanceof PluginClassLoader);
		// With no patch loaded, the loader resolves IndexActivity to the very class the test sees.
		assertEquals(IndexActivity.class, loader.loadClass(IndexActivity.class.getName()));
		byte[] plugin = "patch 7 classes".getBytes("UTF-8");
		StringBuilder sha1 = new StringBuilder();
		// Lower-case hex SHA-1 of the payload; b & 0xff turns each byte into 0 to 255 before it
		// becomes two hex digits.
		for (byte b : MessageDigest.getInstance("SHA-1").digest(plugin)) {
			sha1.append(String.format("%02x", b & 0xff));
		}
		// Only patch 7 is published, with its hash and a URL the server serves.
		driver.server.patches.clear();
		driver.server.patches.add(PlatformServer.map("id", "7", "hash", sha1.toString(),
				"url", driver.server.publish("patch-7.apk", plugin)));
		try {
			driver.signIn(driver.member("h" + System.nanoTime()));
			// The patch is expected at pluginVersionDir + id + /plugin.apk.
			File apk = new File(PluginPaths.pluginVersionDir + "7/plugin.apk");
			// Polls up to 20 settles until the stored hash equals the patch's, which marks it as
			// downloaded and checked.
			for (int i = 0; i < 20 && !sha1.toString().equals(UserPrefs.getInstance(App.getInstance()).getHashCode()); i++) {
				AppDriver.settle();
			}
			assertEquals(plugin.length, apk.length());
			assertEquals(sha1.toString(), UserPrefs.getInstance(App.getInstance()).getHashCode());
			assertNotNull(PluginLoader.pluginClassLoader);
		} finally {
			driver.server.patches.clear();
			// Emptying the plugin cache keeps the loaded patch from carrying into later tests.
			PluginManager.getInstance().clearPluginCache();
		}
	}

	@Test
	public void sessionTimeoutGoesBackToSignInAndBackThereExitsEveryScreen() throws Exception {
		Member m = driver.member("t" + System.nanoTime());
		m.mobile = "13800000004";
		m.needValidMobile = 1;
		Activity verify = driver.signIn(m);
		// the platform forgets the session: the next request hears 1012
		App.getInstance().cookieStore.clear();
		verify.findViewById(R.id.getCodeBtn).performClick();
		AppDriver.settle();
		AlertDialog notice = latestAlert();
		assertEquals(verify.getString(R.string.session_time_out), shadowOf(notice).getMessage().toString());
		// Counted to show that signing in again after a timeout skips the version check.
		int checks = driver.server.received("versionCheck").size();
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		assertTrue(verify.isFinishing());
		Activity signIn = AppDriver.follow(verify);
		// The sign-in screen is opened with is_out_time set and logs in again straight away.
		assertTrue(signIn.getIntent().getBooleanExtra("is_out_time", false));
		Activity again = AppDriver.follow(signIn);
		assertEquals(VerifyCodeActivity.class, again.getClass());
		assertEquals(checks, driver.server.received("versionCheck").size());

		// back on the SMS check signs out to the sign-in screen
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the SMS check clears the stored uid to an empty string.
		assertEquals("", UserPrefs.getInstance(again).getUserUid());
		Activity out = AppDriver.follow(again);
		// The sign-in screen is opened with logout=logout, so it waits for the person instead of
		// logging in.
		assertEquals("logout", out.getIntent().getStringExtra("logout"));
		out.findViewById(R.id.registerBtn).performClick();
		Intent register = shadowOf(out).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), register.getComponent().getClassName());
		// The register button opens a WebViewActivity with a url extra.
		assertNotNull(register.getStringExtra("url"));

		// back there asks to exit; yes closes every screen
		out.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.settle();
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		// Confirming the exit finishes both the sign-in screen and the SMS check screen behind it.
		assertTrue(out.isFinishing());
		assertTrue(again.isFinishing());
	}
}
