/*
 * Back button that returns to the index screen. FLAG_ACTIVITY_CLEAR_TOP brings an existing
 * IndexActivity in the task forward and closes the activities above it, including this one.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.IndexActivity;
import com.raltator.mobile.SafetyPhoneCheckActivity;

public class SafetyPhoneCheckToIndexListener implements BackClickListener {

	final SafetyPhoneCheckActivity activity;

	public SafetyPhoneCheckToIndexListener(SafetyPhoneCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, IndexActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
