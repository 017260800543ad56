package com.raltator.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.provide.Mysqlite;

import platform.Member;
import platform.PlatformServer;
import unnamed.UserPrefs;

/** Test helper: runs the app's screens under Robolectric as the program joins them, against the platform stand-in. */
public class AppDriver {
	public final PlatformServer server;

	public AppDriver() throws Exception {
		server = PlatformServer.start();
		// the app's data folder, which a device always has: Mysqlite opens its absolute path there
		new File(new Mysqlite(App.getInstance()).DATABASE_NAME).getParentFile().mkdirs();
	}

	/** A member with an activated wallet account, known to the OAuth page (a fresh token) and to the platform. */
	public Member member(String uid) {
		Member m = server.authorize(uid);
		m.memberStatus = 1;
		return m;
	}

	/**
	 * Starts the program as a person who signed in before (the uid and token stored, the guide seen): the launcher,
	 * then the sign-in screen's automatic sign-in, then the screen that memberLogin's reply leads to, which is returned.
	 */
	public Activity signIn(Member m) throws Exception {
		UserPrefs prefs = UserPrefs.getInstance(App.getInstance());
		prefs.setLearnedVer(App.getInstance().getString(R.string.learn_version));
		prefs.setUserUid(m.uid);
		prefs.setToken(m.token);
		prefs.commit();
		Activity launcher = launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN));
		Activity signIn = follow(launcher);
		return follow(signIn);
	}

	/** Lets the main looper and the app's background work (network tasks, unzip threads) run until they are done. */
	public static void settle() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// done once nothing has happened for 10 rounds: no message for the main looper, no network task running
		for (int i = 0, quiet = 0; i < 200 && quiet < 10; i++) {
			boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
			quiet = idle ? quiet + 1 : 0;
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// BaseActivity installs CrashLogger, which ends the whole JVM on any background exception
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** Starts a screen with an intent, as the system does, and lets it settle. */
	public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		Thread.setDefaultUncaughtExceptionHandler(null);
		controller.setup();
		settle();
		return controller.get();
	}

	/** Starts the screen that the given one asked for last, or returns null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** The texts a person sees on a screen, in layout order. */
	public static List<String> texts(Activity screen) {
		List<String> out = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), out);
		return out;
	}

	/** The texts of the dialog shown last and still showing (empty when none shows). */
	public static List<String> dialogTexts() {
		List<String> out = new ArrayList<String>();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), out);
		}
		return out;
	}

	/** Types into an input field: the EditText of an InputText, or a plain EditText. */
	public static void type(Activity screen, int id, String text) {
		View field = screen.findViewById(id);
		(field instanceof InputText ? ((InputText) field).getEditText() : (EditText) field).setText(text);
	}

	/** Clicks a view of the screen (its dialogs' views too, by id in the window) and lets the app settle. */
	public static void click(Activity screen, int id) {
		click(screen.getWindow().getDecorView(), id);
	}

	public static void click(View in, int id) {
		in.findViewById(id).performClick();
		settle();
	}

	/** The message of the alert dialog shown last. */
	public static String message() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Presses the positive button of the alert dialog shown last. */
	public static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
