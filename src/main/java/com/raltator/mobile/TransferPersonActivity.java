/*
 * Lets the payer pick a transfer payee from two tabs, recent contacts and wb friends, and returns
 * the chosen member's uid and nickname as the activity result. Recent contacts load in onCreate.
 * Friends load on the first switch to tab 1 and then page by the count already held, with each
 * page appended to wbFriends. Replies arrive in onOperationResult, which fills the lists and
 * adapters, and in onOperationFinished, which updates the empty-list note and lastFriendIndex.
 * Static accessors expose the lists, the friend list view and the index to code outside the class,
 * and requestWbFriends starts a paged load.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltator.mobile.data.LatestContactsRes;
import com.raltator.mobile.data.TransferPersonBackData;
import com.raltator.mobile.data.WbFriendRes;
import com.raltator.mobile.data.WeiboMember;
import com.raltator.mobile.myview.MyListView;
import com.raltator.mobile.myview.TransferNavigationBar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CrashLogger;
import unnamed.EventTracker;
import unnamed.FriendListAdapter;
import unnamed.FunctionKeys;
import unnamed.JsonUtils;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.TransferSelectListener;
import unnamed.TransferPersonItemClickListener;
import unnamed.TransferPersonLoadMoreListener;
import unnamed.TransferPersonRefreshListener;
import unnamed.TransferPersonSelectListener;
import unnamed.WeiboMemberAdapter;

/**
 * 转账人列表
 */
public class TransferPersonActivity extends BaseActivity implements View.OnClickListener, TransferSelectListener {
	private TransferNavigationBar navigationBar;
	private ListView contactList;
	// 最近联系人列表
	private ArrayList<WeiboMember> latestContacts;
	private MyListView friendList; // 注意：友列表在UI层（布局文件和程序）为MyListView，在数据层为ArrayList
	// 微友列表
	private ArrayList<WeiboMember> wbFriends;
	private FriendListAdapter friendAdapter;
	/**
	 * True when the last friends page held at least one member; passed to friendList.setMore.
	 */
	private boolean hasMore;
	private TextView noDataView;
	/**
	 * Source page tag from the parameterFunctionKey extra, handed back unchanged in the result.
	 */
	private String sourceTag;
	/**
	 * Index of the last friend held: size minus 1 after each friends reply, so -1 for an empty
	 * list. It can also be set through the static setter.
	 */
	private int lastFriendIndex;

	/**
	 * 获取最近联系人列表
	 */
	public static ArrayList<WeiboMember> getLatestContacts(TransferPersonActivity activity) {
		return activity.latestContacts;
	}

	/**
	 * 加载更多微友
	 */
	public static void requestWbFriends(TransferPersonActivity activity, int i) {
		// The argument is sent as localRecordCount.
		activity.loadWbFriends(i);
	}

	/**
	 * 设置微友最大索引
	 */
	public static int setLastFriendIndex(TransferPersonActivity activity,
			int lastFriendIndex) {
		activity.lastFriendIndex = lastFriendIndex;
		return activity.lastFriendIndex;
	}

	/**
	 * 获取微友列表
	 */
	public static ArrayList<WeiboMember> getWbFriends(TransferPersonActivity activity) {
		return activity.wbFriends;
	}

	/**
	 * 获取微友列表控件
	 */
	public static MyListView getFriendList(TransferPersonActivity activity) {
		return activity.friendList;
	}

	/**
	 * 获取微友最大索引
	 */
	public static int getLastFriendIndex(TransferPersonActivity activity) {
		return activity.lastFriendIndex;
	}

	
	@Override
	public void onSelect(int position) {
		// Each list loads only while its field is null, so a failed load is retried on the next
		// switch to its tab, while a loaded list only updates the note. Positions other than 0 and
		// 1 change nothing.
		if (position == 0) {
			contactList.setVisibility(ListView.VISIBLE);
			friendList.setVisibility(MyListView.INVISIBLE);
			// 加载最新转账联系人
			if (latestContacts == null) {
				showProgressDialog(getResources().getString(
						R.string.loading_contact_note));
				loadLatestContacts();
			} else {
				// 更新无数据提示
				updateNoDataView(latestContacts.size());
			}
		} else if (position == 1) {
			contactList.setVisibility(ListView.INVISIBLE);
			friendList.setVisibility(MyListView.VISIBLE);

			if (wbFriends == null) {
				showProgressDialog(getResources().getString(
						R.string.loading_contact_note));
				loadWbFriends(0);
			} else {
				// 更新无数据提示
				updateNoDataView(wbFriends.size());
			}
		}
	}

