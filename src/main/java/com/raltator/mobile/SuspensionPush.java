/*
 * Short-lived banner activity for a card push. onCreate reads the push and its flags from the
 * intent, shows the description and starts a background thread running DelayedFinishRunnable. Taps
 * on the banner go to SuspensionPushClickListener. The volatile stopped flag is shared between the
 * two, so a tap can keep the delayed close from ending the screen. The static accessors expose the
 * extras, the banner view and the private broadcast to code holding the activity. The three dialog
 * methods build a NoticeDialog or ConfirmDialog with separate listeners for the buttons and for
 * cancel.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raltator.mobile.data.PushRes;

import unnamed.CloseClickListener;
import unnamed.ConfirmDialog;
import unnamed.DelayedFinishRunnable;
import unnamed.FinishOnClickListener;
import unnamed.NoticeDialog;
import unnamed.OutTimeClickListener;
import unnamed.OutTimeListener;
import unnamed.PushCardClickListener;
import unnamed.SessionCheckClickListener;
import unnamed.SessionCheckListener;
import unnamed.SuspensionPushClickListener;

/**
 * 程序在前台时收到卡券推送，在屏幕顶部悬浮显示推送内容。3 秒内没有点击则自动关闭；点击后按推送状态弹出对应的对话框。
 * PushHandler 启动它，附带 pushRes、isOutTime、isNull、isShowNote。
 */
public class SuspensionPush extends BaseActivity {

	/**
	 * 推送内容
	 */
	private PushRes pushRes;

	/**
	 * 查询卡券信息时会话超时
	 */
	private boolean isOutTime;

	/**
	 * 卡券信息的 isNull，1 表示卡券已删除
	 */
	private int isNull;

	/**
	 * 未登录时为 true
	 */
	private boolean isShowNote;

	/**
	 * 点击后置为 true，DelayedFinishRunnable 便不再关闭界面。它在另一个线程里读取。
	 */
	private volatile boolean stopped;

	/**
	 * 悬浮的推送信息条
	 */
	private View pushInfoLayout;

	public static View getPushInfoLayout(SuspensionPush activity) {
		return activity.pushInfoLayout;
	}

	/**
	 * Returns the value just stored, so a caller can set and test the flag in one expression.
	 */
	public static boolean setStopped(SuspensionPush activity, boolean stopped) {
		activity.stopped = stopped;
		return stopped;
	}

	public static boolean isStopped(SuspensionPush activity) {
		return activity.stopped;
	}

	public static boolean isShowNote(SuspensionPush activity) {
		return activity.isShowNote;
	}

	public static PushRes getPushRes(SuspensionPush activity) {
		return activity.pushRes;
	}

	public static int getNullValue(SuspensionPush activity) {
		return activity.isNull;
	}

	public static boolean isOutTime(SuspensionPush activity) {
		return activity.isOutTime;
	}

	public static void triggerPushCard(SuspensionPush activity) {
		activity.sendPushCardBroadcast();
	}

	/**
	 * 发送卡券推送广播，附带本程序包名
	 */
	private void sendPushCardBroadcast() {
		Intent intent = new Intent();
		// An implicit broadcast that any receiver registered for this action gets; the PackageName
		// extra tells receivers which app sent it.
		intent.setAction("com.raltator.mobile.PushCard");
		intent.putExtra("PackageName", getPackageName());
		sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.suspension_push);
		Intent intent = getIntent();
		// pushRes is null when the extra is absent; here only the description display checks for
		// that.
		pushRes = (PushRes) intent.getSerializableExtra("pushRes");
		isOutTime = intent.getBooleanExtra("isOutTime", false);
		// Missing extras default to isOutTime false, isNull 0 and isShowNote false.
		isNull = intent.getIntExtra("isNull", 0);
		isShowNote = intent.getBooleanExtra("isShowNote", false);

		pushInfoLayout = findViewById(R.id.pushInfoLayout);
		TextView descTxt = (TextView) findViewById(R.id.pushDesc);
		if (pushRes != null && pushRes.getBody() != null) {
			descTxt.setText(pushRes.getBody().getDesc());
		}
		pushInfoLayout.setOnClickListener(new SuspensionPushClickListener(this));
		// 3 秒后自动关闭，除非用户点击了推送信息
		new Thread(new DelayedFinishRunnable(this)).start();
	}

	/**
	 * 提示框：未登录时去登录，否则关闭
	 */
	public void showRetryDialog(String titleString, String messageString) {
		// Each dialog method skips showing once the activity is finishing, since a dialog needs
		// the activity's live window.
		if (!isFinishing()) {
			NoticeDialog dialog = new NoticeDialog(this);
			dialog.setTitleText(titleString);
			dialog.setMessage(messageString);
			dialog.setCancelListener(new SessionCheckListener(this));
			dialog.setPositiveListener(new SessionCheckClickListener(this));
			dialog.show();
		}
	}

	/**
	 * 提示框：重新授权登录并关闭
	 */
	public void showFinishDialog(String titleString, String messageString) {
		if (!isFinishing()) {
			NoticeDialog dialog = new NoticeDialog(this);
			dialog.setTitleText(titleString);
			dialog.setMessage(messageString);
			// Back (cancel) and the positive button have their own listeners, so the two exits can
			// be handled separately.
			dialog.setCancelListener(new OutTimeListener(this));
			dialog.setPositiveListener(new OutTimeClickListener(this));
			dialog.show();
		}
	}

	/**
	 * 确认框：查看卡券，或放弃操作并关闭
	 */
	public void showGiveUpDialog() {
		if (!isFinishing()) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitleText(null);
			dialog.setMessage(getResources().getString(R.string.not_operation_determined_give_up));
			// Three exits, each with its own listener: positive, negative, and cancel by Back.
			dialog.setPositiveListener(new PushCardClickListener(this));
			dialog.setNegativeListener(new CloseClickListener(this));
			dialog.setCancelListener(new FinishOnClickListener(this));
			dialog.show();
		}
	}
}
