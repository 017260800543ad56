package com.raltator.mobile;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The start command (README): starts the platform stand-in, launches RaltaTorDActivity and follows each screen it
 * starts, printing each screen's class and visible texts, until one waits for the user. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

	@Test
	public void start() throws Exception {
		new AppDriver();
		Activity screen = AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN));
		for (int i = 0; screen != null && i < 20; i++) {
			System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
			for (String text : AppDriver.texts(screen)) {
				System.out.println("   " + text);
			}
			screen = AppDriver.follow(screen);
		}
	}
}
