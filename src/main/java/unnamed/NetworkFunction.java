/*
 * Runs server requests for scripts and lets later script calls read the JSON responses.
 * requestData starts a request through FunctionNetworkProxy, and the results come back through one
 * NetworkHandler, which calls handleRequestFinished or handleRequestError. Both store the response
 * in responseCache under the caller's function id. They then run the function that the table named
 * by responseMapKey maps to the head code, or else its "*" entry. The response getters read that
 * cache by function id and walk dotted paths such as body.list[0].name. responseMapKey is a single
 * field, so every response uses the table named by the most recent requestData call.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.raltator.mobile.App;
import com.raltator.mobile.ContainerActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.Head;
import com.raltator.mobile.data.NoBodyRes;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkFunction extends FunctionHandler {

    /**
     * Name of the context table that maps status codes to function ids. Each requestData call
     * overwrites it, and it is read when a response or error arrives.
     */
    private String responseMapKey;

    private final String TAG = "NetworkFunction";

    public NetworkFunction(FunctionContext context) {
        super(context);
    }

    /**
     * Created lazily and shared by all requests of this instance.
     */
    private Handler networkHandler;

    /**
     * Responses keyed by the function id given to requestData. A later response for the same id
     * replaces the entry, and nothing here removes entries.
     */
    private HashMap<String,JSONObject> responseCache = new HashMap<String, JSONObject>();



    // Path segments are "name", "name[index]" or "name[#paramIndex]" (index taken from the call parameters)
    private ArrayList<ValueHolder> parsePath(String[] paths, ArrayList paramList){
        // Each holder keeps the segment name in text and its index in count, with -1 meaning no
        // index. paramList is the full call list, so "#2" reads the third call parameter: with
        // params ["f1", "body.items[#2].name", "3"], the segment items[#2] becomes text "items"
        // with count 3.
        ArrayList<ValueHolder> holders = new ArrayList<ValueHolder>();
        for(int i =0;i<paths.length;i++){
            ValueHolder holder = new ValueHolder();
            if(paths[i].contains("[")){
                holder.text = paths[i].substring(0,paths[i].indexOf("["));
                if(paths[i].contains("#")){
                    int paramIndex = Integer.valueOf(paths[i].substring(paths[i].indexOf("#")+1,paths[i].indexOf("]")));
                    holder.count = Integer.valueOf((String)paramList.get(paramIndex));
                }else {
                    holder.count = Integer.valueOf(paths[i].substring(paths[i].indexOf("[") + 1, paths[i].indexOf("]")));
                }
            }else{
                holder.text = paths[i];
                holder.count = -1;
            }
            holders.add(holder);
        }
        return holders;
    }

    void handleRequestError(String funcId) {
        try {
            // A failed request is cached as a synthetic response with head code 9999 and the
            // localized network error message, so the getters and the dispatch treat it like a
            // server reply.
            NoBodyRes res = new NoBodyRes();
            res.head = new Head();
            res.head.setCode(9999);
            res.head.setMsg(App.getInstance().getResources().getString(R.string.net_err));
            JSONObject generatedJson = new JSONObject(JsonUtils.toJson(res));
            responseCache.put(funcId, generatedJson);
            HashMap<String,String> map = context.getTable(responseMapKey);
            String statusCode = generatedJson.getJSONObject("head").getString("code");
            // With no table, nothing runs. Otherwise the "9999" entry is used, falling back to
            // "*". Any exception is printed and swallowed.
            if (map != null) {
                String targetFunc = map.get(statusCode);
                if (targetFunc == null) {
                    targetFunc = map.get("*");
                }
                context.execute(targetFunc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleRequestFinished(String funcId, JSONObject json) {
        LogUtils.logInfo("NetworkFunction", "networkFinished " + funcId + "  " + json);
        // Caching before dispatch lets the target function read this response.
        responseCache.put(funcId, json);
        HashMap<String,String> map = context.getTable(responseMapKey);
        String statusCode = null;
        // If head or code is missing, statusCode stays null. map.get(null) then finds no entry
        // unless one was stored under null, so the "*" entry is used.
        try {
            statusCode = json.getJSONObject("head").getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code is compared as an integer. A session timeout shows the timeout note instead of
        // consulting the table.
        if (statusCode != null && Integer.parseInt(statusCode) == ResultCode.SESSION_TIMEOUT.getCode()) {
            showSessionTimeout();
        } else if (map != null) {
            String targetFunc = map.get(statusCode);
            if (targetFunc == null) {
                targetFunc = map.get("*");
            }
            context.execute(targetFunc);
        }
    }

    private void showSessionTimeout() {
        // Broadcasts a show-note action that uses ContainerActivity's class name as its category
        // and carries the localized timeout message.
        Intent intent = new Intent();
        intent.addCategory(ContainerActivity.class.getName());
        intent.putExtra(FunctionKeys.parameterKey, "timeOutNote");
        intent.putExtra(FunctionKeys.noteContentKey, App.getInstance().getResources().getString(R.string.session_time_out));
        intent.setAction(FunctionKeys.showNoteAction);
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * Dispatches on the registered name. Unknown names return null.
     */
    @Override
    public Object invoke(String name, ArrayList params) {
        if("$request_data".equals(name)){
            return requestData(params);
        }else if("$response_get".equals(name)){
            return getResponse(params);
        }else if("$response_gethead".equals(name)){
            return getResponseHead(params);
        }else if("$response_get_list".equals(name)){
            return getResponseList(params);
        }else if("$response_get_list_size".equals(name)){
            return getResponseListSize(params);
        }else if("$response_get_element".equals(name)){
            return getResponseElement(params);
        }else if("$response_is_null".equals(name)){
            return isResponseNull(params);
        }else if("$response_copy_data".equals(name)){
            return copyResponseData(params);
        }
        return null;
    }

    public Object requestData(ArrayList params) {
        // Params are the interface id, the response table name, the function id, then the values
        // passed to the interface's buildParams. With fewer than three params nothing is sent and
        // null is returned.
        if(params.size()<3){
            return null;
        }
        LogUtils.logInfo("NetworkFunction","request_data params="+params);
        String interfaceId = (String) params.get(0);
        ServiceInterface serviceInterface = context.getInterface(interfaceId);
        responseMapKey = (String)params.get(1);
        String funcId = (String)params.get(2);
        ArrayList paramValues = new ArrayList();
        if(params.size()>3){
            paramValues.addAll(params.subList(3,params.size()));
        }
        LogUtils.logInfo("NetworkFunction","request_data paramValues="+paramValues);
        HashMap<String, String> paramsDict = serviceInterface.buildParams(paramValues);
        String url = serviceInterface.url;
        // All requests share the one handler, so every callback reaches this instance's cache.
        FunctionNetworkProxy networkProxy = new FunctionNetworkProxy(getDefaultNetworkHandler());
        networkProxy.startRequest(url, serviceInterface.id, paramsDict);
        // Returns "true" once the request has started, before any response. Results arrive later
        // through the handler.
        return "true";
    }

    @Override
    public void register() {
        context.registerHandler("$request_data",this);
        context.registerHandler("$response_get",this);
        context.registerHandler("$response_gethead",this);
        context.registerHandler("$response_get_list",this);
        context.registerHandler("$response_get_element",this);
        context.registerHandler("$response_get_list_size",this);
        context.registerHandler("$response_is_null",this);
        context.registerHandler("$response_copy_data",this);

    }

    public Handler getDefaultNetworkHandler() {
        LogUtils.logInfo("NetworkFunction","getDefaultNetworkHandler ");
        // A Handler built without a Looper binds to the calling thread's Looper, so response
        // callbacks run on the thread that first called this method.
        if(networkHandler==null){
            networkHandler = new NetworkHandler(this);
        }
        return networkHandler;
    }

    public Object getResponse(ArrayList params) {
        try {
            String funcId = (String)params.get(0);
            String key = (String)params.get(1);
            JSONObject jsonNew = responseCache.get(funcId);
            // Returns the raw value of body.key, which may be an object, an array or a primitive.
            // A missing response, body or key gives an empty string.
            if (jsonNew != null && jsonNew.has("body")) {
                JSONObject body = jsonNew.getJSONObject("body");
                return body.get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public ArrayList<String> getResponseList(ArrayList params) {
        try {
            ArrayList<String>  elements = new ArrayList<String>();
            String funcId = (String)params.get(0);
            String exp = (String)params.get(1);
            // The path starts at the response root. The second-to-last segment names an array, and
            // the last segment names a field read from each of its elements. Earlier segments are
            // walked as objects, or as array elements when they carry an index. For
            // body.items.name, i=0 sets fields to body and i=1 reads body.items, adding each
            // element's name. A one-segment path yields an empty list, and any JSON error discards
            // partial results.
            String[] paths = exp.split("\\.");
            ArrayList<ValueHolder> holders = parsePath(paths, params);
            JSONObject jsonNew = responseCache.get(funcId);
            if (jsonNew != null && !jsonNew.isNull("body")) {
                JSONObject fields = null;
                for(int i =0;i<holders.size()-1;i++){
                    if(i==holders.size()-2){
                        JSONArray array = null;
                        if(fields == null){
                            array = jsonNew.getJSONArray(holders.get(i).text);
                        }else{
                            array = fields.getJSONArray(holders.get(i).text);
                        }
                        if(array!=null){
                            for (int j = 0; j < array.length(); j++) {
                                elements.add(array.getJSONObject(j).getString(holders.get(i+1).text));
                            }
                        }
                    }else {
                        if (i == 0) {
                            if(holders.get(i).count == -1){
                                fields = jsonNew.getJSONObject(holders.get(i).text);
                            }else{
                                fields = jsonNew.getJSONArray(holders.get(i).text).getJSONObject((int)holders.get(i).count);
                            }
                        } else {
                            if(holders.get(i).count == -1){
                                fields = fields.getJSONObject(holders.get(i).text);
                            }else{
                                fields = fields.getJSONArray(holders.get(i).text).getJSONObject((int)holders.get(i).count);
                            }
                        }
                    }
                }
            }
            return elements;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<String>();
        }
    }

    public String getResponseListSize(ArrayList params) {
        try {
            String funcId = (String)params.get(0);
            String exp = (String)params.get(1);
            // The last segment names the array to count, and the earlier segments are walked as in
            // getResponseList. For body.list with three elements the result is "3". A missing
            // response or body, or any JSON error, gives "0".
            String[] paths = exp.split("\\.");
            ArrayList<ValueHolder> holders = parsePath(paths, params);
            JSONObject jsonNew = responseCache.get(funcId);
            if (jsonNew != null && !jsonNew.isNull("body")) {
                int count = 0;
                JSONObject fields = null;
                for(int i =0;i<holders.size();i++){
                    if(i==holders.size()-1){
                        if(fields == null){
                            count = jsonNew.getJSONArray(holders.get(i).text).length();
                        }else{
                            count = fields.getJSONArray(holders.get(i).text).length();
                        }
                    }else if(i == 0){
                        if(holders.get(i).count == -1){
                            fields = jsonNew.getJSONObject(holders.get(i).text);
                        }else{
                            fields = jsonNew.getJSONArray(holders.get(i).text).getJSONObject((int)holders.get(i).count);
                        }
                    }else{
                        if(holders.get(i).count == -1){
                            fields = fields.getJSONObject(holders.get(i).text);
                        }else{
                            fields = fields.getJSONArray(holders.get(i).text).getJSONObject((int)holders.get(i).count);
                        }
                    }
                }
                LogUtils.logError("response_get_list_size",":"+count);
                return String.valueOf(count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "0";
        }
        return "0";
    }

    public String isResponseNull(ArrayList params) {
        String funcId = (String)params.get(0);
        JSONObject jsonNew = responseCache.get(funcId);
        // Error responses are cached too, so this returns "false" after a failed request. It
        // returns "true" only when no entry exists or copyResponseData stored null.
        return String.valueOf(jsonNew == null);
    }

    public String copyResponseData(ArrayList params){
        String sourceFuncId = (String) params.get(0);
        JSONObject jsonNew = responseCache.get(sourceFuncId);

        String targetFuncId = (String) params.get(1);
        // Both ids then refer to the same JSONObject instance. An absent source stores null under
        // the target.
        responseCache.put(targetFuncId,jsonNew);

        return String.valueOf(true);
    }

    public String getResponseElement(ArrayList params) {
        try {
            String exp = (String) params.get(1);
            // Walks the path from the root and reads the last segment as a string. For
            // body.user[0].name, i=0 sets fields to body, i=1 to element 0 of body.user, and i=2
            // reads name. An index on the last segment is ignored.
            ArrayList<ValueHolder> holders = parsePath(exp.split("\\."), params);
            String funcId = (String) params.get(0);
            JSONObject jsonNew = responseCache.get(funcId);
            // A missing response or null body gives an empty string, as does any JSON error.
            if (jsonNew != null && !jsonNew.isNull("body")) {
                JSONObject fields = null;
                String str="";
                for(int i =0;i<holders.size();i++){
                    if(i==holders.size()-1){
                        if(fields == null){
                            str = jsonNew.getString(holders.get(i).text);
                        }else{
                            str = fields.getString(holders.get(i).text);
                        }
                    }else if(i == 0){
                        if(holders.get(i).count == -1){
                            fields = jsonNew.getJSONObject(holders.get(i).text);
                        }else{
                            fields = jsonNew.getJSONArray(holders.get(i).text).getJSONObject((int)holders.get(i).count);
                        }
                    }else{
                        if(holders.get(i).count == -1){
                            fields = fields.getJSONObject(holders.get(i).text);
                        }else{
                            fields = fields.getJSONArray(holders.get(i).text).getJSONObject((int)holders.get(i).count);
                        }
                    }
                }
                return str;
            }else{
                return String.valueOf("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public Object getResponseHead(ArrayList params) {
        try {
            String funcId = (String)params.get(0);
            String key = (String)params.get(1);
            JSONObject jsonNew = responseCache.get(funcId);
            // Unlike the body getters, this reads head without checking body. A missing head or
            // key gives an empty string.
            if (jsonNew != null) {
                JSONObject head = jsonNew.getJSONObject("head");
                return head.get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
