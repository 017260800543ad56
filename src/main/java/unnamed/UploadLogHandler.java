/*
 * Handles one log-upload reply for LogUploader. On message 0 with the success code, it deletes the
 * log file named in the reply, drops the first entry of the owner's logFiles and asks for the next
 * upload. Failed replies and other messages trigger nothing further.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.data.UploadLogRes;

class UploadLogHandler extends Handler {
    final LogUploader owner;

    UploadLogHandler(LogUploader uploader) {
        super();
        owner = uploader;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle bundle;
        UploadLogRes res;
        bundle = message.getData();
        res = (UploadLogRes)bundle.getSerializable("json_result");
        switch(message.what) {
            case 0:
                if(res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                    String name = res.getBody().getName();
                    CrashLogger.deleteLogFile(name);
                    // Assumes the reply belongs to the first entry, so uploads must go through
                    // logFiles in order, one at a time.
                    owner.logFiles.remove(0);
                    owner.uploadNextLog();
                }
                break;
            default:
                break;
        }
    }
}