	/**
	 *跳回到上一个界面
	 * */
	public void returnMember(WeiboMember contact) {
		try {
			// The result carries the member three ways: a back_data JSON of a
			// TransferPersonBackData with uid and wbNickName, separate uid and nikeName extras,
			// and alongside them the widget_id and the source tag.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("widget_id","TransferPersonActivity");
			TransferPersonBackData pddata = new TransferPersonBackData();
			pddata.uid = contact.getUid();
			pddata.wbNickName = contact.getWbNickName();
			bundle.putString("back_data",JsonUtils.toJson(pddata));
			// TransferActivity reads the payee from these two extras.
			bundle.putString("uid", contact.getUid());
			bundle.putString("nikeName", contact.getWbNickName());
			//原始页面
			bundle.putString(FunctionKeys.parameterFunctionKey, sourceTag);
			intent.putExtras(bundle);
			// RESULT_OK is set before finish so the caller receives it.
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * 绑定界面控件的一些监听器
	 */
	private void bindListeners() {
		// Must run after onCreate finds the views, since every listener is attached to a field set
		// there; each listener receives this activity.
		navigationBar.setSelectListener(this);
		contactList.setOnItemClickListener(new TransferPersonItemClickListener(this));

		// 微友列表数据刷新监听器
		friendList.setOnRefreshListener(new TransferPersonRefreshListener(this));

		// 微友列表加载更多监听器
		friendList.setOnMoreListener(new TransferPersonLoadMoreListener(this));

		// 微友列表中的项单击监听器
		friendList.setOnItemClickListener(new TransferPersonSelectListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_person_activity);
		// 来源页面标识
		sourceTag = getIntent().getStringExtra(FunctionKeys.parameterFunctionKey);

		// 查找界面控件
		contactList = (ListView) findViewById(R.id.contactPersonList);
		navigationBar = (TransferNavigationBar) findViewById(R.id.navigationBar);
		friendList = (MyListView) findViewById(R.id.friendList);
		noDataView = (TextView) findViewById(R.id.noDataNote);
		// 最近联系人列表初始化工作
		loadLatestContacts();
		// dismissDialogs in onOperationResult closes this dialog when any reply arrives.
		showProgressDialog(getResources().getString(R.string.loading_contact_note));
		// 绑定监听器
		bindListeners();
		// Records the screen event and pushes the same name as crash context.
		EventTracker.trackEvent(this, "App_Selectweibofriend_Transfermoney");
		CrashLogger.pushContext("App_Selectweibofriend_Transfermoney");
	}

	/**
	 * 加载最近联系人
	 */
	private void loadLatestContacts() {
		// The request carries the common parameters plus operationType, and the reply is read as
		// LatestContactsRes.
		NetworkProxy task = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.GET_LATEST_CONTACTS.getApiName());

		task.execute(
				getResources().getString(R.string.service_platform),
				ApiMethod.GET_LATEST_CONTACTS.getApiName(), params,
				LatestContactsRes.class);
	}

	/**
	 * 加载微友列表
	 */
	private void loadWbFriends(int localRecordCount) {
		NetworkProxy task = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.GET_WB_FRIEND.getApiName());
		// localRecordCount tells the request how many friends are already held; onSelect sends 0
		// for the first page.
		params.put("localRecordCount", String.valueOf(localRecordCount));

		task.execute(getResources().getString(R.string.service_platform),
				ApiMethod.GET_WB_FRIEND.getApiName(), params,
				WbFriendRes.class);
	}

	private void updateNoDataView(int length) {
		if (length > 0) {
			// INVISIBLE keeps the note's space in the layout.
			noDataView.setVisibility(View.INVISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onOperationFinished(String operationType) {
		if (ApiMethod.GET_LATEST_CONTACTS
				.getApiName().equals(operationType)) {
			updateNoDataView(latestContacts != null ? latestContacts.size() : 0);
		} else if (ApiMethod.GET_WB_FRIEND
				.getApiName().equals(operationType)) {
			if (wbFriends == null) {
				updateNoDataView(0);
			} else {
				updateNoDataView(wbFriends.size());
				// With 20 friends held, this stores 19.
				lastFriendIndex = wbFriends.size() - 1;
			}
		}
	}

	@Override
	public void onOperationResult(String operationType, Object obj) {

		// Dialogs are dismissed for every operation, before its type is checked.
		dismissDialogs();
		if (ApiMethod.GET_LATEST_CONTACTS
				.getApiName().equals(operationType)) {
			LatestContactsRes response = (LatestContactsRes) obj;
			if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// A null list from a successful reply is stored as is, so the next tab-0 selection
				// loads again.
				latestContacts = response.getBody().weiboMemberList;
				contactList.setAdapter(new WeiboMemberAdapter(this, latestContacts));
				// 更新无数据提示
				updateNoDataView(latestContacts != null ? latestContacts.size()
						: 0);
			} else {
				updateNoDataView(latestContacts != null ? latestContacts.size()
						: 0);
				showMessageDialog(null, response.head.getMsg());
			}
		} else if (ApiMethod.GET_WB_FRIEND
				.getApiName().equals(operationType)) {
			WbFriendRes response = (WbFriendRes) obj;
			if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				if (wbFriends == null) {
					wbFriends = new ArrayList<WeiboMember>();
				} 

				// Each page is appended to the existing list, keeping earlier entries.
				for (int count = 0; count < response.getBody().weiboMemberList
						.size(); count++) {
					wbFriends.add(response.getBody().weiboMemberList.get(count));
				}
				// The adapter is created once with the list; later pages pass the same grown list
				// through setMembers.
				if (friendAdapter == null) {
					friendAdapter = new FriendListAdapter(this, wbFriends);
					friendList.setAdapter(friendAdapter);
				} else {
					friendAdapter.setMembers(wbFriends);
				}

				// A page of 15 members keeps paging on; an empty page turns it off.
				hasMore = response.getBody().weiboMemberList.size() > 0 ? true
						: false;
				friendList.setMore(hasMore);
				friendList.refreshComplete();

				// 更新无数据提示
				updateNoDataView(wbFriends.size());
			} else {
				// On failure, the held list stays, the refresh indicator stops and the server's
				// message is shown.
				if (wbFriends == null) {
					updateNoDataView(0);
				} else {
					updateNoDataView(wbFriends.size());
					lastFriendIndex = wbFriends.size() - 1;
				}
				friendList.refreshComplete();

				showMessageDialog(null, response.head.getMsg());
			}
		}
	}

}
