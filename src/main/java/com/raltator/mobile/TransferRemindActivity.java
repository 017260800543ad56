/*
 * Shows the reason_list string array as a list and returns the tapped entry to the caller;
 * onCreate keeps the array in reminds, so onItemClick looks up the same entry the adapter showed
 * at that position.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 转账理由：从常用理由（reason_list）中点选一条返回给转账页。
 * 返回：widget_id="TransferRemindActivity"，payReason=选中的理由。
 */
public class TransferRemindActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private String[] reminds;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("widget_id", "TransferRemindActivity");
		// position indexes reminds directly, because the adapter was built from this same array.
		bundle.putString("payReason", reminds[position]);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		// Only a tap sets RESULT_OK; leaving with Back keeps the default cancelled result and
		// sends no reason.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_remind_activity);
		reminds = getResources().getStringArray(R.array.reason_list);
		ListView remindList = (ListView) findViewById(R.id.remindList);
		remindList.setAdapter(new ArrayAdapter<String>(this, R.layout.transfer_remind_item, reminds));
		remindList.setOnItemClickListener(this);
	}
}
