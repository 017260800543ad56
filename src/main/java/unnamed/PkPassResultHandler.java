/*
 * Handles the network reply for one pass request and reports the result to a PkPassCallback.
 * Message what 0 carries a result. On a success code for the get-pass call, the old pass directory
 * is deleted and, unless isNull is set, the returned file data is unpacked into it. what 1 and any
 * exception report RESULT_FAIL. Other what values, and replies for other calls, report nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.data.GetPkPassRes;

import java.io.InputStream;

final class PkPassResultHandler
    extends Handler
{

    /**
     * Holds the user ID that starts each pass path.
     */
    final String userDir;
    final String groupId;
    final String pkPassId;
    final PkPassCallback callback;
    final int requestCode;
    final Object extra;

    PkPassResultHandler(String s, String s1, String s2, PkPassCallback pkpasscallback, int i, 
            Object obj){
        super();
        userDir = s;
        groupId = s1;
        pkPassId = s2;
        callback = pkpasscallback;
        requestCode = i;
        extra = obj;
    }

    public void handleMessage(Message message){
        try{
            switch(message.what){
            default:
                  break;
    
            case 0:
                String s = message.getData().getString("funcid");
                if(ApiMethod.GET_PKPASS.getApiName().equals(s)){
                    GetPkPassRes getpkpassres = (GetPkPassRes)message.getData().getSerializable("json_result");
                    if(getpkpassres.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()){
                        // Deleting first means extraction starts from an empty directory, so no
                        // old files survive.
                        PkPassFiles.deletePkPassDir(userDir, groupId, pkPassId);
                        // A nonzero isNull skips extraction. The directory stays deleted and the
                        // reported code becomes CARD_DELETE.
                        if(getpkpassres.getBody().isNull == 0){
                            String s1 = PkPassFiles.getPkPassDir(userDir, groupId, pkPassId).getAbsolutePath();
                            InputStream inputstream = ZipExtractor.openEncodedStream(getpkpassres.getBody().getFileData());
                            ZipExtractor.extract(inputstream, s1);
                        }else{
                            getpkpassres.head.setCode(ResultCode.CARD_DELETE.getCode());
                        }
                        if(callback != null)
                            callback.onPkPassResult(getpkpassres.head.getCode(), groupId, pkPassId, requestCode, extra);
                    }else{
                        if(callback != null)
                            callback.onPkPassResult(getpkpassres.head.getCode(), groupId, pkPassId, requestCode, extra);
                    }
                }
    
                break;
    
            case 1:
                if(callback != null)
                    callback.onPkPassResult(ResultCode.RESULT_FAIL.getCode(), groupId, pkPassId, requestCode, extra);
    
                break;
            }
        }catch (Exception e) {
            // Any failure inside the switch still reports RESULT_FAIL, including a cast or
            // extraction error.
            if (callback != null) {
                callback.onPkPassResult(ResultCode.RESULT_FAIL.getCode(), groupId,
                        pkPassId, requestCode, extra);
            }
        }
    }
}
