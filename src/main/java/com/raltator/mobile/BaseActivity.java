/*
 * Base activity that gives every screen shared dialogs, a lazily built result Handler, a salt
 * request, a payment start and lifecycle bookkeeping. A payment runs startPayment, then
 * PreparePay.checkPayTool, then the prepareStatus callback; on READY the cashier action is
 * launched for a result, and onActivityResult parses the returned JSON into SdkRes and passes it
 * to handleResult, which subclasses may override. UserPrefs start and resume counters rise and
 * fall in paired lifecycle methods. The App cookie store is saved as JSON in the instance state
 * and rebuilt in onCreate when the App store is empty. onOperationFinished and onOperationResult
 * are empty hooks that subclasses override, keyed by operation name.
 */
package com.raltator.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.raltator.mobile.data.CookieStoreRes;
import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.pay.PreparePay;
import com.raltator.mobile.pay.PreparePay.PreparePayListen;
import com.raltator.mobile.pay.SdkMinRes.Body;
import com.raltator.mobile.pay.BackAppConstant;
import com.raltator.mobile.pay.PayConfig;

import java.util.HashMap;

import org.apache.http.impl.client.BasicCookieStore;

import unnamed.ApiMethod;
import unnamed.ExitReceiver;
import unnamed.LoadingDialog;
import unnamed.LogReporter;
import unnamed.LogUtils;
import unnamed.JsonUtils;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.BaseOutTimeClickListener;
import unnamed.ResultHandler;
import unnamed.UserPrefs;
import unnamed.WaitDialog;

/**
 * 程序的基类，实现了一些通用功能： 显示对话框，网络请求，广播处理之类
 */
public class BaseActivity extends Activity implements PreparePayListen {
  /**
   * Created on the first showProgressDialog and reused afterwards.
   */
  private WaitDialog progressDialog;

  /**
   * Created on the first showWaitDialog and reused afterwards.
   */
  private LoadingDialog waitDialog;

  /**
   * Built once by getHandler, so every NetworkProxy started from one activity shares the same
   * handler.
   */
  private Handler uiHandler;

  /**
   * Kept from startPayment until prepareStatus serializes it for the cashier.
   */
  private OrderInfo orderInfo;

  private PreparePay preparePay;

  /**
   * Registered in onCreate for three actions and unregistered in onDestroy.
   */
  private BroadcastReceiver actionReceiver = new ExitReceiver(this);

  /**
   * Replaces any earlier order; a new PreparePay is made on each call with this activity as
   * listener, so its answer arrives in prepareStatus.
   */
  public void startPayment(OrderInfo orderInfo) {
    this.orderInfo = orderInfo;
    preparePay = new PreparePay(this, this);
    preparePay.checkPayTool();
  }

  public void handleResult(SdkRes result) {
    // code 102: session timed out, authorize again
    if (result.head.getCode() == BackAppConstant.OUT_TIME) {
      // CLEAR_TOP removes activities above an existing authorization screen from the back stack.
      Intent intent = new Intent(this, SinaAuthorizeActivity.class);
      intent.putExtra("is_out_time", true);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    } else if (result.type != null) {
      Intent intent = new Intent(this, ContainerActivity.class);
      intent.putExtra("fun_id", result.type);
      startActivity(intent);
    }
  }

  public void onOperationFinished(String operation) {

  }

  public void onOperationResult(String operation, Object result) {
  }

  public void showConfirmDialog(String title, String message) {
    NoticeDialog dialog = new NoticeDialog(this);
    dialog.setTitleText(title);
    dialog.setMessage(message);
    // Unlike showMessageDialog, this one has no isFinishing check.
    dialog.setPositiveListener(new BaseOutTimeClickListener(this));
    dialog.show();
  }

  public void showMessageDialog(String title, String message) {
    // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog is
    // skipped then.
    if (!isFinishing()) {
      NoticeDialog dialog = new NoticeDialog(this);
      dialog.setTitleText(title);
      dialog.setMessage(message);
      dialog.show();
    }
  }

