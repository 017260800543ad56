/*
 * Turns a tap on a grid tile into message 10002 on the builder's handler, with the tile's AppsData
 * tag as the message object.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class AppItemClickListener implements View.OnClickListener {
    final AppGridBuilder owner;

    AppItemClickListener(AppGridBuilder builder) {
        owner = builder;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.obj = v.getTag();
        msg.what = 10002;
        owner.handler.sendMessage(msg);
    }
}
