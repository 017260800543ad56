/*
 * Handles one incoming push message. handlePush reads the push body and broadcasts refresh actions
 * to the index and card pages. For an "add" action while logged in, it requests the card details;
 * in every other case it goes straight to startNextActivity. The reply to that request reaches
 * PushResultHandler, which writes isNull or isOutTime back here and then calls startNextActivity.
 * Based on the stored activity start and resume counters, startNextActivity either posts a system
 * notification or opens SuspensionPush.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.SuspensionPush;
import com.raltator.mobile.data.GetPkPassGroupListRes.PkPass;
import com.raltator.mobile.data.GetPkPassGroupListRes.PkPassGroup;
import com.raltator.mobile.data.GetPkPassInfo;
import com.raltator.mobile.data.PushRes;

import java.util.ArrayList;
import java.util.HashMap;

public class PushHandler {
	/**
	 * The field is static, so each createHandler call replaces the handler for all instances;
	 * requestPkPassInfo sends with the one createHandler returns, not with its parameter.
	 */
	private static Handler handler;
	private PushRes pushRes;
	private String groupId;
	private String pkPassId;
	private String desc;
	private String action;
	private Context context;
	/**
	 * isNull and isOutTime are set by PushResultHandler and forwarded as extras to SuspensionPush.
	 */
	int isNull;
	boolean isOutTime;

	public PushHandler(PushRes pushRes, Context context) {
		this.pushRes = pushRes;
		this.context = context;
		isOutTime = false;
	}

	/**
	 * 获取回调的卡券列表
	 * 
	 * @param passgroup
	 * @param groupId
	 * @param pkPassId
	 * @return
	 */
	public static ArrayList<PkPass> findPkPassList(
			ArrayList<PkPassGroup> passgroup, String groupId, String pkPassId) {
		ArrayList<PkPass> pkPassList = new ArrayList<PkPass>();
		if (passgroup != null) {
			for (int i = 0; i < passgroup.size(); i++) {
				// Returns the whole pkPassList of a group whose id matches and which contains
				// pkPassId. With a null group list or no match, the result is a new empty list;
				// groupId and pkPassId must be non-null.
				if (groupId.equals(passgroup.get(i).getGroupId())) {
					for (int m = 0; m < passgroup.get(i).pkPassList.size(); m++) {
						if (pkPassId.equals(passgroup.get(i).pkPassList.get(m)
								.getPkPassId())) {
							pkPassList = passgroup.get(i).pkPassList;
						}
					}
				}
			}
		}
		return pkPassList;
	}

	/**
	 * 启动跳转页面
	 */
	final void startNextActivity() {

		UserPrefs prefs = UserPrefs.getInstance(context);
		// Together the two clauses reduce to a resume count of 0 or less, whatever the start
		// count. For example, counts 3:0 or 0:0 post a notification, while 3:1 opens
		// SuspensionPush.
		if ((prefs.getActivityStartNum() <= 0 && prefs.getActivityResumeNum() <= 0)
				|| (prefs.getActivityStartNum() > 0 && prefs
						.getActivityResumeNum() <= 0)) {// 判断程序是否后台运行，若运行则不跳转，而是发送消息
			Log.e("StartNum:ResumeNum", prefs.getActivityStartNum() + ":"
					+ prefs.getActivityResumeNum());
			showPushNotice();
		} else {
			Intent intent = new Intent();
			intent.putExtra("pushRes", pushRes);
			// NEW_TASK is required when starting an activity from a context that is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isOutTime", isOutTime);
			intent.putExtra("isNull", isNull);
			intent.setClass(context, SuspensionPush.class);
			// isShowNote is added only when the user is logged out.
			if (!prefs.getLoginBoolean())
				intent.putExtra("isShowNote", true);
			context.startActivity(intent);
		}

	}

	/**
	 * 显示推送通知
	 */
	private void showPushNotice() {
		PushNotifier pushNotifier = new PushNotifier(context, null, pushRes);
		pushNotifier
				.showNotification(
						App.getInstance().getResources()
								.getString(R.string.app_name), desc);
	}

	private Handler createHandler() {
		handler = new PushResultHandler(this);
		return handler;
	}

	/**
	 * 处理推送消息
	 */
	public void handlePush() {
		UserPrefs prefs = UserPrefs.getInstance(context);
		pkPassId = pushRes.getBody().getPkPassId();
		desc = pushRes.getBody().getDesc();
		groupId = pushRes.getBody().getGroupId();
		action = pushRes.getBody().getAction();
		// 发一条广播通知主页更新卡券列表
		Intent intent = new Intent();
		intent.setAction("com.raltator.mobile.IndexActivity");
		context.sendBroadcast(intent);

		Intent intentToPkCardsActivity = new Intent();
		intentToPkCardsActivity.setAction("com.raltator.mobile.PkCardsActivity");
		intentToPkCardsActivity.putExtra("pushRes", pushRes);
		context.sendBroadcast(intentToPkCardsActivity);// 发送广播通知更新卡券页面的数据
		// action must be non-null, or equals throws.
		if (action.equals("add")) {
			if (prefs.getLoginBoolean()) {
				Log.e("已经登录", "" + prefs.getLoginBoolean());
				requestPkPassInfo(groupId, pkPassId, handler);
			} else {
				startNextActivity();// 没有登录直接跳转
				Log.e("没有登录", "" + prefs.getLoginBoolean());
			}
		} else {
			if (prefs.getLoginBoolean()) {
			}
			startNextActivity();
		}
	}

	/**
	 * 请求卡券的详细信息
	 */
	public void requestPkPassInfo(String groupId, String pkPassId,
			Handler handler) {
		NetworkProxy request = new NetworkProxy(createHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.GET_PKPASS_INFO.getApiName());
		params.put("groupId", groupId);
		params.put("pkPassId", pkPassId);
		request.execute(
				App.getInstance().getResources()
						.getString(R.string.service_platform),
				ApiMethod.GET_PKPASS_INFO.getApiName(), params,
				GetPkPassInfo.class);
	}
}
