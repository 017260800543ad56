/*
 * Maps each route constant to an activity class, so callers can pick a screen by constant and get
 * its Class from getActivityClass. Each constant also stores a name string spelled the same as the
 * constant itself.
 */
package unnamed;

import com.raltator.mobile.BarcodeActivity;
import com.raltator.mobile.TelephoneContactActivity;
import com.raltator.mobile.TransferConfirmActivity;
import com.raltator.mobile.TransferPersonActivity;

public enum ActivityRoute {

    TelephoneContactActivity("TelephoneContactActivity",TelephoneContactActivity.class),
    BarcodeActivity("BarcodeActivity",BarcodeActivity.class),
    TransferConfirmActivity("TransferConfirmActivity", TransferConfirmActivity.class),
    TransferPersonActivity("TransferPersonActivity",TransferPersonActivity.class),;

	private String activityName;

	private Class<?> activityClass;

	private ActivityRoute(String activityName, Class<?> activityClass) {
		this.activityName = activityName;
		this.activityClass = activityClass;
	}

	public Class<?> getActivityClass() {
		return activityClass;
	}

}
