/*
 * Forwards a named analytics event with its context to Umeng's MobclickAgent.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventTracker {
	public static void trackEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
}
