/*
 * Turns request result messages into NetworkFunction callbacks. what 0 carries funcid and
 * json_result, what 1 carries only funcid, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkHandler extends Handler{
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            // request finished
            case 0: {
                String funcId = msg.getData().getString("funcid");
                String jsonString = msg.getData().getString("json_result");
                // If json_result does not parse, the response is neither cached nor dispatched.
                try {
                    JSONObject json = new JSONObject(jsonString);
                    owner.handleRequestFinished(funcId, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // request failed
            case 1:
                // Only the function id is needed, since the error response is built by the owner.
                owner.handleRequestError(msg.getData().getString("funcid"));
                break;
        }
    }

    final NetworkFunction owner;

    NetworkHandler(NetworkFunction owner) {
        this.owner = owner;
    }
}
