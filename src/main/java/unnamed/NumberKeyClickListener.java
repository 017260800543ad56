/*
 * A click finishes the activity with the index this listener was built with, passed as the
 * pay-password type.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SkipPasswordActivity;

public class NumberKeyClickListener implements NoticePositiveListener {
	final SkipPasswordActivity activity;
	final int index;
	
	public NumberKeyClickListener(SkipPasswordActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		this.activity.finishWithPayPassType(index);
	}
}
