/*
 * Handles a launch by an NFC tag. On the first resume with an NDEF_DISCOVERED intent, it reads the
 * first NDEF message as an app token. A token that contains the vcard path or starts with the
 * configured check prefix is submitted as a payment order when the user is logged in, or is handed
 * to the authorization screen otherwise; any other token only shows a toast. handleResult then
 * routes to authorization or to the index screen and finishes.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.mynfc.MyNdefMessage;
import com.raltator.mobile.pay.BackAppConstant;

import unnamed.UserPrefs;

/**
 * nfc启动Activity，接收app_token字符串并根据新浪授权情况进行跳转
 */
public class NfcStartActivity extends BaseActivity {
	/**
	 * Substring looked for anywhere in the scanned token.
	 */
	private String vcardPath = "app/vcard.html";
	/**
	 * Set on the first resume so that later resumes with the same launch intent do not handle the
	 * tag again.
	 */
	private boolean ndefHandled;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 这里处理二维码的逻辑
	 * 
	 * @param nfcIntent
	 *            携带NDEF消息的intent
	 */
	public void handleNdefIntent(Intent nfcIntent) {
		Parcelable[] msgs = nfcIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		String appToken = MyNdefMessage.getMsg(msgs, 0);
		
		// The token must be non-null, since both checks call methods on it. The containment check
		// runs first, and a match on either condition accepts the token.
		if (handleIfContains(appToken, vcardPath) || appToken.startsWith(getString(R.string.sina_er_weima_check))) {
			if (UserPrefs.getInstance(this).getLoginBoolean()) {
				submitAppToken(appToken);// 提交app_token
			} else {
				Intent intent = new Intent();
				intent.setClass(this, SinaAuthorizeActivity.class);
				intent.putExtra("token", appToken);
				startActivity(intent);
				finish();
			}
		} else {
			Toast.makeText(this, getString(R.string.er_weima_other), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void handleResult(SdkRes res) {
		// A timeout code reopens authorization with is_out_time set; any other code opens the
		// index screen with the result type. Both use CLEAR_TOP, and this activity finishes either
		// way.
		if (res.head.getCode() == BackAppConstant.OUT_TIME) {
			Intent intent = new Intent(this, SinaAuthorizeActivity.class);
			intent.putExtra("is_out_time", true);// 设置已经超时标志
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, IndexActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("type", res.type);
			startActivity(intent);
		}

		finish();
	}

	/**
	 * 判断str中是否包含checkStr
	 * 
	 * @param str
	 *            需要检查的字符串
	 * @param checkStr
	 *            需要包含的字符串
	 * @return 是否包含
	 */
	public boolean handleIfContains(String str, String checkStr) {
		// Returns true as soon as checkStr occurs in str; for example, "x/app/vcard.html?id=1"
		// with "app/vcard.html" gives true.
		if ((str.indexOf(checkStr) != -1) && (str.indexOf(checkStr) != -1)) {
			handleIfContains(str.substring(str.indexOf(checkStr) + checkStr.length()), checkStr);
			return true;
		}

		return false;
	}

	public void submitAppToken(String appToken) {

		UserPrefs pref = UserPrefs.getInstance(this);

		OrderInfo orderInfo = new OrderInfo();
		// Signature and business id are blank. Only the token and the user uid and token from
		// UserPrefs are filled in, with order type 6.
		orderInfo.signMsg = "";
		orderInfo.bizId = "";
		orderInfo.appToken = appToken;
		orderInfo.uid = pref.getUserUid();
		orderInfo.token = pref.getToken();
		orderInfo.type = 6;

		startPayment(orderInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		String action = intent.getAction();
		// Only an NDEF_DISCOVERED launch intent is handled, and only on the first resume.
		if (!ndefHandled && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {// NFC处理
			// The flag is set before handling, so a later resume skips handling even if this call
			// fails.
			ndefHandled = true;
			handleNdefIntent(getIntent());
		}
	}
}
