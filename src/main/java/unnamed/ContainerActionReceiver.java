/*
 * Broadcast receiver that lets a ContainerActivity act on requests sent as intents, choosing a
 * branch by comparing the action with FunctionKeys constants. Depending on the action it opens a
 * page or activity, starts a payment, shows or hides a note dialog, launches an activity chosen by
 * name, or opens the contacts picker. Both branches that wait for a result use request code 9999,
 * so replies reach the container's onActivityResult under that code. An action matching none of
 * the constants is only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.raltator.mobile.ContainerActivity;
import com.raltator.mobile.RaltaTorDActivity;
import com.raltator.mobile.data.OrderInfo;

public class ContainerActionReceiver extends BroadcastReceiver {


    final ContainerActivity activity;

    public ContainerActionReceiver(ContainerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.logError("action", action);
        if(FunctionKeys.gotoPageAction.equals(action)){

            String pageId = intent.getStringExtra(FunctionKeys.pageIdKey);

            // Page id "0" launches RaltaTorDActivity and finishes the container. "sdk" expects a
            // serialized OrderInfo under the parameter key.
            if("0".equals(pageId)){
                Intent intentDD = new Intent(activity,RaltaTorDActivity.class);
                activity.startActivity(intentDD);
                activity.finish();
            }else if("sdk".equals(pageId)){
                OrderInfo orderInfo = (OrderInfo) intent.getSerializableExtra(FunctionKeys.parameterKey);
                LogUtils.logError("orderInfo.signMsg",orderInfo.signMsg);
                activity.startPayment(orderInfo);
            }else {
                String pageData = intent.getStringExtra(FunctionKeys.parameterKey);
                // Any other page id, including a missing one, is passed to openPage along with its
                // string data.
                ContainerActivity.openPage(activity,pageId, pageData);
            }

        }else if(FunctionKeys.showNoteAction.equals(action)) {
            String noteStyle = intent.getStringExtra(FunctionKeys.parameterKey);
            String noteContent = intent.getStringExtra(FunctionKeys.noteContentKey);
            String noteTitle = intent.getStringExtra(FunctionKeys.noteTitleKey);
            activity.dispatchDialog(noteStyle, noteContent, noteTitle);
        }else if(FunctionKeys.hideNoteAction.equals(action)){
            activity.dismissWait();
        }else if(FunctionKeys.toActivityAction.equals(action)){
            String parameterStr = intent.getStringExtra(FunctionKeys.parameterKey);
            // The parameter must be the exact name of an ActivityRoute constant. Otherwise valueOf
            // throws IllegalArgumentException, or NullPointerException when the extra is absent.
            ActivityRoute activityRoute = ActivityRoute.valueOf(parameterStr);
            Class<?> clazz = activityRoute.getActivityClass();
            Intent innerIntent = new Intent(activity, clazz);
            innerIntent.putExtra(FunctionKeys.parameterFunctionKey,intent.getStringExtra(FunctionKeys.parameterFunctionKey));
            innerIntent.putExtra(FunctionKeys.parameterListKey,intent.getStringExtra(FunctionKeys.parameterListKey));
            activity.startActivityForResult(innerIntent,9999);
        }else if(FunctionKeys.toExternalAction.equals(action)){
            String externalAction = intent.getStringExtra(FunctionKeys.intentActionNameKey);

            // 打开联系人选择
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            Intent in = new Intent(Intent.ACTION_PICK,uri);
            activity.startActivityForResult(in,9999);
        }
    }
}