  public void closeSoftInput(View view) {
    InputMethodManager imm = (InputMethodManager) this
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public Handler getHandler() {
    if (uiHandler == null) {
      uiHandler = new ResultHandler(this);
    }
    return uiHandler;
  }

  public void onSessionTimeout(String type) {
    showConfirmDialog(null, getResources().getString(R.string.session_time_out));
  }

  /**
   * Shows the dialog only if it is not already showing, so repeated calls leave a single dialog.
   */
  public void showWaitDialog() {
    if (!isFinishing()) {
      if (waitDialog == null) {
        waitDialog = new LoadingDialog(this);
      }

      if (!waitDialog.isShowing()) {
        waitDialog.show();
      }
    }
  }

  public void showProgressDialog(String message) {
    if (!isFinishing()) {
      if (progressDialog == null) {
        progressDialog = new WaitDialog(this);
      }

      // The message is set only when the dialog is newly shown; a call while it is showing keeps
      // the old text, which updateProgressMessage changes.
      if (!progressDialog.isShowing()) {
        progressDialog.setMessage(message);
        progressDialog.show();
      }
    }
  }

  /**
   * Closes at most one dialog per call, the progress dialog first; a wait dialog showing at the
   * same time stays up until another call.
   */
  public void dismissDialogs() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    } else if (waitDialog != null && waitDialog.isShowing()) {
      waitDialog.dismiss();
    }
  }

  public void updateProgressMessage(String message) {
    progressDialog.setMessage(message);
  }

  public void onPrepareFailed() {

  }

  /**
   * Shows the progress dialog, then posts GET_SALT with the common parameters plus operationType
   * to the service platform; the reply is parsed as GetSaltRes and delivered through getHandler().
   */
  public void requestSalt(String msg) {
    showProgressDialog(msg);
    NetworkProxy networkProxy = new NetworkProxy(getHandler());
    HashMap<String, String> reqDatas = App.getInstance().buildCommonParams();
    reqDatas.put("operationType", ApiMethod.GET_SALT.getApiName());
    networkProxy.execute(getResources().getString(R.string.service_platform),
        ApiMethod.GET_SALT.getApiName(), reqDatas, GetSaltRes.class);
  }

  public void sendAction(String action) {
    Intent intent = new Intent();
    intent.setAction(action);
    // Instances of this class receive the three actions registered in onCreate through
    // ExitReceiver.
    sendBroadcast(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case PayConfig.REQUEST_CODE:
      LogUtils.logError("resCode", "onActivityResult" + resultCode);
      // Only RESULT_OK is handled, so a cancelled payment returns silently; JSON that parses to
      // null shows the failure dialog.
      if (resultCode == Activity.RESULT_OK) {
        Bundle extras = data.getExtras();
        LogUtils.logError("", extras.getString("result"));
        SdkRes result = (SdkRes) JsonUtils.fromJson(extras.getString("result"), SdkRes.class);
        if (result == null) {
          showMessageDialog(null, this.getResources().getString(R.string.payment_fail));
        } else {
          handleResult(result);
        }
      }
      break;

    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UserPrefs userPrefs = UserPrefs.getInstance(this);
    // Paired with the decrement in onDestroy, so the count tracks activities that are created and
    // not yet destroyed.
    userPrefs.setActivityStartNum(userPrefs.getActivityStartNum() + 1);
    userPrefs.commit();
    LogReporter.setupCrashHandler(this.getClass().getName());
    // Restores only when there is saved state and the App store is null; a null or empty saved
    // string is skipped.
    if (savedInstanceState != null && App.getInstance().cookieStore == null) {
      String value = savedInstanceState.getString("cookieStore");
      if (value != null && !"".equals(value)) {
        App.getInstance().cookieStore = new BasicCookieStore();
        CookieStoreRes res = (CookieStoreRes) JsonUtils.fromJson(value, CookieStoreRes.class);
        if (res != null) {
          res.setCooks();
        }
      }
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.raltator.mobile.ExitApp");
    filter.addAction("com.raltator.mobile.OutTime");
    filter.addAction("com.raltator.mobile.PushCard");
    registerReceiver(actionReceiver, filter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UserPrefs userPrefs = UserPrefs.getInstance(this);
    userPrefs.setActivityStartNum(userPrefs.getActivityStartNum() - 1);
    userPrefs.commit();
    unregisterReceiver(actionReceiver);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    // Dialogs are closed on pause so none stays attached to a window that goes to the background.
    dismissDialogs();
    UserPrefs userPrefs = UserPrefs.getInstance(this);
    // Paired with the increment in onResume.
    userPrefs.setActivityResumeNum(userPrefs.getActivityResumeNum() - 1);
    userPrefs.commit();
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    UserPrefs userPrefs = UserPrefs.getInstance(this);
    userPrefs.setActivityResumeNum(userPrefs.getActivityResumeNum() + 1);
    userPrefs.commit();
    LogUtils.logError("ResumeNum:StartNum", userPrefs.getActivityResumeNum() + ":"
        + userPrefs.getActivityStartNum());

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Serialization errors are ignored and the state is saved without cookies.
    try {
      String json = JsonUtils.toJson(App.getInstance().cookieStore);
      outState.putString("cookieStore", json);
    } catch (Exception e) {
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * READY sends the serialized order, package name and nickname to the cashier action, and its
   * reply returns to onActivityResult under PayConfig.REQUEST_CODE. An exception, such as
   * ActivityNotFoundException when no app handles the action, runs the failure hook and dialog.
   */
  @Override
  public void prepareStatus(int status, Body body) {
    try {
      switch (status) {
      case PayConfig.READY:
        Intent intent = new Intent();
        intent.setAction("com.raltator.android.app.Cashier");
        Bundle bundle = new Bundle();
        bundle.putString("first", JsonUtils.toJson(orderInfo));
        bundle.putString("packageName", this.getPackageName());
        bundle.putString("wb_nick_name", orderInfo.wb_nick_name);
        intent.putExtras(bundle);
        startActivityForResult(intent, PayConfig.REQUEST_CODE);
        break;
      case PayConfig.NET_ERR:
        onPrepareFailed();
        showMessageDialog(null, getResources().getString(R.string.net_err));
        break;
      case PayConfig.FORCE_UPGRADE:
        Intent intentUpgrade = new Intent(this, UpgradeActivity.class);
        intentUpgrade.putExtra(StaticVariable.UPGRADE_ACTIVITY_URL, body.url);
        startActivity(intentUpgrade);
        break;
      default:
        break;
      }
    } catch (Exception e) {
      onPrepareFailed();
      showMessageDialog(null, getResources().getString(R.string.payment_fail));
    }
  }

}
