/*
 * Contact picker that reads phone numbers synchronously in onCreate and lists one row per contact.
 * loadContacts fills two parallel lists, names and numbers, where index i in both belongs to the
 * same contact and to list row i. showContacts and onItemClick rely on that order to map a tapped
 * position to its numbers. returnPhoneNumber builds the result bundle and closes the screen. The
 * caller's tag is read before loading so it can be sent back unchanged.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.raltator.mobile.data.PhoneBackData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContactItemClickListener;
import unnamed.FunctionKeys;
import unnamed.JsonUtils;
import unnamed.SingleChoiceDialog;
import unnamed.StringSelectionModel;

/**
 * 通讯录联系人选择：列出手机通讯录中有号码的联系人，点选后返回号码。
 * 一个联系人有多个号码时弹出单选框（ContactItemClickListener 回调 returnPhoneNumber）。
 * 返回：widget_id="TelephoneContactActivity"，phoneNum，back_data（PhoneBackData 的 JSON），
 * 以及调用方传入的 funtion_parameter_funtion 原样带回。
 */
public class TelephoneContactActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView contactList;
	private TextView noDataNote;
	/** 联系人名字与号码列表，顺序与列表显示一致 */
	private ArrayList<String> names = new ArrayList<String>();
	/**
	 * Every inner list holds at least one number, because a contact is added only together with
	 * its first non-empty number; showContacts reads get(0) relying on this.
	 */
	private ArrayList<ArrayList<String>> numbers = new ArrayList<ArrayList<String>>();
	private String sourceTag;

	/**
	 * 读取通讯录中的电话号码，按联系人归并
	 */
	private void loadContacts() {
		// Maps a contact id to its list index, so several phone rows of one contact are merged
		// into one entry even when they arrive apart in the cursor.
		Map<String, Integer> indexes = new LinkedHashMap<String, Integer>();
		Cursor cursor = null;
		try {
			// The rows are sorted by display name, which sets the order of the list on screen.
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			while (cursor != null && cursor.moveToNext()) {
				String id = cursor.getString(0);
				String number = cleanNumber(cursor.getString(2));
				// Numbers that clean to empty, including null ones, are skipped, so a contact with
				// no usable number never appears.
				if ("".equals(number)) {
					continue;
				}
				Integer index = indexes.get(id);
				if (index == null) {
					index = names.size();
					indexes.put(id, index);
					// A contact without a display name is listed under its first number.
					names.add(cursor.getString(1) == null ? number : cursor.getString(1));
					numbers.add(new ArrayList<String>());
				}
				// Duplicates are dropped per contact: "+86 10-1234" and "101234" both clean to
				// "101234" and are kept once.
				if (!numbers.get(index).contains(number)) {
					numbers.get(index).add(number);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** 去掉号码中的空格、横线和 +86 前缀 */
	private static String cleanNumber(String number) {
		if (number == null) {
			return "";
		}
		number = number.replace(" ", "").replace("-", "");
		// Separators are removed first, so "+86 138" becomes "+86138" and then "138". Only one
		// prefix is stripped, and other characters such as parentheses are kept.
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		return number;
	}

	private void showContacts() {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < names.size(); i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", names.get(i));
			row.put("number", numbers.get(i).get(0));
			rows.add(row);
		}
		contactList.setAdapter(new SimpleAdapter(this, rows, R.layout.telephone_contact_item,
				new String[] { "name", "number" }, new int[] { R.id.contactName, R.id.contactNumber }));
		// When no contact is found, the no-data note is shown in place of the list.
		noDataNote.setVisibility(names.size() == 0 ? View.VISIBLE : View.GONE);
		contactList.setVisibility(names.size() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes numbers directly, because the adapter rows were built in the same
		// order.
		ArrayList<String> items = numbers.get(position);
		if (items.size() == 1) {
			returnPhoneNumber(items.get(0));
		} else {
			// 多个号码时选择其一
			SingleChoiceDialog dialog = new SingleChoiceDialog(this, new StringSelectionModel(items));
			dialog.setListener(new ContactItemClickListener(this, items));
			dialog.show();
		}
	}

	/**
	 * 带着选中的号码返回调用方
	 */
	public void returnPhoneNumber(String phoneNum) {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("widget_id", "TelephoneContactActivity");
			bundle.putString("phoneNum", phoneNum);
			PhoneBackData backData = new PhoneBackData();
			backData.phoneNum = phoneNum;
			bundle.putString("back_data", JsonUtils.toJson(backData));
			// The tag goes back exactly as received, or null if the caller passed none.
			bundle.putString(FunctionKeys.parameterFunctionKey, sourceTag);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telephone_contact_activity);
		contactList = (ListView) findViewById(R.id.contactList);
		noDataNote = (TextView) findViewById(R.id.noDataNote);
		contactList.setOnItemClickListener(this);
		sourceTag = getIntent().getStringExtra(FunctionKeys.parameterFunctionKey);
		loadContacts();
		showContacts();
	}
}
