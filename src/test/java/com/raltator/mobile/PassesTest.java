/*
 * Robolectric tests for passes (coupons and membership cards) from end to end: pass-group rows on
 * the home list, the PkCardsActivity pager with its flip to the back, pull-to-refresh updates, the
 * auto-update switch, deletion, push messages arriving as broadcasts, and a game download started
 * from an ad page. The platform is played by PassOperations and Member maps; the tests edit the
 * maps returned by issue to change what the platform serves next, then drive the app through
 * AppDriver. With the app in front, a push message shows a SuspensionPush banner; with the app in
 * the background, it posts a notification that tapNotification opens. StaticVariable flags are
 * static, so they outlive each test and are reset afterwards.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltator.mobile.data.GameDownload;
import com.raltator.mobile.data.PushRes;
import com.raltator.mobile.data.StaticVariable;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import platform.Member;
import platform.PassOperations;

import unnamed.DataStore;
import unnamed.PkPassFiles;
import unnamed.UserPrefs;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@SuppressWarnings("unchecked")
public class PassesTest {

	/** The pass screens leave one-shot refresh flags for the home screen; they live as long as the process (the JVM here). */
	@After
	public void processEnds() {
		// Without this reset, a flag left by one test would make the next test's home screen
		// reload on its first resume.
		StaticVariable.INDEX_REFRESH_OTHER_CARDS = false;
		StaticVariable.INDEX_REFRESH_DRAW_MONITOR = false;
	}

	@Test
	public void passGroupRowsShowTheirFirstPassFetchedFromThePlatformAndAFailedFetchIsRetriedByATap() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = driver.member("p1");
		// The arguments are group id, group name, pass id, pass type, logo text, then one field's
		// label and value; type 0 gives a coupon page and type 3 a membership-card page.
		PassOperations.issue(m, "g1", "咖啡馆", "c1", 0, "咖啡八折", "有效期", "2030-12-31");
		Map<String, Object> broken = PassOperations.issue(m, "g2", "书店", "v1", 3, "书友会员", "等级", "金卡");
		// The old pass data is kept to restore later; while it is null, fetching that pass fails
		// and its row shows the failed_load_reload text.
		Object data = broken.put("pass", null); // the platform has no file for this pass yet
		int fetched = driver.server.received("getPkPass").size();
		Activity home = driver.signIn(m);

		List<String> texts = AppDriver.texts(home);
		assertTrue(texts.toString(), texts.containsAll(List.of("咖啡八折", "有效期", "2030-12-31", home.getString(R.string.failed_load_reload))));
		// Each pass is saved to disk under member, group and pass id, with its version ("1" here)
		// in version.txt.
		assertTrue(PkPassFiles.pkPassFileExists("p1", "g1", "c1", "logo@2x.png"));
		assertEquals("1", PkPassFiles.readFileText("p1", "g1", "c1", "version.txt"));

		broken.put("pass", data);
		ListView list = (ListView) home.findViewById(R.id.walletList);
		// Row 2 is the failed g2 group, row 1 being the first group as in openFirstGroup.
		list.performItemClick(list.getChildAt(2), 2, 2);
		AppDriver.settle();
		texts = AppDriver.texts(home);
		assertTrue(texts.toString(), texts.containsAll(List.of("书友会员", "等级", "金卡")));
		// The retry tap is one of the three getPkPass requests counted since before sign-in.
		assertEquals(fetched + 3, driver.server.received("getPkPass").size());
	}

	/**
	 * The newest request form the server received; throws if there is none.
	 */
	private static Map<String, String> last(List<Map<String, String>> forms) {
		return forms.get(forms.size() - 1);
	}

	/** Opens the pass cards of the home list's first group. */
	private static PkCardsActivity openFirstGroup(Activity home) throws Exception {
		ListView list = (ListView) home.findViewById(R.id.walletList);
		// Row 1 holds the first pass group; follow returns the screen the tap started.
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppDriver.settle();
		return (PkCardsActivity) AppDriver.follow(home);
	}

	/** The pager's page that shows the given logo text. */
	private static View page(PkCardsActivity cards, String logoText) {
		// Only pages the pager has created as children are searched; no match throws
		// AssertionError.
		ViewGroup pager = (ViewGroup) cards.findViewById(R.id.pkCardsPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView logo = (TextView) pager.getChildAt(i).findViewById(R.id.LogoText);
			if (logo != null && logoText.equals(logo.getText().toString())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + logoText);
	}

	/** A finger pulls the list down from its top and lets go. */
	private static void pull(View list) {
		// All events share one timestamp; moves run from y 30 to 940 in steps of 70, then the
		// finger lifts at 1000, far enough to trigger the list's refresh.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 30; y <= 1000; y += 70) {
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
		AppDriver.settle();
	}

	@Test
	public void passCardsFlipToTheBackWhereTheyRefreshTickAutoUpdateAndOpenTheMerchantLink() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = driver.member("p2");
		Map<String, Object> coupon = PassOperations.issue(m, "g1", "咖啡馆", "c1", 0, "咖啡八折", "有效期", "2030-12-31");
		Map<String, Object> member = PassOperations.issue(m, "g1", "咖啡馆", "c2", 3, "咖啡会员", "积分", "120");
		// a membership card with one secondary field, its member number
		((List<Object>) ((Map<String, Object>) ((Map<String, Object>) member.get("pass")).get("generic")).get("secondaryFields"))
				.add(Map.of("key", "s1", "label", "会员号", "value", "88886666"));
		PkCardsActivity cards = openFirstGroup(driver.signIn(m));

		// One dot per pass in the group.
		assertEquals(2, ((ViewGroup) cards.findViewById(R.id.dots)).getChildCount());
		View front = page(cards, "咖啡八折");
		assertTrue(front.findViewById(R.id.primaryField) != null); // a coupon page
		assertTrue(page(cards, "咖啡会员").findViewById(R.id.membersship_card) != null); // a membership card page
		assertTrue(AppDriver.texts(cards).contains("88886666"));

		front.findViewById(R.id.trun).performClick();
		// Two seconds of looper time let the flip animation finish; front_revers 1 then marks card
		// 0 as showing its back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, PkCardsActivity.getCards(cards).get(0).front_revers);
		assertEquals(View.VISIBLE, front.findViewById(R.id.backL).getVisibility());

		ListView back = (ListView) front.findViewById(R.id.backList);
		// Refreshing with the same version only toasts current_information_new; after the platform
		// raises the version to "2" with a new logo, the refresh toasts update_success and
		// rewrites version.txt.
		pull(back);
		assertEquals(cards.getString(R.string.current_information_new), ShadowToast.getTextOfLatestToast());
		coupon.put("pkPassVersion", "2");
		((Map<String, Object>) coupon.get("pass")).put("logoText", "咖啡七折");
		pull(back);
		assertEquals(cards.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
		assertEquals("2", PkPassFiles.readFileText("p2", "g1", "c1", "version.txt"));
		// The page is found again by its new logo text, and its back list is looked up afresh.
		front = page(cards, "咖啡七折");

		back = (ListView) front.findViewById(R.id.backList);
		// The back's cb switch turns auto-update on at the platform, stored as 1 on the pass map.
		back.findViewById(R.id.cb).performClick();
		AppDriver.settle();
		assertEquals(1, coupon.get("autoUpdate"));

		// Position 1 is the merchant's link; it opens CardWebView at the pass's /files/c1.html
		// page.
		back.performItemClick(back.findViewById(R.id.cb), 1, 1); // the merchant's link, the back's first field
		Intent link = shadowOf(cards).getNextStartedActivity();
		assertEquals(CardWebView.class.getName(), link.getComponent().getClassName());
		assertTrue(link.getStringExtra("Url").endsWith("/files/c1.html"));

		coupon.put("pkPassVersion", "3");
		// A newer version whose pass can't be read makes the refresh toast update_failed_again.
		coupon.put("pass", null); // a new version whose pass.json can't be read
		pull(back);
		assertEquals(cards.getString(R.string.update_failed_again), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPassDeletedAfterTheConfirmationLeavesThePlatformTheDiskThePagerAndTheHomeList() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = driver.member("p3");
		PassOperations.issue(m, "g1", "咖啡馆", "c1", 0, "咖啡八折", "有效期", "2030-12-31");
		PassOperations.issue(m, "g1", "咖啡馆", "c2", 0, "咖啡九折", "有效期", "2031-06-30");
		Activity home = driver.signIn(m);
		PkCardsActivity cards = openFirstGroup(home);
		View first = page(cards, "咖啡八折");
		first.findViewById(R.id.trun).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// The delete button on the back's bar asks with sure_delete; confirming sends delPkPass
		// for c1.
		first.findViewById(R.id.reverseSuspensionBar).findViewById(R.id.rightBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(cards.getString(R.string.sure_delete), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		// The extra looper time lets the pager and its dots catch up after the deletion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals("c1", last(driver.server.received("delPkPass")).get("pkPassId"));
		// The deletion reaches the platform's group, the pass's folder on disk, the pager adapter
		// and the dots.
		assertEquals(1, ((List<?>) m.pkPassGroups.get(0).get("pkPassList")).size());
		assertFalse(PkPassFiles.isPkPassDirPresent("p3", "g1", "c1"));
		assertEquals(1, PkCardsActivity.getPagerAdapter(cards).getCount());
		assertEquals(1, ((ViewGroup) cards.findViewById(R.id.dots)).getChildCount());

		// After home resumes, the group's row shows the remaining pass.
		new Instrumentation().callActivityOnPause(home);
		new Instrumentation().callActivityOnResume(home);
		AppDriver.settle();
		ListView list = (ListView) home.findViewById(R.id.walletList);
		assertEquals("咖啡九折", ((TextView) list.getChildAt(1).findViewById(R.id.commercialName)).getText().toString());
	}

	/** Plays the push SDK's part: its broadcast to the app's receiver, with the extras the receiver reads. */
	private static void pushSdk(String key, Object value, int action) {
		// Action 10001 carries a payload as a byte array and 10002 a client id as a String, as the
		// two callers use them.
		Intent intent = new Intent("com.igexin.sdk.action.com.raltator.mobile").putExtra("action", action);
		if (value instanceof byte[]) {
			intent.putExtra(key, (byte[]) value);
		} else {
			intent.putExtra(key, (String) value);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		AppDriver.settle();
	}

	private static byte[] passMessage(String action, String ownerId, String groupId, String pkPassId) {
		// The body names the action, owner, group and pass; desc is the text the banner shows.
		return ("{\"body\":{\"action\":\"" + action + "\",\"ownerId\":\"" + ownerId + "\",\"groupId\":\"" + groupId
				+ "\",\"pkPassId\":\"" + pkPassId + "\",\"desc\":\"您收到一张新的优惠券\"}}").getBytes();
	}

	@Test
	public void theClientIdIsSavedAndAPassMessageWithTheAppInFrontShowsABannerThatLeadsToThePass() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = driver.member("p4");
		PassOperations.issue(m, "g1", "咖啡馆", "c1", 0, "咖啡八折", "有效期", "2030-12-31");
		Activity home = driver.signIn(m);

		pushSdk("clientid", "cid-p4", 10002);
		// The client id is sent to the platform and recorded against member p4.
		assertEquals("p4", PassOperations.deviceTokens.get("cid-p4"));

		PassOperations.issue(m, "g1", "咖啡馆", "c2", 0, "咖啡九折", "有效期", "2031-06-30");
		// Counted first so the assert shows the message made exactly one group-list reload.
		int lists = driver.server.received("getPkPassGroupList").size();
		// With home in front, an "add" message reloads the home list, fetches pass c2's info and
		// starts a banner instead of posting a notification.
		pushSdk("payload", passMessage("add", "p4", "g1", "c2"), 10001);
		assertEquals(lists + 1, driver.server.received("getPkPassGroupList").size()); // the home list refreshed
		assertEquals("c2", last(driver.server.received("getPkPassInfo")).get("pkPassId"));
		Intent banner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SuspensionPush.class.getName(), banner.getComponent().getClassName());

		SuspensionPush untouched = AppDriver.launch(SuspensionPush.class, banner);
		// A banner left alone finishes within the 3.5-second wait.
		Thread.sleep(3500);
		assertTrue(untouched.isFinishing());

		SuspensionPush touched = AppDriver.launch(SuspensionPush.class, banner);
		assertTrue(AppDriver.texts(touched).contains("您收到一张新的优惠券"));
		// A touched banner stays open and asks with not_operation_determined_give_up; confirming
		// opens the group's cards, now two.
		touched.findViewById(R.id.pushInfoLayout).performClick();
		Thread.sleep(3500);
		assertFalse(touched.isFinishing());
		AlertDialog giveUp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(touched.getString(R.string.not_operation_determined_give_up), shadowOf(giveUp).getMessage().toString());
		giveUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		PkCardsActivity cards = (PkCardsActivity) AppDriver.follow(touched);
		assertEquals(2, ((ViewGroup) cards.findViewById(R.id.dots)).getChildCount());
		page(cards, "咖啡九折");
	}

	/** Taps the one notification the app posted and returns the screen it opens. */
	private static Activity tapNotification() throws Exception {
		// Asserts that exactly one notification is posted, then cancels them all so the next call
		// sees only new ones; the PendingIntent's saved intent names the activity class to launch.
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		manager.cancelAll();
		Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		return AppDriver.launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The push SDK's pass message while every screen is paused (Robolectric pauses no finished screen). */
	private static void pushInBackground(byte[] message) {
		// A resume count of 0 makes the receiver treat the app as in the background, so it posts a
		// notification instead of starting a banner.
		UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
		prefs.setActivityResumeNum(0);
		prefs.commit();
		pushSdk("payload", message, 10001);
	}

	@Test
	public void aPassMessageWithTheAppInTheBackgroundPostsANotificationThatLeadsToThePassOrTheRightDialog() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = driver.member("p5");
		PassOperations.issue(m, "g1", "咖啡馆", "c1", 0, "咖啡八折", "有效期", "2030-12-31");
		Activity home = driver.signIn(m);
		pushInBackground(passMessage("add", "p5", "g1", "c1"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
		Activity opened = tapNotification();
		assertEquals(NotifierActivity.class, opened.getClass());
		assertEquals(home.getString(R.string.not_operation_determined_give_up), dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		page((PkCardsActivity) AppDriver.follow(opened), "咖啡八折");

		// Two messages for different passes leave two notifications, each carrying its own
		// pushRes.
		pushInBackground(passMessage("add", "p5", "g1", "c1"));
		pushInBackground(passMessage("add", "p5", "g1", "gone"));
		NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		Set<String> pushed = new HashSet<String>();
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			pushed.add(((PushRes) shadowOf(n.contentIntent).getSavedIntent().getSerializableExtra("pushRes")).getBody().getPkPassId());
		}
		assertEquals(Set.of("c1", "gone"), pushed); // each notification opens its own push
		manager.cancelAll();

		// A pass the platform no longer has leads to the card_delete dialog.
		pushInBackground(passMessage("add", "p5", "g1", "gone"));
		tapNotification();
		assertEquals(home.getString(R.string.card_delete), dialogMessage());

		// A message for another owner leads to active_not_user_plealselogin.
		pushInBackground(passMessage("add", "p6", "g7", "c7"));
		tapNotification();
		assertEquals(home.getString(R.string.active_not_user_plealselogin), dialogMessage());

		pushInBackground(passMessage("add", "p5", "g1", "c1"));
		// With the cookies gone, opening the pass gets session_time_out.
		App.getInstance().cookieStore.clear(); // the platform's session runs out before the notification is tapped
		tapNotification();
		assertEquals(home.getString(R.string.session_time_out), dialogMessage());

		// Back on home brings up the exit dialog, and confirming it signs out.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the exit dialog signs out
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		// Drains every screen the sign-out started, so the next check reads only the
		// notification's screen.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// screens the sign-out led to
		}
		// After sign-out, the notification leads to SinaAuthorizeActivity, which still carries the
		// message's pushRes.
		pushInBackground(passMessage("add", "p5", "g1", "c1"));
		opened = tapNotification();
		Intent next = shadowOf(opened).getNextStartedActivity();
		assertEquals(SinaAuthorizeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("c1", ((PushRes) next.getSerializableExtra("pushRes")).getBody().getPkPassId());
	}

	@Test
	public void aGameLinkedFromAnAdPageIsDownloadedAndItsNotificationOpensTheInstaller() throws Exception {
		AppDriver driver = new AppDriver();
		driver.signIn(driver.member("p7"));
		// the ad page as the credit account's merchant button opens it (nothing in the app starts that screen)
		AdActivity ad = AppDriver.launch(AdActivity.class, new Intent().putExtra("url", "http://127.0.0.1:18080/files/ad.html"));
		WebView web = (WebView) ad.findViewById(R.id.adWeb);
		// the page's link to the game, as the WebView hands it over
		shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:18080/files/game.apk", "", "", "application/vnd.android.package-archive", 1024);
		AppDriver.settle();
		assertEquals("开始下载 game.apk", ShadowToast.getTextOfLatestToast());
		DownloadManager downloads = (DownloadManager) ad.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		long id = DataStore.getInstance(ad).getGameDownload().infos.get(0).apkid;

		// DownloadManager's part: the file arrives and it broadcasts that the download is done
		DownloadManager.Request request = shadowOf(downloads).getRequest(id);
		((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		AppDriver.settle();
		// The finished download is removed from memory and from the game_download file.
		assertTrue(DataStore.getInstance(ad).getGameDownload().infos.isEmpty());
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(ad.getFilesDir(), "game_download")))) {
			assertTrue(((GameDownload) in.readObject()).infos.isEmpty()); // the saved list too
		}

		// The posted notification opens GameInstallActivity, which hands the apk to the installer
		// with ACTION_VIEW and the package-archive type.
		Activity install = tapNotification();
		assertTrue(install instanceof GameInstallActivity);
		Intent installer = shadowOf(install).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(installer.getData().getPath().endsWith("/game.apk"));
	}
}
