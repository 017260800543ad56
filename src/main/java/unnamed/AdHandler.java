package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.raltator.mobile.AdActivity;

/**
 * 0 shows the page progress bar, 1 hides it and updates the back/forward buttons, 2 tells the user
 * a download has started (obj is the file name).
 */
public class AdHandler extends Handler {

	final AdActivity activity;

	public AdHandler(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			AdActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
			break;
		case 1:
			AdActivity.getProgressBar(activity).setVisibility(View.GONE);
			AdActivity.updateNavButtonsOf(activity);
			break;
		case 2:
			Toast.makeText(activity, "开始下载 " + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}

}
