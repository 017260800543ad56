/*
 * Tests the server-described function pages that ContainerActivity hosts. Each test signs in,
 * finds the home screen's tile for a function id by walking the view tree, captures the
 * ContainerActivity intent the tile starts and builds that activity under its own controller. A
 * page's controls are found by their string tag inside the view container. What the app sent is
 * read back from the fake server's received forms by operation type. open() sets the controller
 * and home fields that later recreation and tile checks use, so it must come first.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltator.mobile.data.AppsData;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import platform.Member;
import unnamed.AppState;
import unnamed.EditBoxInflater;
import unnamed.FormData;

/** Function pages (ContainerActivity) opened from the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FunctionPagesTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own driver and a member
	 * whose uid System.nanoTime makes unique.
	 */
	private final AppDriver driver;
	private final Member member;

	public FunctionPagesTest() throws Exception {
		driver = new AppDriver();
		member = driver.member("u6_" + System.nanoTime());
	}

	private ActivityController<ContainerActivity> controller;
	private Activity home;

	/** Signs in and taps the home screen's tile of the function, returning the function's screen. */
	private Activity open(String funId) throws Exception {
		home = driver.signIn(member);
		tile(home.getWindow().getDecorView(), funId).performClick();
		AppDriver.settle();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
		Thread.setDefaultUncaughtExceptionHandler(null);
		// Built from the captured intent through a controller, so tests can later recreate the
		// activity.
		controller = Robolectric.buildActivity(ContainerActivity.class, started).setup();
		AppDriver.settle();
		return controller.get();
	}

	private static View tile(View view, String funId) {
		// Depth-first over the view tree: a view matches when its tag is AppsData whose info uid
		// equals funId. The first match in child order wins, and null means no tile, which makes
		// the caller's click throw.
		if (view.getTag() instanceof AppsData && funId.equals(((AppsData) view.getTag()).info.getUid())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = tile(((ViewGroup) view).getChildAt(i), funId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The control with this id on the page showing now. */
	private static View control(Activity screen, String id) {
		return screen.findViewById(R.id.viewContainer).findViewWithTag(id);
	}

	private static String text(Activity screen, String id) {
		return ((TextView) control(screen, id)).getText().toString();
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.titleTxt)).getText().toString();
	}

	private Map<String, String> lastSent(String operationType) {
		// The most recent form for the operation; with none received, get(-1) throws.
		List<Map<String, String>> forms = driver.server.received(operationType);
		return forms.get(forms.size() - 1);
	}

	private static void click(Activity screen, String id) {
		control(screen, id).performClick();
		AppDriver.settle();
	}

	@Test
	public void lookupSendsTheNumberShowsTheReplyOnTheNextPageAndGoesBack() throws Exception {
		Activity screen = open("10000001");
		assertEquals("号码归属查询", title(screen));
		((TextView) control(screen, "mobile")).setText("13912345678");
		// The query sends the number, and the same activity switches to the result page, so only
		// the title and controls change.
		click(screen, "queryBtn");

		assertEquals("13912345678", lastSent("getMobileRechargeInfo").get("mobile"));
		assertEquals("查询结果", title(screen));
		assertEquals("中国移动", text(screen, "channelOut"));
		assertEquals("上海", text(screen, "provinceOut"));

		click(screen, "backBtn");
		assertEquals("号码归属查询", title(screen));
		assertEquals("13912345678", text(screen, "mobile"));

		XmlPullParser box = Xml.newPullParser(); // a page's EditBox with a fractional dp height
		box.setInput(new StringReader("<EditBox id=\"amount\" width=\"-1\" height=\"40.5\"/>"));
		// next() moves the parser onto the EditBox start tag that inflateEditBox reads; the
		// fractional 40.5 dp is converted as one value.
		box.next();
		assertEquals(App.getInstance().dp2px(40.5f), EditBoxInflater.inflateEditBox(box, new FormData()).getLayoutParams().height);
		// with a fixed height and a top margin, the box keeps its height below the margin
		box.setInput(new StringReader("<EditBox id=\"amount\" width=\"-1\" height=\"40\" marginTop=\"6\"/>"));
		box.next();
		ViewGroup wrapper = (ViewGroup) EditBoxInflater.inflateEditBox(box, new FormData());
		assertEquals(App.getInstance().dp2px(40f), wrapper.getChildAt(0).getLayoutParams().height);
		// The wrapper's height is the two parts converted separately and added, dp2px(40) +
		// dp2px(6), so the inner box keeps its full 40 dp.
		assertEquals(App.getInstance().dp2px(40f) + App.getInstance().dp2px(6f), wrapper.getLayoutParams().height);
	}

	@Test
	public void lookupErrorsShowTheCheckTheServersMessageOrTheSessionNotice() throws Exception {
		Activity screen = open("10000001");
		// The request and dialog counts taken before the bad number prove that it raises exactly
		// one dialog and sends nothing.
		int sent = driver.server.received("getMobileRechargeInfo").size();
		((TextView) control(screen, "mobile")).setText("1391234");
		int shown = ShadowDialog.getShownDialogs().size();
		click(screen, "queryBtn");
		assertTrue(AppDriver.dialogTexts().contains("请输入11位手机号码"));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(sent, driver.server.received("getMobileRechargeInfo").size());

		((TextView) control(screen, "mobile")).setText("12345678901");
		click(screen, "queryBtn");
		assertTrue(AppDriver.dialogTexts().contains("手机号码格式不正确"));
		assertEquals("号码归属查询", title(screen));

		// Clearing the cookies ends the session, so the lookup ends in the session-timeout notice
		// and the page does not move on.
		App.getInstance().cookieStore.clear();
		((TextView) control(screen, "mobile")).setText("13912345678");
		click(screen, "queryBtn");
		assertTrue(AppDriver.dialogTexts().contains(screen.getString(R.string.session_time_out)));
		assertEquals("号码归属查询", title(screen));

		shown = ShadowDialog.getShownDialogs().size();
		AppState.getInstance().config.execute("$showDialog(showDialogTwo)"); // a rule with no title: nothing happens
		AppDriver.settle();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void amountsComeInAListDialogAndTheChoiceIsShown() throws Exception {
		Activity screen = open("10000002");
		((TextView) control(screen, "mobile")).setText("13012345678");
		click(screen, "amountBtn");
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Five amounts are offered; picking position 3 shows that face value with its sale price.
		assertEquals(5, list.getCount());
		assertEquals("10元", list.getItemAtPosition(0));

		list.performItemClick(null, 3, 3);
		AppDriver.settle();
		assertEquals("50元，售价49.90元", text(screen, "amountOut"));
	}

	/** The phone's address book, as the contacts provider answers TelephoneContactActivity. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns come from the caller's projection, so the row's three values need a
			// three-column projection or addRow throws; every query gets this same single contact.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "1", "张三", "+86 138-0013-8000" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aContactPickedOnTheNativeScreenFillsTheNumber() throws Exception {
		// Registered under the contacts authority, so the picker screen's queries reach Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity screen = open("10000003");
		click(screen, "contactBtn");
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The picker runs with the exact intent the page asked for, and its result is returned for
		// that same intent.
		Activity contacts = AppDriver.launch(TelephoneContactActivity.class, asked);
		((ListView) contacts.findViewById(R.id.contactList)).performItemClick(null, 0, 0);
		assertTrue(contacts.isFinishing());

		shadowOf(screen).receiveResult(asked, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		AppDriver.settle();
		// The contact's +86 138-0013-8000 is shown as the bare 11 digits.
		assertEquals("13800138000", text(screen, "mobile"));
	}

	@Test
	public void inputSurvivesTheScreenBeingRecreated() throws Exception {
		Activity screen = open("10000004");
		((TextView) control(screen, "payee")).setText("李四");
		((TextView) control(screen, "account")).setText("6222020200112233");

		// recreate destroys the activity and builds a new instance from saved state; the typed
		// values must appear on that new instance.
		controller.recreate();
		AppDriver.settle();
		screen = controller.get();
		assertEquals("李四", text(screen, "payee"));
		assertEquals("6222020200112233", text(screen, "account"));
	}

	@Test
	public void theHomeScreenListsTheFunctionsAndAPageWithoutOnRecoverSurvivesRecreation() throws Exception {
		Activity screen = open("10000005");
		// Tiles for the five ids 10000001 to 10000005 are all present on the home screen.
		for (int i = 1; i <= 5; i++) {
			assertNotNull(tile(home.getWindow().getDecorView(), "1000000" + i));
		}
		controller.recreate();
		AppDriver.settle();
		screen = controller.get();
		assertEquals("使用帮助", title(screen));
		assertTrue(AppDriver.texts(screen).contains("登录超时后请重新登录。"));
	}
}
