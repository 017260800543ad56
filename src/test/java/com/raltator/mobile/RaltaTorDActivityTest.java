/*
 * Starts the launcher activity twice against a fresh AppDriver. The first start must finish
 * itself, open LearnActivity, unpack the function package so that 10000001/Manifest.xml exists
 * under the app's files directory, and send exactly one getDeviceTokenType request. The second
 * start, with that state already on disk, must open SinaAuthorizeActivity instead.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RaltaTorDActivityTest {

	@Test
	public void firstStartOpensTheGuideAndUnpacksTheFunctionsTheNextOpensSignIn() throws Exception {
		AppDriver driver = new AppDriver();
		// Counted before the launch so that the later check measures only the request the first
		// start sends, not any the driver's setup sent.
		int asked = driver.server.received("getDeviceTokenType").size();

		Activity first = AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(first.isFinishing());
		assertEquals(LearnActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		File functions = new File(first.getFilesDir(), first.getString(R.string.pkg_path));
		assertTrue(new File(functions, "10000001/Manifest.xml").isFile());
		assertEquals(asked + 1, driver.server.received("getDeviceTokenType").size());

		Activity next = AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(SinaAuthorizeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
	}
}
