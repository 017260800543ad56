/*
 * Fetches the account's saved QR codes from the service and shows them one per page in a
 * ViewPager, with a row of dot indicators under it. A default entry holding the account token and
 * no amount is added at index 0, so list, adapter pages and dots all share one index.
 * currentPosition follows the selected page and decides whether the bottom sheet's first button
 * creates an amount code (page 0) or deletes the shown code (any other page). Network calls go out
 * through NetworkProxy, and their replies come back to onOperationResult, keyed by API name. The
 * static qrCodesRes must hold a list response before the pager, share and amount actions can use
 * it.
 */
package com.raltator.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltator.mobile.data.Head;
import com.raltator.mobile.data.ListQrCodesRes;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.BarcodePagerAdapter;
import unnamed.NetworkProxy;
import unnamed.QrShareHelper;
import unnamed.ResultCode;
import unnamed.ShowBarcodeHandler;
import unnamed.UserPrefs;

public class ShowBarcodeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Set only in onOperationResult and read by prepareTokens, setupPager, generateCode and the
	 * amount button, so these depend on a list reply having arrived.
	 */
	public static ListQrCodesRes qrCodesRes;
	private ViewPager cardsPager;
	private LinearLayout dotsLayout;
	/**
	 * Index 0 is the synthetic default entry, so server tokens start at index 1; each index
	 * matches one pager page and one dot view.
	 */
	private ArrayList<ListQrCodesRes.SavedTokens> savedTokens;
	/**
	 * Starts at 0 and changes only in onPageSelected; it picks the token, the highlighted dot and
	 * the bottom-sheet labels.
	 */
	private int currentPosition;
	private RelativeLayout bottomLayout;
    private RelativeLayout guideLayout;
	private ImageView operateButton;
	private Button amountButton;
	private Button saveButton;
	private Button cancelButton;
	private TranslateAnimation slideOutAnimation;
	private TranslateAnimation slideInAnimation;
	private BarcodePagerAdapter adapter;
	private Display display;
	public Handler handler = new ShowBarcodeHandler(this);
	
	/**
	 * The reply arrives later in onOperationResult, which calls prepareTokens on success.
	 */
	private void loadQrCodes() {
		showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.LIST_QRCODES.getApiName());
		proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.LIST_QRCODES.getApiName(), 
				params, ListQrCodesRes.class);
	}
	
	public static void generateCodeFor(ShowBarcodeActivity activity) {
		activity.generateCode();
	}
	
	/**
	 * Shows the dialog for the selected entry's amount and the response domain; any exception,
	 * such as a missing response, is printed and ignored.
	 */
	private void generateCode() {
		try {
			adapter.showQrDialog(savedTokens.get(currentPosition).getAmount(), qrCodesRes.getBody().getDomain());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void prepareTokens() {
		savedTokens = qrCodesRes.getBody().getSavedTokens();
		// The account's own code without an amount always comes first
		ListQrCodesRes.SavedTokens defaultCode = new ListQrCodesRes.SavedTokens();
		defaultCode.setAmount("");
		defaultCode.setToken(qrCodesRes.getBody().getAcctToken());
		// Inserting at 0 shifts each server token up by one, e.g. two saved tokens become pages 1
		// and 2 after default page 0.
		savedTokens.add(0, defaultCode);
		setupPager(savedTokens);
	}
	
	/**
	 * The same button means amount generation on page 0 and delete elsewhere, which matches the
	 * currentPosition branch in onClick.
	 */
	private void updateButtons() {
		if (currentPosition != 0) {
			saveButton.setText(getResources().getString(R.string.save_mobile_code));
			amountButton.setText(getString(R.string.delete));
		} else {
			amountButton.setText(getString(R.string.amount_generat_code));
			saveButton.setText(getString(R.string.save_mobile_code));
		}
	}
	
	/**
	 * The local list, adapter and dots change only after a successful reply, and that code uses
	 * currentPosition as it is when the reply arrives.
	 */
	private void deleteQrCode(String tokenToDelete) {
		showProgressDialog(getResources().getString(R.string.delete_erweima));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.DEL_QR_CODE.getApiName());
		params.put("token", tokenToDelete);
		proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.DEL_QR_CODE.getApiName(), 
				params, Head.class);
	}
	
	private void initAnimations() {
		// Both animations move only vertically, by the view's own height, over 300 ms: in slides
		// up from one height below, out slides down to one height below.
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		slideInAnimation.setDuration(300);
		
		slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		slideOutAnimation.setDuration(300);
	}

	private ImageView createDot() {
		ImageView dot = new ImageView(this);
		dot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The 15-pixel right and bottom padding spaces the dots; each dot starts unselected.
		dot.setPadding(0, 0, 15, 15);
		dot.setImageResource(R.drawable.dot_unselected);
		return dot;
	}

	@Override
	public void onOperationResult(String apiName, Object result) {
		dismissDialogs();
		if (ApiMethod.LIST_QRCODES.getApiName().equals(apiName)) {
			qrCodesRes = (ListQrCodesRes)result;
			if (qrCodesRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				prepareTokens();
			} else {
				showMessageDialog(null, qrCodesRes.head.getMsg());
			}
		} else if (ApiMethod.DEL_QR_CODE.getApiName().equals(apiName)) {
			Head head = (Head) result;
			if (head.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// The entry and its dot are removed at the same index so list and dots stay
				// aligned.
				savedTokens.remove(currentPosition);
				adapter.setTokens(savedTokens);
				dotsLayout.removeViewAt(currentPosition);
				((ImageView)dotsLayout.getChildAt(currentPosition >= adapter.getCount() ? 
						currentPosition - 1 : currentPosition)).setImageResource(R.drawable.dot_selected);
				Toast.makeText(ShowBarcodeActivity.this, getString(R.string.delete_success), 
						Toast.LENGTH_LONG).show();
			}else {
				showMessageDialog(null, head.head.getMsg());
			}
		}
	}

    public void setupPager(ArrayList<ListQrCodesRes.SavedTokens> codes) {
        cardsPager = (ViewPager)findViewById(R.id.pkCardsPager);
        // Clearing first means each call leaves exactly one dot per code, with the first one
        // selected.
        dotsLayout.removeAllViews();
        for (int i = 0; i < codes.size(); i++) {
        	dotsLayout.addView(createDot());
        }
        if (codes.size() > 0) {
        	((ImageView)dotsLayout.getChildAt(0)).setImageResource(R.drawable.dot_selected);
        }
        try {
			// The empty amount matches the default entry shown first; failures are ignored.
			QrShareHelper.buildShareUrl(this, "", qrCodesRes.getBody().getDomain());
		} catch (Exception e) {}
        adapter = new BarcodePagerAdapter(
        		this, codes, qrCodesRes, cardsPager, handler);
        cardsPager.setAdapter(adapter);
        // Page changes come back to onPageSelected.
        cardsPager.setOnPageChangeListener(this);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nfcPayment:
			startActivity(new Intent(this, NfcPaymentActivity.class));
			break;
		case R.id.operateEwm:
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.startAnimation(slideInAnimation);
			// The labels are refreshed each time the sheet opens because they depend on the
			// current page.
			updateButtons();
			break;
		case R.id.inputAmoutCode:
			bottomLayout.startAnimation(slideOutAnimation);
			bottomLayout.setVisibility(View.GONE);
			// On page 0 this opens amount input, passing the limit from the list reply; on other
			// pages it deletes the shown code.
			if (currentPosition == 0) {
				bottomLayout.startAnimation(slideOutAnimation);
				bottomLayout.setVisibility(View.GONE);
				Intent intent = new Intent(this, InputAmountActivity.class);
				intent.putExtra("limit", qrCodesRes.getBody().getLimit());
				startActivity(intent);
			} else {
				deleteQrCode(savedTokens.get(currentPosition).getToken());
			}
			break;
		case R.id.bottomL:
			bottomLayout.startAnimation(slideOutAnimation);
			bottomLayout.setVisibility(View.GONE);
			break;
		case R.id.saveMobileCode:
			bottomLayout.startAnimation(slideOutAnimation);
			bottomLayout.setVisibility(View.GONE);
			// Message code 1 goes to ShowBarcodeHandler; only the message is sent here.
			handler.sendEmptyMessage(1);
			break;
		case R.id.cancel:
			bottomLayout.startAnimation(slideOutAnimation);
			bottomLayout.setVisibility(View.GONE);
			break;
		case R.id.guideRelative:
			guideLayout.setVisibility(View.GONE);
			operateButton.setBackgroundResource(R.drawable.btn_dian);
			
			UserPrefs prefs = UserPrefs.getInstance(this);
			// Saving the flag makes onCreate skip the guide on later launches.
			prefs.setBarcodeShow(true);
			prefs.commit();
			break;
    }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_barcode_activity);
		operateButton = (ImageView) findViewById(R.id.operateEwm);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomL);
		amountButton = (Button) findViewById(R.id.inputAmoutCode);
		saveButton = (Button) findViewById(R.id.saveMobileCode);
		dotsLayout = (LinearLayout) findViewById(R.id.dots);
		cancelButton = (Button) findViewById(R.id.cancel);
		amountButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		operateButton.setOnClickListener(this);
		findViewById(R.id.nfcPayment).setOnClickListener(this);
		// guideLayout is looked up and assigned only when the guide has not been seen yet.
		if (!UserPrefs.getInstance(this).getBarcodeShow()) {
			operateButton.setBackgroundResource(R.drawable.create_barcode_btn);
			guideLayout = (RelativeLayout) findViewById(R.id.guideRelative);
			guideLayout.setVisibility(View.VISIBLE);
			guideLayout.getBackground().setAlpha(125);// 0~255透明度值
			guideLayout.setOnClickListener(this);
		}
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		initAnimations();
		// Called last because the reply handling needs the views and dots layout found above.
		loadQrCodes();
		}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open bottom sheet, without animation, and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.GONE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The sheet is hidden because its labels belong to the previous page.
		bottomLayout.setVisibility(View.GONE);
		((ImageView)dotsLayout.getChildAt(currentPosition)).setImageResource(R.drawable.dot_unselected);
		((ImageView)dotsLayout.getChildAt(position)).setImageResource(R.drawable.dot_selected);
		currentPosition = position;
		try {
			// The share URL follows the new page's amount; errors are printed and ignored.
			QrShareHelper.buildShareUrl(this, savedTokens.get(position).getAmount(), qrCodesRes.getBody().getDomain());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		if (ReceivableActivity.saveSuccess) {
			// The flag is cleared before reloading so one save triggers one refresh.
			ReceivableActivity.saveSuccess = false;
			loadQrCodes();
		}
		super.onResume();
	}
}
