/*
 * Handles a push notification that arrives as a serialized PushRes in the "pushRes" extra. An
 * "add" action with a logged-in user first requests the pkpass info, whose reply goes to a
 * NotifierResultHandler. Every other case calls checkPushAction, which checks the owner and the
 * session. It then redirects to authorization, shows a card-delete notice when actionType is 1, or
 * shows a give-up confirmation. The public static helpers give the listener and handler classes
 * access to private members. Each dialog is shown only while the activity is not finishing.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.umeng.common.Log;
import com.raltator.mobile.data.GetPkPassInfo;
import com.raltator.mobile.data.PushRes;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.ConfirmDialog;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.NotifierAuthorizeAltListener;
import unnamed.NotifierAuthorizeListener;
import unnamed.NotifierCloseAltListener;
import unnamed.NotifierCloseButtonListener;
import unnamed.NotifierCloseListener;
import unnamed.NotifierDismissListener;
import unnamed.NotifierPushOpenListener;
import unnamed.NotifierResultHandler;
import unnamed.UserPrefs;

public class NotifierActivity extends BaseActivity {
    /**
     * Set only through setActionType; 1 selects the card-delete notice in checkPushAction, and any
     * other value selects the give-up dialog.
     */
    private int actionType;
    /**
     * Replaced by a new NotifierResultHandler on every fetchPkPassInfo call.
     */
    private Handler resultHandler;
    private PushRes pushRes;

    /**
     * Returns the value it stored, so callers can use the assignment as an expression.
     */
    public static int setActionType(NotifierActivity notifierActivity, int actionType) {
        notifierActivity.actionType = actionType;
        return actionType;
    }

    public static PushRes getPushRes(NotifierActivity notifierActivity) {
        return notifierActivity.pushRes;
    }

    public static void callShowCardDeleteDialog(NotifierActivity notifierActivity, String string, String string2) {
        notifierActivity.showCardDeleteDialog(string, string2);
    }

    private void checkPushAction() {
        // An owner id that differs from the stored user uid shows the error dialog.
        if (!this.pushRes.getBody().getOwnerId().equals(UserPrefs.getInstance(this).getUserUid())) {
            showErrorDialog(null, getResources().getString(R.string.active_not_user_plealselogin));
        } else {
            UserPrefs pref = UserPrefs.getInstance(this);
            // Redirects when the start count is at most 0, the resume count is below 0, or the
            // user is not logged in. The push data goes along to the authorization screen, and
            // this activity finishes.
            if (pref.getActivityStartNum() <= 0 || pref.getActivityResumeNum() < 0 || !pref.getLoginBoolean()) {
                Intent intent = new Intent();
                intent.putExtra("pushRes", this.pushRes);
                intent.setClass(this, SinaAuthorizeActivity.class);
                startActivity(intent);
                finish();
            } else if (this.actionType == 1) {
                showCardDeleteDialog(null, getResources().getString(R.string.card_delete));
            } else {
                showGiveUpDialog();
            }
        }
    }

    public static void callSendPushCard(NotifierActivity notifierActivity) {
        notifierActivity.sendPushCardBroadcast();
    }

    private void sendPushCardBroadcast() {
        Intent intent = new Intent();
        // Broadcasts the push-card action carrying this app's package name.
        intent.setAction("com.raltator.mobile.PushCard");
        intent.putExtra("PackageName", getPackageName());
        sendBroadcast(intent);
    }

    public static void callCheckPushAction(NotifierActivity notifierActivity) {
        notifierActivity.checkPushAction();
    }

    private void showCardDeleteDialog(String titleString, String messageString) {
        if (!isFinishing()) {
            NoticeDialog dialog = new NoticeDialog(this);
            dialog.setTitleText(titleString);
            dialog.setMessage(messageString);
            // Both cancelling and the positive button go to the close listeners.
            dialog.setCancelListener(new NotifierCloseAltListener(this));
            dialog.setPositiveListener(new NotifierCloseButtonListener(this));
            dialog.show();
        }
    }

    private Handler createResultHandler() {
        // Each call replaces the stored handler, so the field refers only to the handler of the
        // latest request.
        resultHandler = new NotifierResultHandler(this);
        return resultHandler;
    }

    public void showGiveUpDialog() {
        if (!isFinishing()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText(null);
            dialog.setMessage(getResources().getString(R.string.not_operation_determined_give_up));
            dialog.setPositiveListener(new NotifierPushOpenListener(this));
            dialog.setNegativeListener(new NotifierDismissListener(this));
            dialog.setCancelListener(new NotifierCloseListener(this));
            dialog.show();
        }
    }

    public void showErrorDialog(String titleString, String messageString) {
        if (!isFinishing()) {
            NoticeDialog dialog = new NoticeDialog(this);
            dialog.setTitleText(titleString);
            dialog.setMessage(messageString);
            // Cancelling and the positive button both go to the authorize listeners.
            dialog.setCancelListener(new NotifierAuthorizeAltListener(this));
            dialog.setPositiveListener(new NotifierAuthorizeListener(this));
            dialog.show();
        }
    }

    public void fetchPkPassInfo(String groupId, String pkPassId, Handler handler) {
        showProgressDialog(getResources().getString(R.string.wait_note));
        // The reply goes to a fresh handler that is also stored in resultHandler.
        NetworkProxy netcall = new NetworkProxy(createResultHandler());
        HashMap<String, String> m = App.getInstance().buildCommonParams();
        // The API name is sent both as "operationType" and as the method argument, together with
        // the group and pkpass ids; the reply is parsed as GetPkPassInfo.
        m.put("operationType", ApiMethod.GET_PKPASS_INFO.getApiName());
        m.put("groupId", groupId);
        m.put("pkPassId", pkPassId);
        netcall.execute(App.getInstance().getResources().getString(R.string.service_platform), ApiMethod.GET_PKPASS_INFO.getApiName(), m, GetPkPassInfo.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay ahead of any setContentView call, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.e("NotifierActivity:", "NotifierActivity");
        // Requires the "pushRes" extra with a body and an action, since both are dereferenced
        // directly below.
        this.pushRes = (PushRes) getIntent().getSerializableExtra("pushRes");
        UserPrefs pref = UserPrefs.getInstance(this);
        // The action is compared exactly with "add"; any other action goes straight to
        // checkPushAction, whatever the login state.
        if (this.pushRes.getBody().getAction().equals("add")) {
            if (pref.getLoginBoolean()) {
                fetchPkPassInfo(this.pushRes.getBody().getGroupId(), this.pushRes.getBody().getPkPassId(), resultHandler);
            } else {
                checkPushAction();
            }
        } else {
            if (pref.getLoginBoolean()) {
            }
            checkPushAction();
        }
    }
}
