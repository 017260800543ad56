/*
 * Shows the recharge amount names in a single-choice dialog, preselected at the activity's stored
 * index. Choosing an item stores its index on the activity and relabels the activity's button with
 * the amount text. The one object serves as both the button's click handler and the dialog's
 * selection callback.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.R;
import com.raltator.mobile.RechargePhoneMobileActivity;

/**
 * 充值金额按钮：弹出金额单选框，选中后记下下标并更新按钮文字。
 */
public class AmountSelectListener implements View.OnClickListener, ChoiceSelectListener {

	final RechargePhoneMobileActivity activity;

	public AmountSelectListener(RechargePhoneMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StringSelectionModel model = new StringSelectionModel(RechargePhoneMobileActivity.getAmountNames(activity));
		// Preselects the stored index, so reopening the dialog shows the previous choice.
		model.setSelectItem(RechargePhoneMobileActivity.getSelectedIndex(activity));
		SingleChoiceDialog dialog = new SingleChoiceDialog(activity, model);
		dialog.setListener(this);
		dialog.show();
	}

	@Override
	public void onSelected(SelectionModel data, int which) {
		RechargePhoneMobileActivity.setSelectedIndex(activity, which);
		// which indexes data.items(), the same name list the dialog was built from.
		RechargePhoneMobileActivity.getSelectPhoneButton(activity).setText(activity.getString(R.string.recharge_amount)
				+ "  " + data.items()[which]);
	}
}
