/*
 * Walks the pages that the home screen opens, under Robolectric on a fixed 360 by 720 dp screen.
 * Each test builds its own AppDriver, signs in a member made by HomeScreenTest.richMember, and
 * opens pages by clicking and following the activity that was started. It then checks texts, the
 * fake server's received requests and the member's stored fields. Results from child screens are
 * fed back with receiveResult for the intent the screen started, and dialogs are answered by their
 * positive or negative buttons. The static helpers open, text and ok are shared by all the tests.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltator.mobile.myview.NetworkImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import platform.Member;
import unnamed.Cache;

/** The pages the home screen opens (my account, settings, help, feedback, card details and editing). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp")
public class HomePagesTest {

	/**
	 * Clicks, settles, then returns the activity the click started.
	 */
	static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		AppDriver.settle();
		return AppDriver.follow(from);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void ok() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
	}

	@Test
	public void myAccountShowsTheMemberAndReadsWhatEachRowReturns() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = HomeScreenTest.richMember(driver, "6001");
		m.trueName = "王小明";
		m.mobile = "13800001111";
		m.skipPayPassType = 1;
		Activity home = driver.signIn(m);
		// The count taken before opening shows that opening the account page sends exactly one
		// getMemberInfoDetail.
		int asked = driver.server.received("getMemberInfoDetail").size();
		Activity account = open(home, R.id.topLayout);
		assertEquals(MyAccountActivity.class, account.getClass());
		assertEquals(asked + 1, driver.server.received("getMemberInfoDetail").size());
		assertEquals("用户6001", text(account, R.id.nameTxt));
		assertEquals(account.getString(R.string.frist_login_micro_blog), text(account, R.id.timeLable));
		assertEquals("王小明", text(account, R.id.name));
		assertEquals(account.getString(R.string.certified), text(account, R.id.nameAuthor));
		assertEquals("13800001111", text(account, R.id.phone));
		assertEquals(account.getString(R.string.unbundling), text(account, R.id.phoneAuthor));
		assertEquals(account.getString(R.string.opean_myaccoun), text(account, R.id.skipAuthor));
		assertEquals(account.getString(R.string.modify_payment_password), text(account, R.id.resetPayPasswordLable));

		// the phone row unbinds; the screen it opens reports back
		account.findViewById(R.id.phoneL).performClick();
		Intent sent = shadowOf(account).getNextStartedActivity();
		assertEquals(DeblockPhoneNumber.class.getName(), sent.getComponent().getClassName());
		// back_activity names the child screen the result comes from; DeblockPhoneNumber's result
		// marks the phone as unbound.
		shadowOf(account).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("back_activity", "DeblockPhoneNumber"));
		assertEquals(account.getString(R.string.no_authentication), text(account, R.id.phoneAuthor));

		account.findViewById(R.id.skipPasswordL).performClick();
		sent = shadowOf(account).getNextStartedActivity();
		assertEquals(SkipPasswordActivity.class.getName(), sent.getComponent().getClassName());
		// The member's skipPayPassType 1 is passed along; -2 would only appear if the extra were
		// missing.
		assertEquals(1, sent.getIntExtra("skip_pay_pass_type", -2));
		shadowOf(account).receiveResult(sent, Activity.RESULT_OK,
				new Intent().putExtra("back_activity", "SkipPasswordActivity").putExtra("skip_pay_pass_type", 0));
		assertEquals(account.getString(R.string.closed), text(account, R.id.skipAuthor));

		account.findViewById(R.id.resetPayPasswordL).performClick();
		assertEquals(ResetPayPasswordActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		account.findViewById(R.id.losePhoneHelpL).performClick();
		// The lost-phone help row passes 5 as init_time_position.
		assertEquals(5, shadowOf(account).getNextStartedActivity().getIntExtra("init_time_position", 0));

		// finding the pay password needs a bound phone: the phone was unbound above
		account.findViewById(R.id.findPayPasswordL).performClick();
		AppDriver.settle();
		// The phone was unbound above, so no screen starts and a dialog explains instead.
		assertNull(shadowOf(account).getNextStartedActivity());
		assertTrue(AppDriver.dialogTexts().contains(account.getString(R.string.not_password_please_visit)));

		// an account without a pay password: the rows lead to setting it, and its result is read
		m.memberStatus = 0;
		account = open(home, R.id.topLayout);
		assertEquals(account.getString(R.string.set_payment_password), text(account, R.id.resetPayPasswordLable));
		account.findViewById(R.id.nameL).performClick();
		sent = shadowOf(account).getNextStartedActivity();
		assertEquals(PayPasswordSetActivity.class.getName(), sent.getComponent().getClassName());
		shadowOf(account).receiveResult(sent, Activity.RESULT_OK,
				new Intent().putExtra("back_activity", "PayPasswordSetActivity").putExtra("memberStatus", 1));
		assertEquals(account.getString(R.string.modify_payment_password), text(account, R.id.resetPayPasswordLable));

		// the portrait asked for twice: the earlier fetch, ending last, leaves the later image
		NetworkImageView portrait = (NetworkImageView) account.findViewById(R.id.portraitImg);
		// Two images with sides 2 and 3 are served. The second is put in the cache at once, while
		// the first still has to be fetched.
		String first = driver.server.publish("first.png", png(2)), second = driver.server.publish("second.png", png(3));
		Cache.getInstance().put(second, png(3));
		portrait.loadImage(first);
		portrait.loadImage(second);
		// Waits up to 200 × 20 ms = 4 s for the first fetch to land in the cache, so it has ended
		// before the check.
		for (int i = 0; i < 200 && Cache.getInstance().get(first) == null; i++) {
			Thread.sleep(20);
		}
		AppDriver.settle();
		// Width 3 means the later request's image stays shown even though the earlier fetch ended
		// last.
		assertEquals(3, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth());
	}

	/** A PNG of a square image with the given side. */
	private static byte[] png(int side) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A fully transparent ARGB image; only its side matters, read back later as the bitmap's
		// width.
		ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void settingsChecksForUpdatesOpensHelpAndFeedbackAndSignsOut() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = HomeScreenTest.richMember(driver, "6003");
		Activity home = driver.signIn(m);
		Activity settings = open(home, R.id.setImg);
		assertEquals(SetingCentreActivity.class, settings.getClass());

		// the newest version is installed
		settings.findViewById(R.id.updateL).performClick();
		AppDriver.settle();
		// The server's newest version equals the installed one, so the check only reports that.
		assertTrue(AppDriver.dialogTexts().contains(settings.getString(R.string.home_newest_version)));
		ok();
		// a newer one is published: accepting opens the upgrade with its address
		String newest = driver.server.newestVersion;
		// A higher version with release notes makes the check offer an upgrade; finally restores
		// both fields even if an assert fails.
		driver.server.newestVersion = "99.0";
		driver.server.releaseNotes = "修复了一些问题";
		try {
			settings.findViewById(R.id.updateL).performClick();
			AppDriver.settle();
			assertTrue(AppDriver.dialogTexts().contains("修复了一些问题"));
			ok();
			Intent upgrade = shadowOf(settings).getNextStartedActivity();
			assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
			// The upgrade address ends with the published version and .apk.
			assertTrue(upgrade.getStringExtra(com.raltator.mobile.data.StaticVariable.UPGRADE_ACTIVITY_URL).endsWith("99.0.apk"));
		} finally {
			driver.server.newestVersion = newest;
			driver.server.releaseNotes = "";
		}

		Activity help = open(settings, R.id.helpL);
		assertEquals(settings.getString(R.string.help_center), text(help, R.id.titleTxt));
		assertTrue(((ListView) help.findViewById(R.id.helpList)).getAdapter().getCount() > 0);

		// feedback: an empty text is refused; a text is sent and the page closes after the notice
		Activity feedback = open(settings, R.id.feedbackL);
		// The count taken before the empty submit shows that nothing was recorded.
		int sent = m.feedback.size();
		feedback.findViewById(R.id.submitBtn).performClick();
		AppDriver.settle();
		assertTrue(AppDriver.dialogTexts().contains(feedback.getString(R.string.submitted_content)));
		assertEquals(sent, m.feedback.size());
		ok();
		((EditText) feedback.findViewById(R.id.opinionEdit)).setText("希望支持更多银行");
		feedback.findViewById(R.id.submitBtn).performClick();
		AppDriver.settle();
		assertEquals("希望支持更多银行", m.feedback.get(m.feedback.size() - 1));
		assertTrue(AppDriver.dialogTexts().contains("提交成功！"));
		ok();
		// The page finishes only after its success notice is accepted.
		assertTrue(feedback.isFinishing());

		// signing out forgets the member and goes back to the sign-in screen
		Activity signIn = open(settings, R.id.logoutBtn);
		assertEquals(SinaAuthorizeActivity.class, signIn.getClass());
		assertTrue(settings.isFinishing());
		// Signing out empties the stored token.
		assertEquals("", unnamed.UserPrefs.getInstance(settings).getToken());
	}

	@Test
	public void webPagesLoadTheirAddressAndTheAdPageNavigates() throws Exception {
		// Only the driver's setup is needed; no member signs in.
		new AppDriver();
		// the sign-in screen's register button opens the web page screen (the guide was seen before)
		unnamed.UserPrefs prefs = unnamed.UserPrefs.getInstance(App.getInstance());
		// Storing the current learn_version marks the guide as seen, so the launcher goes straight
		// to sign-in.
		prefs.setLearnedVer(App.getInstance().getString(R.string.learn_version));
		prefs.commit();
		Activity launcher = AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN));
		Activity signIn = AppDriver.follow(launcher);
		Activity web = open(signIn, R.id.registerBtn);
		assertEquals(WebViewActivity.class, web.getClass());
		assertEquals(web.getString(R.string.registration), text(web, R.id.titleTxt));
		// The web view loads exactly the url extra it was started with.
		assertEquals(web.getIntent().getStringExtra("url"),
				shadowOf((android.webkit.WebView) web.findViewById(R.id.qaWeb)).getLastLoadedUrl());

		String page = "http://127.0.0.1:18080/files/ad.html";
		AdActivity ad = AppDriver.launch(AdActivity.class, new Intent().putExtra("url", page));
		android.webkit.WebView adWeb = (android.webkit.WebView) ad.findViewById(R.id.adWeb);
		assertEquals(page, shadowOf(adWeb).getLastLoadedUrl());
		// Two history entries give the web view somewhere to go back to; each button then calls
		// goBack or reload exactly once.
		shadowOf(adWeb).pushEntryToHistory(page);
		shadowOf(adWeb).pushEntryToHistory(page + "#2");
		ad.findViewById(R.id.backBtn).performClick();
		assertEquals(1, shadowOf(adWeb).getGoBackInvocations());
		ad.findViewById(R.id.refreshBtn).performClick();
		assertEquals(1, shadowOf(adWeb).getReloadInvocations());

		// CardWebView reads its address from the extra Url with a capital U, unlike the two pages
		// above.
		CardWebView card = AppDriver.launch(CardWebView.class, new Intent().putExtra("Url", page));
		assertEquals(page, shadowOf((android.webkit.WebView) card.findViewById(R.id.qaWeb)).getLastLoadedUrl());
	}

	@Test
	public void cardDetailsShowTheBarcodeAndAnEditedCardIsShownEverywhere() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = HomeScreenTest.richMember(driver, "6004");
		Activity home = driver.signIn(m);
		// The count taken before the click shows that opening the details sends one barcode
		// request.
		int asked = driver.server.received("getBankCardBarCode").size();
		ListView rows = (ListView) home.findViewById(R.id.walletList);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		AppDriver.settle();
		Activity details = AppDriver.follow(home);
		assertEquals(BankCardDetailsActivity.class, details.getClass());
		// the card's last digits and its barcode, fetched from the platform and drawn as a QR code
		assertNotNull(HomeScreenTest.text(details.getWindow().getDecorView(), "工资卡"));
		// Each card digit is drawn from an image resource, so the digits are checked by the
		// resource ids of num_1 and num_4.
		assertEquals(R.drawable.card_num_6,
				shadowOf(((ImageView) details.findViewById(R.id.num_1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.card_num_9,
				shadowOf(((ImageView) details.findViewById(R.id.num_4)).getDrawable()).getCreatedFromResId());
		assertEquals(asked + 1, driver.server.received("getBankCardBarCode").size());
		// The fetched barcode is stored on the server's card as well as drawn.
		assertNotNull(m.cards.get(0).get("barcode"));
		assertNotNull(((ImageView) details.findViewById(R.id.barcodeImg)).getDrawable());

		Activity edit = open(details, R.id.editBtn);
		assertEquals(EditCardActivity.class, edit.getClass());
		// blackBtn picks the color that the server then stores as "3".
		edit.findViewById(R.id.blackBtn).performClick();
		((EditText) edit.findViewById(R.id.nicknameEit).findViewById(R.id.editText)).setText("旅行卡");
		edit.findViewById(R.id.submitBtn).performClick();
		AppDriver.settle();
		assertEquals("3", m.cards.get(0).get("color"));
		assertEquals("旅行卡", m.cards.get(0).get("cardNick"));
		assertTrue(AppDriver.dialogTexts().contains(edit.getString(R.string.bank_successfully_changed)));
		ok();
		assertTrue(edit.isFinishing());

		HomeScreenTest.comeBack(details);
		assertNotNull(HomeScreenTest.text(details.getWindow().getDecorView(), "旅行卡"));
		HomeScreenTest.comeBack(home);
		assertNotNull(HomeScreenTest.text(rows, "旅行卡"));
	}

	@Test
	public void exitFromHomeAsksThenClosesEveryScreen() throws Exception {
		AppDriver driver = new AppDriver();
		Activity home = driver.signIn(HomeScreenTest.richMember(driver, "6005"));
		Activity account = open(home, R.id.topLayout);

		// The back key is sent straight to onKeyDown; the first answer is negative, so home stays
		// open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.settle();
		assertTrue(AppDriver.dialogTexts().contains(home.getString(R.string.exit_raltator)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppDriver.settle();
		assertFalse(home.isFinishing());

		// Accepting the second time finishes home and also the account page still open above it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.settle();
		ok();
		assertTrue(home.isFinishing());
		assertTrue(account.isFinishing());
	}
}
