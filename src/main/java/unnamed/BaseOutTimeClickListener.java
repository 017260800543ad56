/*
 * Positive-button listener for the authorization-timeout notice. It opens SinaAuthorizeActivity
 * marked as a timeout, then broadcasts the OutTime action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.BaseActivity;
import com.raltator.mobile.SinaAuthorizeActivity;

/**
 * 授权超时监听类
 */
public class BaseOutTimeClickListener implements NoticePositiveListener {
	final BaseActivity activity;

	public BaseOutTimeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到授权页面并通知其他页面关闭
		Intent intent = new Intent(activity, SinaAuthorizeActivity.class);
		intent.putExtra("is_out_time", true);
		// CLEAR_TOP closes the activities above an existing instance of the target in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// ExitReceiver finishes its activity when this action arrives.
		activity.sendAction("com.raltator.mobile.OutTime");
	}

}
