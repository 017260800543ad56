package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.os.Looper;
import android.os.SystemClock;
import android.content.Intent;
import java.time.Duration;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import platform.Member;
import platform.PassOperations;
import unnamed.PkPassFiles;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@SuppressWarnings("unchecked")
public class PassesTest {

	@Test
	public void passGroupRowsShowTheirFirstPassFetchedFromThePlatformAndAFailedFetchIsRetriedByATap() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = driver.member("p1");
		PassOperations.issue(m, "g1", "咖啡馆", "c1", 0, "咖啡八折", "有效期", "2030-12-31");
		Map<String, Object> broken = PassOperations.issue(m, "g2", "书店", "v1", 3, "书友会员", "等级", "金卡");
		Object data = broken.put("pass", null); // the platform has no file for this pass yet
		Activity home = driver.signIn(m);

		List<String> texts = AppDriver.texts(home);
		assertTrue(texts.toString(), texts.containsAll(List.of("咖啡八折", "有效期", "2030-12-31", home.getString(R.string.failed_load_reload))));
		assertTrue(PkPassFiles.pkPassFileExists("p1", "g1", "c1", "logo@2x.png"));
		assertEquals("1", PkPassFiles.readFileText("p1", "g1", "c1", "version.txt"));

		broken.put("pass", data);
		ListView list = (ListView) home.findViewById(R.id.walletList);
		list.performItemClick(list.getChildAt(2), 2, 2);
		AppDriver.settle();
		texts = AppDriver.texts(home);
		assertTrue(texts.toString(), texts.containsAll(List.of("书友会员", "等级", "金卡")));
		assertEquals(3, driver.server.received("getPkPass").size());
	}

	/** Opens the pass cards of the home list's first group. */
	private static PkCardsActivity openFirstGroup(Activity home) throws Exception {
		ListView list = (ListView) home.findViewById(R.id.walletList);
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppDriver.settle();
		return (PkCardsActivity) AppDriver.follow(home);
	}

	/** The pager's page that shows the given logo text. */
	private static View page(PkCardsActivity cards, String logoText) {
		ViewGroup pager = (ViewGroup) cards.findViewById(R.id.pkCardsPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView logo = (TextView) pager.getChildAt(i).findViewById(R.id.LogoText);
			if (logo != null && logoText.equals(logo.getText().toString())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + logoText);
	}

	private static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 30, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
		AppDriver.settle();
	}

	@Test
	public void passCardsFlipToTheBackWhereTheyRefreshTickAutoUpdateAndOpenTheMerchantLink() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = driver.member("p2");
		Map<String, Object> coupon = PassOperations.issue(m, "g1", "咖啡馆", "c1", 0, "咖啡八折", "有效期", "2030-12-31");
		PassOperations.issue(m, "g1", "咖啡馆", "c2", 3, "咖啡会员", "积分", "120");
		PkCardsActivity cards = openFirstGroup(driver.signIn(m));

		assertEquals(2, ((ViewGroup) cards.findViewById(R.id.dots)).getChildCount());
		View front = page(cards, "咖啡八折");
		assertTrue(front.findViewById(R.id.primaryField) != null); // a coupon page
		assertTrue(page(cards, "咖啡会员").findViewById(R.id.membersship_card) != null); // a membership card page

		front.findViewById(R.id.trun).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, PkCardsActivity.getCards(cards).get(0).front_revers);
		assertEquals(View.VISIBLE, front.findViewById(R.id.backL).getVisibility());

		ListView back = (ListView) front.findViewById(R.id.backList);
		pull(back);
		assertEquals(cards.getString(R.string.current_information_new), ShadowToast.getTextOfLatestToast());
		coupon.put("pkPassVersion", "2");
		((Map<String, Object>) coupon.get("pass")).put("logoText", "咖啡七折");
		pull(back);
		assertEquals(cards.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
		assertEquals("2", PkPassFiles.readFileText("p2", "g1", "c1", "version.txt"));
		front = page(cards, "咖啡七折");

		back = (ListView) front.findViewById(R.id.backList);
		back.getChildAt(1).findViewById(R.id.cb).performClick();
		AppDriver.settle();
		assertEquals(1, coupon.get("autoUpdate"));

		back.performItemClick(back.getChildAt(2), 2, 2);
		Intent link = shadowOf(cards).getNextStartedActivity();
		assertEquals(CardWebView.class.getName(), link.getComponent().getClassName());
		assertTrue(link.getStringExtra("Url").endsWith("/files/c1.html"));
	}
}
