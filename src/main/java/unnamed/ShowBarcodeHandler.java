/*
 * Message handler for the barcode screen. Code 1 regenerates the code through the activity. Code 2
 * opens a web view titled with the charge standard string. Other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.R;
import com.raltator.mobile.ShowBarcodeActivity;
import com.raltator.mobile.WebViewActivity;

public class ShowBarcodeHandler extends Handler {
	
	final ShowBarcodeActivity activity;

	public ShowBarcodeHandler(ShowBarcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
            case 1:
               ShowBarcodeActivity.generateCodeFor(activity);
               break;
             case 2:
               Intent intent = new Intent(activity, WebViewActivity.class);
       	       // qrCodesRes is static and must already hold a response with a body when message 2
       	       // arrives.
       	       intent.putExtra("url", ShowBarcodeActivity.qrCodesRes.getBody().getVposPromptUrl());
       	       intent.putExtra("title", activity.getString(R.string.charge_standard));
       	       activity.startActivity(intent);
               break;
		}
	}

}
