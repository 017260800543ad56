/*
 * Generates a fixed-amount receiving QR code and lets the user save it. onCreate reads the amount
 * and immediately asks the server for a code. The reply is kept in qrCodeRes and drawn by
 * showQrCode, which is also the only place the save button is enabled. Saving sends the token and
 * amount from that reply, and on success sets the static saveSuccess flag and closes the screen.
 */
package com.raltator.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltator.mobile.data.FixedAmountQrCodeRes;
import com.raltator.mobile.myview.NetworkImageView;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.PkPassFiles;
import unnamed.ResultCode;

/**
 * 固定金额收款码：按 InputAmountActivity 传来的金额（extra "account"）生成二维码，
 * 用户可保存此码；保存成功后置 saveSuccess，ShowBarcodeActivity 回到前台时据此重新加载收款码列表。
 */
public class ReceivableActivity extends BaseActivity implements View.OnClickListener {
	/** 保存成功标志，由 ShowBarcodeActivity 读取并清除 */
	public static boolean saveSuccess = false;

	private String amount;
	/**
	 * Null until a successful GEN_FIXED_AMT_QRCODE reply arrives. saveQrCode reads it, which is
	 * why saving stays disabled until then.
	 */
	private FixedAmountQrCodeRes qrCodeRes;
	private NetworkImageView avatarView;
	private TextView nickNameView, addressView, attentionView, fansView, amountView;
	private ImageView qrImage;
	private Button saveButton;

	/**
	 * 请求生成固定金额二维码
	 */
	private void requestQrCode() {
		showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy np = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.GEN_FIXED_AMT_QRCODE.getApiName());
		// The amount is sent as the raw string from the intent, and it is null if the extra was
		// missing.
		params.put("amount", amount);
		np.execute(getResources().getString(R.string.service_platform),
				ApiMethod.GEN_FIXED_AMT_QRCODE.getApiName(), params, FixedAmountQrCodeRes.class);
	}

	/**
	 * 保存当前二维码
	 */
	private void saveQrCode() {
		showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy np = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.SAVE_QRCODE.getApiName());
		// The token and amount come from the generated code's reply, not from the intent.
		params.put("token", qrCodeRes.getBody().getToken());
		params.put("amount", qrCodeRes.getBody().getAmount());
		np.execute(getResources().getString(R.string.service_platform),
				ApiMethod.SAVE_QRCODE.getApiName(), params, FixedAmountQrCodeRes.class);
	}

	/**
	 * 显示收款人信息、金额和二维码（二维码内容为 accountQrCode）
	 */
	private void showQrCode() {
		FixedAmountQrCodeRes.Body body = qrCodeRes.getBody();
		nickNameView.setText(body.getWbNickName());
		addressView.setText(body.getLocation());
		attentionView.setText(getString(R.string.attentionNumber) + "  " + body.getFollowCnt());
		fansView.setText(getString(R.string.fansNumber) + "  " + body.getFansCnt());
		// Falls back to the requested amount when the reply's amount is empty. For example, an
		// empty reply amount with 50 requested shows 50 followed by the currency unit.
		amountView.setText(("".equals(body.getAmount()) ? amount : body.getAmount()) + getString(R.string.yuan));
		avatarView.loadImage(body.getWbImg());
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Both size arguments scale with the screen width. On a display 1080 pixels wide they are
		// 720 and 648.
		Bitmap bitmap = PkPassFiles.createQrCode(body.getAccountQrCode(),
				display.getWidth() * 2 / 3, display.getWidth() * 3 / 5);
		qrImage.setImageBitmap(bitmap);
		// Saving becomes possible only once a code is on screen.
		saveButton.setEnabled(true);
	}

	@Override
	public void onOperationResult(String operation, Object result) {
		// Both replies use the same response class, so one cast serves both branches, and the
		// progress dialog is dismissed before either one.
		dismissDialogs();
		FixedAmountQrCodeRes res = (FixedAmountQrCodeRes) result;
		if (ApiMethod.GEN_FIXED_AMT_QRCODE.getApiName().equals(operation)) {
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				qrCodeRes = res;
				showQrCode();
			} else {
				// After a failed generation the save button stays disabled, so nothing can be
				// saved.
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.SAVE_QRCODE.getApiName().equals(operation)) {
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// Set before finish, so the flag is already in place by the time the previous
				// screen resumes.
				saveSuccess = true;
				Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_LONG).show();
				finish();
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveMobileCode:
			saveQrCode();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receivable_activity);
		avatarView = (NetworkImageView) findViewById(R.id.titleIcon);
		nickNameView = (TextView) findViewById(R.id.nickeName);
		addressView = (TextView) findViewById(R.id.userAddress);
		attentionView = (TextView) findViewById(R.id.attentionNumber);
		fansView = (TextView) findViewById(R.id.fansNumber);
		amountView = (TextView) findViewById(R.id.amountMonkeyView);
		qrImage = (ImageView) findViewById(R.id.erweima);
		saveButton = (Button) findViewById(R.id.saveMobileCode);
		saveButton.setOnClickListener(this);
		// 二维码生成之前不能保存
		saveButton.setEnabled(false);
		amount = getIntent().getStringExtra("account");
		requestQrCode();
	}
}
