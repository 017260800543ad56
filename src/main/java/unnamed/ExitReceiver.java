/*
 * Finishes the one BaseActivity it is bound to on three broadcast actions. ExitApp also clears the
 * stored login flag and is skipped inside SinaAuthorizeActivity; OutTime always finishes; PushCard
 * is skipped inside IndexActivity and PkCardsActivity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raltator.mobile.BaseActivity;

public class ExitReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	public ExitReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Exclusions compare exact class-name strings, so a subclass of an excluded activity is
		// not excluded.
		if ("com.raltator.mobile.ExitApp".equals(action)
				&& !"com.raltator.mobile.SinaAuthorizeActivity".equals(
						activity.getClass().getName())) {// 退出程序，已登录
			UserPrefs prefs = UserPrefs.getInstance(context);
			prefs.setLoginBoolean(false);
			// commit persists the cleared login flag before the activity closes.
			prefs.commit();
			activity.finish();
		} else if ("com.raltator.mobile.OutTime".equals(action)) {// 添加授权超时广播
			activity.finish();
		} else if ("com.raltator.mobile.PushCard".equals(action)
				&& !"com.raltator.mobile.IndexActivity".equals(
						activity.getClass().getName())
				&& !"com.raltator.mobile.PkCardsActivity".equals(
						activity.getClass().getName())) {// 卡券推送广播
			Log.e("com.raltator.mobile.PkCardsActivity",
					"com.raltator.mobile.PkCardsActivity");
			activity.finish();
		}

	}

}
