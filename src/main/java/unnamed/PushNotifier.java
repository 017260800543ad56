/*
 * Builds and posts a system notification for one push message; tapping it opens NotifierActivity
 * with the push result as an extra. The notification uses the default lights, sound and vibration
 * and cancels itself when tapped.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raltator.mobile.NotifierActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.GetPkPassGroupListRes.PkPass;
import com.raltator.mobile.data.PushRes;

import java.util.ArrayList;
import java.util.Random;

/**
 * 消息通知类
 */
public class PushNotifier {

	private Context context;

	private NotificationManager notificationManager;

	private PushRes push;

	/**
	 * Seeded with the start time; supplies each notification's id.
	 */
	private final Random random = new Random(System.currentTimeMillis());

	private UserPrefs prefs;

	public PushNotifier(Context context, ArrayList<PkPass> pkPassList, PushRes push) {

		this.push = push;
		this.context = context;
		prefs = UserPrefs.getInstance(context);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 显示通知，通过闪光，声音，震动
	 * 
	 * @param tickerText
	 * @param contentText
	 */
	@SuppressWarnings("deprecation")
	public void showNotification(String tickerText, String contentText) {

		// Uses the older Notification field API and setLatestEventInfo, hence the deprecation
		// suppression.
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE; // 可以同时声音，震动，闪光；同理下面
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 加入该行代码后，让点击后的notification自动消失
		notification.when = System.currentTimeMillis();
		Intent in = new Intent();
		UserPrefs.getInstance(context);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.putExtra("pushRes", push);
		in.setClass(context, NotifierActivity.class);
		// The notification id doubles as the request code, so each notification keeps its own
		// PendingIntent and tapping it delivers its own pushRes.
		int id = random.nextInt();
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
		// request code. Random ids may be negative, and two can rarely coincide.
		PendingIntent pi = PendingIntent.getActivity(context, id, in, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, tickerText, contentText, pi);
		// Posting with an id that is already shown replaces that notification instead of adding
		// one.
		notificationManager.notify(id, notification);

	}
}
