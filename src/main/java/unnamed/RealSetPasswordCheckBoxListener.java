/*
 * Hides the keyboards, then swaps the visibility check box's drawable: the checked image when
 * checked, the plain box image otherwise.
 */
package unnamed;

import com.raltator.mobile.R;
import com.raltator.mobile.RealSetPasswordActivity;

public class RealSetPasswordCheckBoxListener implements BooleanChangeListener{

	final RealSetPasswordActivity activity;

	public RealSetPasswordCheckBoxListener(RealSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {
		activity.hideKeyboards();
		if(isChecked){
			RealSetPasswordActivity.getVisibleChkBox(activity).setCheck_box_checked(R.drawable.check_box_checked);
		}else{
			RealSetPasswordActivity.getVisibleChkBox(activity).setCheck_box(R.drawable.check_box);
		}
	}

}
